/*
 * Connects HistoryActivity's annotated fields and click handler to the views under a given root
 * view. The constructor looks up each id and stores the typed view in the activity field. For the
 * back area and the four range tabs it also keeps the view and sets a listener that forwards
 * clicks to target.onClick. unbind reverses this: it nulls the activity fields, removes and drops
 * those five listeners, and throws on a second call because target is already null.
 */
package com.torvotix.container.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;
import com.github.mikephil.charting.charts.LineChart;

public class HistoryActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a null value marks the bindings as cleared.
   */
  private HistoryActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewLayoutTitleLeft;

  private View viewHistoryDay;

  private View viewHistoryWeek;

  private View viewHistoryMonth1;

  private View viewHistoryMonth2;

  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
    // Views with a click handler are found first, then cast, and the untyped reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    viewLayoutTitleLeft = view;
    // DebouncingOnClickListener drops further clicks on debounced views until the main thread has
    // handled the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
    target.layoutTitleRight = Utils.findRequiredViewAsType(source, R.id.layout_title_right, "field 'layoutTitleRight'", RelativeLayout.class);
    target.tvHistoryStartime = Utils.findRequiredViewAsType(source, R.id.tv_history_startime, "field 'tvHistoryStartime'", TextView.class);
    target.chartHistory = Utils.findRequiredViewAsType(source, R.id.chart_history, "field 'chartHistory'", LineChart.class);
    target.tvHistoryValue = Utils.findRequiredViewAsType(source, R.id.tv_history_value, "field 'tvHistoryValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_history_day, "field 'tvHistoryDay' and method 'onClick'");
    target.tvHistoryDay = Utils.castView(view, R.id.tv_history_day, "field 'tvHistoryDay'", TextView.class);
    viewHistoryDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_week, "field 'tvHistoryWeek' and method 'onClick'");
    target.tvHistoryWeek = Utils.castView(view, R.id.tv_history_week, "field 'tvHistoryWeek'", TextView.class);
    viewHistoryWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_month1, "field 'tvHistoryMonth1' and method 'onClick'");
    target.tvHistoryMonth1 = Utils.castView(view, R.id.tv_history_month1, "field 'tvHistoryMonth1'", TextView.class);
    viewHistoryMonth1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_month2, "field 'tvHistoryMonth2' and method 'onClick'");
    target.tvHistoryMonth2 = Utils.castView(view, R.id.tv_history_month2, "field 'tvHistoryMonth2'", TextView.class);
    viewHistoryMonth2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivTitleBack = null;
    target.tvTitleLeft = null;
    target.layoutTitleLeft = null;
    target.tvTitleRight = null;
    target.ivTitleRight = null;
    target.layoutTitleRight = null;
    target.tvHistoryStartime = null;
    target.chartHistory = null;
    target.tvHistoryValue = null;
    target.tvHistoryDay = null;
    target.tvHistoryWeek = null;
    target.tvHistoryMonth1 = null;
    target.tvHistoryMonth2 = null;

    // Listeners are cleared so the views no longer hold the activity through these callbacks.
    viewLayoutTitleLeft.setOnClickListener(null);
    viewLayoutTitleLeft = null;
    viewHistoryDay.setOnClickListener(null);
    viewHistoryDay = null;
    viewHistoryWeek.setOnClickListener(null);
    viewHistoryWeek = null;
    viewHistoryMonth1.setOnClickListener(null);
    viewHistoryMonth1 = null;
    viewHistoryMonth2.setOnClickListener(null);
    viewHistoryMonth2 = null;
  }
}
