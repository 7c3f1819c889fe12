/*
 * Draws container tiles for a Gallery. Each tile is a third of the screen width and 110dp high,
 * and shows the container's name. The tile at selectedPosition gets the selected background, a
 * visible selection image and the accent name colour; every other tile gets the normal ones.
 * setSelectedPosition redraws the list only when the selection actually changes.
 */
package com.torvotix.container.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.Container;
import com.torvotix.container.utils.DensityUtils;
import com.torvotix.container.utils.ScreenUtils;

import java.util.ArrayList;

public class ContainerAdapter extends CommonAdapter<Container> {
  /**
   * Starts at 0, the int default, so the first tile is highlighted until setSelectedPosition is
   * called.
   */
  private int selectedPosition;
  private int itemWidth;
  private int itemHeight;

  public ContainerAdapter(Context context, ArrayList<Container> datas, int layoutId) {
    super(context, datas, layoutId);
    // Computed once in the constructor. For example, a 1080px-wide screen gives tiles 360px wide.
    itemWidth = ScreenUtils.getScreenWidth(context) / 3;
    itemHeight = DensityUtils.dp2px(context, 110);
  }

  public void setSelectedPosition(int selectedPosition) {
    // Skips notifyDataSetChanged when the same position is selected again.
    if (this.selectedPosition != selectedPosition) {
      this.selectedPosition = selectedPosition;
      notifyDataSetChanged();
    }
  }

  @Override public void convert(ViewHolder holder, Container container) {
    RelativeLayout layout = holder.findView(R.id.layout_container);
    // The cast assumes the item is laid out inside a Gallery; with any other parent's LayoutParams
    // it throws ClassCastException.
    Gallery.LayoutParams params = (Gallery.LayoutParams) layout.getLayoutParams();
    params.width = itemWidth;
    params.height = itemHeight;
    TextView tvContainerName = holder.findView(R.id.tv_container_name);
    holder.setText(R.id.tv_container_name, container.name);
    holder.setImageRes(R.id.iv_container, R.mipmap.container_background_normal);
    ImageView ivContainerSelected = holder.findView(R.id.iv_container_selected);
    ImageView ivContainer = holder.findView(R.id.iv_container);
    // Positions are compared as ints, so exactly one tile, the one at selectedPosition, matches
    // here.
    if (selectedPosition == holder.getPosition()) {
      ivContainerSelected.setVisibility(View.VISIBLE);
      ivContainer.setBackgroundResource(R.mipmap.container_background_selected);
      tvContainerName.setTextColor(ContextCompat.getColor(context, R.color.c_486CFB));
    } else {
      ivContainerSelected.setVisibility(View.GONE);
      ivContainer.setBackgroundResource(R.mipmap.container_background_normal);
      tvContainerName.setTextColor(ContextCompat.getColor(context, R.color.container_name_normal));
    }
  }
}
