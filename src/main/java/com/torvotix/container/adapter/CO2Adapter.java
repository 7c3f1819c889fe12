/*
 * Fills list rows, each showing a LinkageConfig's upper and lower CO2 limits in ppm, and lets
 * editable users change either one through a wheel picker built from
 * AlertSetUtils.getStepOptions(0, 1900, 50). When the user picks a value, checkLimitOrder compares
 * it with the row's other limit and rejects the pick with a toast if lower would be at or above
 * upper. An accepted value goes through buildSetRequest, with pattern 1 and the row position as
 * seq. submitSetting sends it with ApiMethods.setDevice and writes it into the row only on
 * success.
 */
package com.torvotix.container.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.LinkageConfig;
import com.torvotix.container.bean.request.DeviceSetReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.AlertSetUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;

import java.util.ArrayList;

public class CO2Adapter extends CommonAdapter<LinkageConfig> {
  private Activity activity;
  private ArrayList<String> optionValues = null;
  private String deviceCode;
  /**
   * Gates both click handlers; when false, a click shows the no-permission toast.
   */
  private boolean editable;

  public CO2Adapter(Activity activity, Context context, ArrayList<LinkageConfig> datas,
      String deviceCode, int layoutId, boolean editable) {
    super(context, datas, layoutId);
    this.activity = activity;
    this.deviceCode = deviceCode;
    this.editable = editable;
  }

  // type 1 sets the upper limit, any other type the lower limit
  private DeviceSetReq buildSetRequest(int seq, int type, String value) {
    DeviceSetReq req = new DeviceSetReq();
    req.deviceCode = deviceCode;
    req.linkageConfig = new LinkageConfig();
    if (type == 1) {
      req.linkageConfig.upLimit = value;
    } else {
      req.linkageConfig.downLimit = value;
    }
    // Every request from this adapter carries pattern 1; AirAdapter's requests leave pattern
    // unset.
    req.pattern = 1;
    req.seq = seq;
    return req;
  }

  private void submitSetting(DeviceSetReq req, final int type,
      final int position, final String value) {
    ObserverOnNextListener observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
      @Override public void onFailure() {
      }

      @Override public void onNext(BaseResponse baseResponse) {
        ToastUtils.showToast(context.getString(R.string.execute_success));
        if (type == 1) {
          dataList.get(position).upLimit = value;
        } else {
          dataList.get(position).downLimit = value;
        }
        notifyDataSetChanged();
      }
    };
    ApiMethods.setDevice(new ProgressObserver(context, observerOnNextListener), req);
  }

  private void showValuePicker(final int type, final int position, String value) {
    final AlertSetUtils alertSetUtils = new AlertSetUtils();
    // The listener reads optionValues when the user chooses, so it uses the list built on the line
    // below.
    if (optionValues != null) optionValues = null;

    optionValues = alertSetUtils.getStepOptions(0, 1900, 50);
    OptionsPickerBuilder builder =
        new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
          @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
            // The other limit is read from the row when the user chooses, not when the picker
            // opened.
            LinkageConfig oldLinkageConfig = dataList.get(position);
            if (type == 1) {
              // Editing the upper limit: the new pick is the upper value and the row's existing
              // lower limit is the lower one.
              if (!checkLimitOrder(optionValues.get(options1), oldLinkageConfig.downLimit, true)) {
                return;
              }
            } else {
              // Editing the lower limit: the arguments keep the order (upper, lower), with the new
              // pick as the lower value.
              if (!checkLimitOrder(oldLinkageConfig.upLimit, optionValues.get(options1), false)) {
                return;
              }
            }
            DeviceSetReq req = buildSetRequest(position, type, optionValues.get(options1));
            submitSetting(req, type, position, optionValues.get(options1));
          }
        });

    builder.setCyclic(false, false, false);
    builder.setTitleSize(14);
    builder.setSubmitColor(ContextCompat.getColor(context, R.color.c_486CFB));
    builder.setCancelColor(ContextCompat.getColor(context, R.color.c_000000));
    builder.setContentTextSize(18);
    builder.setLabels("ppm", null, null);
    OptionsPickerView pickerView = builder.build();
    pickerView.setPicker(optionValues);
    // Preselects the current limit through the AlertSetUtils instance that built the option list.
    pickerView.setSelectOptions(alertSetUtils.indexOf(value));
    pickerView.show();
  }

  @Override public void convert(ViewHolder holder, final LinkageConfig item) {
    final int position = holder.getPosition();
    // Row 0 is labelled top and every other row bottom.
    holder.setText(R.id.tv_air_row,
        position == 0 ? context.getString(R.string.top) : context.getString(R.string.bottom));
    holder.setText(R.id.tv_upper_limit, context.getString(R.string.value_n));
    holder.setText(R.id.tv_lower_limit, context.getString(R.string.value_n2));
    // Limits are shown as stored, with a "ppm" suffix.
    holder.setText(R.id.animate_number_value, item.upLimit + "ppm");
    holder.setText(R.id.animate_percent_value, item.downLimit + "ppm");
    holder.findView(R.id.layout_fab).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (editable) {
          showValuePicker(1, position, item.upLimit);
        } else {
          ToastUtils.showToast(context.getString(R.string.no_permission));
        }
      }
    });
    holder.findView(R.id.layout_fab_e).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (editable) {
          showValuePicker(2, position, item.downLimit);
        } else {
          ToastUtils.showToast(context.getString(R.string.no_permission));
        }
      }
    });
  }

  /**
   * Returns true when either limit is empty, since there is nothing to compare. Otherwise it
   * parses both as doubles and returns false, with a toast, when lower is at or above upper.
   * isUpperLimit chooses which message is shown. For example, upper "500" with lower "800" gives
   * 800 > 500, so the result is false, and the upper-too-small message appears when editing the
   * upper limit. If parsing throws, the error is logged and status stays true.
   */
  protected boolean checkLimitOrder(String upperLimit, String lowerLimit, boolean isUpperLimit) {
    if (TextUtils.isEmpty(upperLimit) || TextUtils.isEmpty(lowerLimit)) return true;

    boolean status = true;
    try {
      double valueU = Double.valueOf(upperLimit).doubleValue();
      double valueL = Double.valueOf(lowerLimit).doubleValue();
      if (valueL > valueU) {
        ToastUtils.showToast(isUpperLimit ? context.getString(R.string.msg_upper_limit_too_small)
            : context.getString(R.string.msg_lower_limit_too_large));
        status = false;
      }
      // Equal limits are rejected too: upper "500" with lower "500" returns false with the
      // matching equal-limit message.
      if (valueL == valueU) {
        ToastUtils.showToast(isUpperLimit ? context.getString(R.string.msg_upper_limit_equal)
            : context.getString(R.string.msg_lower_limit_equal));
        status = false;
      }
    } catch (Exception e) {
      LogUtils.log("compareValue Error:" + e.toString());
    }
    return status;
  }
}
