/*
 * Connects FeedbackActivity's fields to its views and wires its annotated handlers. Clicks on the
 * back layout and on the submit button both go to onClick, which tells them apart by view id. A
 * TextWatcher on the content field forwards only afterTextChanged to onTextChanged. unbind clears
 * the fields, removes both click listeners and the watcher, and throws if called twice.
 */
package com.torvotix.container.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvotix.container.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewLayoutTitleLeft;

  private View viewFbSubmit;

  /**
   * Both references are kept so that unbind can remove exactly the watcher that was added; a
   * different instance would not be removed.
   */
  private View viewFbContent;

  private TextWatcher fbContentTextWatcher;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_title_left, "field 'layoutTitleLeft' and method 'onClick'");
    target.layoutTitleLeft = Utils.castView(view, R.id.layout_title_left, "field 'layoutTitleLeft'", RelativeLayout.class);
    viewLayoutTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fb_submit, "field 'tvFbSubmit' and method 'onClick'");
    target.tvFbSubmit = Utils.castView(view, R.id.tv_fb_submit, "field 'tvFbSubmit'", TextView.class);
    viewFbSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_fb_content, "field 'etFbContent' and method 'onTextChanged'");
    target.etFbContent = Utils.castView(view, R.id.et_fb_content, "field 'etFbContent'", EditText.class);
    viewFbContent = view;
    fbContentTextWatcher = new TextWatcher() {
      // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback
      // requested by its annotation; the other two callbacks stay empty.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(fbContentTextWatcher);
    // The watcher writes to tvFbTip, which is bound here before the constructor returns.
    // restoreDraft's setText runs after binding, so tvFbTip is already set when the watcher first
    // fires.
    target.tvFbTip = Utils.findRequiredViewAsType(source, R.id.tv_fb_tip, "field 'tvFbTip'", TextView.class);
    target.etFbPhone = Utils.findRequiredViewAsType(source, R.id.et_fb_phone, "field 'etFbPhone'", EditText.class);
    target.etFbEmail = Utils.findRequiredViewAsType(source, R.id.et_fb_email, "field 'etFbEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutTitleLeft = null;
    target.tvFbSubmit = null;
    target.etFbContent = null;
    target.tvFbTip = null;
    target.etFbPhone = null;
    target.etFbEmail = null;

    viewLayoutTitleLeft.setOnClickListener(null);
    viewLayoutTitleLeft = null;
    viewFbSubmit.setOnClickListener(null);
    viewFbSubmit = null;
    ((TextView) viewFbContent).removeTextChangedListener(fbContentTextWatcher);
    fbContentTextWatcher = null;
    viewFbContent = null;
  }
}
