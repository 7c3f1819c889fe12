/*
 * Fills list rows, each showing a LinkageConfig's temperature target and humidity target, and lets
 * editable users change either one through a wheel picker. convert captures the row position in
 * two click handlers. showValuePicker builds the options: temperature values in the stored display
 * unit, humidity from AlertSetUtils.getStepOptions(1, 100, 1). A temperature pick is converted
 * back to Celsius. buildSetRequest packs the one changed value, and submitSetting sends it with
 * ApiMethods.setDevice. The row is updated and redrawn only in onNext. compactMode hides
 * layout_fab and layout_line_e and labels the rows top or bottom.
 */
package com.torvotix.container.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.utils.UnitUtils;

import java.util.ArrayList;

public class AirAdapter extends CommonAdapter<LinkageConfig> {
  private Activity activity;
  /**
   * The picker listener reads this field when the user makes a choice, so it holds the list from
   * the most recently built picker.
   */
  private ArrayList<String> optionValues = null;
  private String deviceCode;
  /**
   * Gates both click handlers; when false, a click shows the no-permission toast instead of a
   * picker.
   */
  private boolean editable;
  private boolean compactMode;

  public AirAdapter(Activity activity, Context context, ArrayList<LinkageConfig> datas,
      String deviceCode, int layoutId, boolean editable, boolean compactMode) {
    super(context, datas, layoutId);
    this.activity = activity;
    this.deviceCode = deviceCode;
    this.editable = editable;
    this.compactMode = compactMode;
  }

  // type 1 sets the temperature target, any other type the humidity target
  private DeviceSetReq buildSetRequest(int seq, int type, String value) {
    DeviceSetReq req = new DeviceSetReq();
    req.deviceCode = deviceCode;
    req.linkageConfig = new LinkageConfig();
    if (type == 1) {
      req.linkageConfig.temperatureTargetValue = value;
    } else {
      req.linkageConfig.humidityTargetValue = value;
    }
    // seq is the row position that the caller passes in.
    req.seq = seq;
    return req;
  }

  private void submitSetting(DeviceSetReq req, final int type,
      final int position, final String value) {
    ObserverOnNextListener observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
      // An empty failure path leaves the row showing its previous value.
      @Override public void onFailure() {
      }

      @Override public void onNext(BaseResponse baseResponse) {
        ToastUtils.showToast(context.getString(R.string.execute_success));
        if (type == 1) {
          // position was captured when the row was bound; the new value goes into the backing
          // list, and notifyDataSetChanged redraws from it.
          dataList.get(position).temperatureTargetValue = value;
        } else {
          dataList.get(position).humidityTargetValue = value;
        }
        notifyDataSetChanged();
      }
    };
    ApiMethods.setDevice(new ProgressObserver(context, observerOnNextListener), req);
  }

  private void showValuePicker(final int type, final int position, String value) {
    AlertSetUtils alertSetUtils = new AlertSetUtils();
    // Used only as the picker's label for temperature; it defaults to the Celsius string when no
    // unit is stored.
    String currentUnit = (String) SPUtils.getValue("unit_temp", context.getString(R.string.centigrade));
    if (optionValues != null) optionValues = null;
    if (type == 1) {

      optionValues = UnitUtils.getTemperatureOptions(context);
      // The stored value is in Celsius, so it is converted to the display unit before it is looked
      // up among the displayed options.
      value = UnitUtils.celsiusToDisplay(context, value);
    } else {
      optionValues = alertSetUtils.getStepOptions(1, 100, 1);
    }
    OptionsPickerBuilder builder =
        new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
          @Override public void onOptionsSelect(int options1, int options2, int options3, View v) {
            String newValue = optionValues.get(options1);
            if (type == 1) {
              // The picked display value is converted back to Celsius before it is sent; the row
              // takes it only once the device accepts it.
              newValue = UnitUtils.displayToCelsius(context, newValue);
            }
            DeviceSetReq req = buildSetRequest(position, type, newValue);
            submitSetting(req, type, position, newValue);
          }
        });

    builder.setCyclic(false, false, false);
    builder.setTitleSize(14);
    builder.setSubmitColor(ContextCompat.getColor(context, R.color.c_486CFB));
    builder.setCancelColor(ContextCompat.getColor(context, R.color.c_000000));
    builder.setContentTextSize(18);
    // The unit label for temperature, or "%RH" for humidity.
    builder.setLabels(type == 1 ? currentUnit : "%RH", null, null);
    OptionsPickerView pickerView = builder.build();
    pickerView.setPicker(optionValues);
    // Preselects the current value. Temperature is looked up in the option list by UnitUtils, and
    // humidity by the AlertSetUtils instance that built its list.
    pickerView.setSelectOptions((type == 1) ? UnitUtils.indexOfValue(optionValues, value)
        : alertSetUtils.indexOf(value));
    pickerView.show();
  }

  @Override public void convert(ViewHolder holder, final LinkageConfig item) {
    // Made final so the click handlers below reuse the position this holder had at bind time.
    final int position = holder.getPosition();
    if (compactMode) {
      holder.findView(R.id.layout_fab).setVisibility(View.GONE);
      holder.findView(R.id.layout_line_e).setVisibility(View.GONE);
      // Row 0 is labelled top and every other row bottom.
      holder.setText(R.id.tv_air_row, position == 0 ? context.getString(R.string.top)
          : context.getString(R.string.bottom));
    } else {
      holder.findView(R.id.layout_fab).setVisibility(View.VISIBLE);
      holder.findView(R.id.layout_line_e).setVisibility(View.VISIBLE);
    }
    // The temperature is stored in Celsius and formatted by UnitUtils for display; humidity is
    // shown as stored with a "%RH" suffix.
    holder.setText(R.id.animate_number_value,
        UnitUtils.formatTemperature(context, item.temperatureTargetValue));
    holder.setText(R.id.animate_percent_value, item.humidityTargetValue + "%RH");
    holder.findView(R.id.layout_fab).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (editable) {
          showValuePicker(1, position, item.temperatureTargetValue);
        } else {
          ToastUtils.showToast(context.getString(R.string.no_permission));
        }
      }
    });
    holder.findView(R.id.layout_fab_e).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (editable) {
          showValuePicker(2, position, item.humidityTargetValue);
        } else {
          ToastUtils.showToast(context.getString(R.string.no_permission));
        }
      }
    });
  }
}
