/*
 * Shows one temperature device of a box: its current reading on a text and a dashboard gauge, its
 * alarm upper and lower limits, and its target value. At start-up it reads boxId, deviceType and
 * ContainerType from the intent and fetches the device settings, which fill deviceSetting, upLimit
 * and downLimit. While resumed, it also receives device messages and updates the same views from
 * those with deviceType 4. Tapping a limit opens a wheel picker. The choice is converted back from
 * the display unit, checked against the other limit and sent to the server; only on success is it
 * stored and shown.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.AlertSetting;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.DeviceData;
import com.torvotix.container.bean.DeviceSetting;
import com.torvotix.container.bean.LinkageConfig;
import com.torvotix.container.bean.MqttConfigMsg;
import com.torvotix.container.bean.MqttMsg;
import com.torvotix.container.bean.request.AlertSetReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.DeviceReceiver;
import com.torvotix.container.utils.AlertSetUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.SPUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.utils.UnitUtils;
import com.torvotix.container.view.DashBoardViewN;
import com.torvotix.container.view.RippleView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TemperatureActivity extends BaseActivity implements DeviceReceiver.ReceiveData {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dashboard)
    DashBoardViewN dashboard;
    @BindView(R.id.tv_temp_value)
    TextView tvTempValue;
    @BindView(R.id.tv_temp_target)
    TextView tvTempTarget;
    @BindView(R.id.tv_humidity_up)
    TextView tvHumidityUp;
    @BindView(R.id.layout_humidity_up)
    RippleView layoutHumidityUp;
    @BindView(R.id.tv_humidity_low)
    TextView tvHumidityLow;
    @BindView(R.id.layout_humidity_low)
    RippleView layoutHumidityLow;
    @BindView(R.id.layout_liquid_top)
    RelativeLayout layoutLiquidTop;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;

    private String boxId;
    private int deviceType;
    /**
     * Filled only by showDeviceSettings, from the first setting in the response. While it is null,
     * the history button and limit updates refuse with a toast.
     */
    private DeviceSetting deviceSetting;//箱的设备当前信息
    /**
     * Held in the form that formatTemperature takes and the server returns. Picker choices pass
     * through displayToCelsius before being stored here.
     */
    private String upLimit;//警戒上限
    private String downLimit;//警戒下限

    private AlertSetUtils alertSetUtils;
    /**
     * Picker options from UnitUtils. The picker's first-column position indexes straight into this
     * list.
     */
    private ArrayList<String> unitList;
    private OptionsPickerView pickerView;
    private int containerType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature);
        ButterKnife.bind(this);
        applyNavBarStyle();
        needDeviceReceiver = true;
        setStatusBarDark(false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity again as the receiver's data sink on every resume; nothing
        // happens when deviceReceiver is null.
        DeviceReceiver receiver = this.deviceReceiver;
        if (receiver != null) {
            receiver.setReceiveData(this);
        }
    }

    private void initView() {
        tvTitle.setText(getString(R.string.temperature));

        ivTitleRight.setBackgroundResource(R.mipmap.icon_title_history);

        alertSetUtils = new AlertSetUtils(this.context);
        unitList = UnitUtils.getTemperatureOptions(this.context);
        Intent intent = getIntent();
        boxId = intent.getStringExtra("boxId");
        // A value of -1 marks a missing extra. With no boxId or no deviceType, nothing is fetched
        // and only an error toast is shown, which leaves deviceSetting null.
        deviceType = intent.getIntExtra("deviceType", -1);
        containerType = intent.getIntExtra("ContainerType", -1);
        // A ContainerType of 1 hides the top liquid layout; INVISIBLE keeps its space in the
        // layout.
        if (containerType==1){
            layoutLiquidTop.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(boxId) && deviceType != -1)
            loadDeviceData(boxId, deviceType);
        else
            ToastUtils.showToast("数据错误");
    }

    @Override
    public void onStatus(String json) {

    }

    @Override
    public void onConfig(String json) {
        // The whole message is parsed each time. A message whose data is null fails the check
        // below and changes nothing.
        MqttConfigMsg configMsg = GsonUtils.getGson().fromJson(json, MqttConfigMsg.class);
        DeviceSetting setting = configMsg.data;
        // Only messages with deviceType 4 and a linkage config update this screen; all others are
        // ignored.
        if (setting != null && setting.deviceType == 4 && setting.linkageConfigs != null && setting.linkageConfigs.size() > 0) {
            LogUtils.log("温度配置改变");
            // Only the first linkage config is used. An empty limit leaves both the shown text and
            // the stored limit as they were.
            LinkageConfig linkageConfig = setting.linkageConfigs.get(0);
            if (!TextUtils.isEmpty(linkageConfig.upLimit)) {
                tvHumidityUp.setText(UnitUtils.formatTemperature(context, linkageConfig.upLimit));
                upLimit = linkageConfig.upLimit;
            }
            if (!TextUtils.isEmpty(linkageConfig.downLimit)) {
                tvHumidityLow.setText(UnitUtils.formatTemperature(context, linkageConfig.downLimit));
                downLimit = linkageConfig.downLimit;
            }
            // The target value is only shown, never stored, so the limit pickers are not affected
            // by it.
            if (!TextUtils.isEmpty(linkageConfig.targetValue))
                tvTempTarget.setText(getString(R.string.temperature_lable3) + UnitUtils.formatTemperature(context, linkageConfig.targetValue));
        }

    }

    @Override
    public void onData(String json) {
        // The numeric value becomes a string by concatenation: 23.5 becomes "23.5", and that same
        // string goes to both the text formatter and the gauge.
        MqttMsg dataMsg = GsonUtils.getGson().fromJson(json, MqttMsg.class);
        DeviceData deviceData = dataMsg.data;
        if (deviceData != null && deviceData.deviceType == 4) {
            tvTempValue.setText(UnitUtils.formatTemperature(context, deviceData.value + ""));
            dashboard.setValue(deviceData.value + "");
        }
    }

    @OnClick({R.id.layout_title_left, R.id.layout_humidity_up, R.id.layout_humidity_low, R.id.layout_title_right})
    public void onClick(View view) {
        // Fallback start value for the picker when no limit is known yet. Each limit case resets
        // it and replaces it with the stored limit when one exists.
        String limit = "7.0";
        switch (view.getId()) {
            case R.id.layout_title_left:
                finish();
                break;
            // History needs deviceCode, so it opens only after the device fetch has filled
            // deviceSetting.
            case R.id.layout_title_right:
                //跳转到历史数据
                if (deviceSetting != null) {
                    Intent intent=new Intent(context, HistoryActivity.class);
                    intent.putExtra("deviceCode", deviceSetting.deviceCode);
                    intent.putExtra("deviceType", deviceType);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("设备数据异常");
                }
                break;
            case R.id.layout_humidity_up:
                // The picker opens only when checkAccountEnabled returns true.
                if (checkAccountEnabled()) {
                    limit = "7.0";
                    if (!TextUtils.isEmpty(upLimit))
                        limit = upLimit;
                    showUnitPicker(limit, true);
                }
                break;
            case R.id.layout_humidity_low:
                if (checkAccountEnabled()) {
                    limit="7.0";
                    if (!TextUtils.isEmpty(downLimit)) {
                        limit = downLimit;
                    }
                    showUnitPicker(limit, false);
                }
                break;
        }
    }


    private void showDeviceSettings(BaseResponse response) {
        // response.data is untyped, so it is serialised back to JSON and parsed again with a
        // TypeToken to get a typed ArrayList<DeviceSetting>. Only the first entry is used.
        Type type = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String json = GsonUtils.getGson().toJson(response.data);
        ArrayList<DeviceSetting> deviceSettings = GsonUtils.getGson().fromJson(json, type);
        if (deviceSettings != null && deviceSettings.size() > 0) {
            deviceSetting = deviceSettings.get(0);
            if (deviceSetting != null) {
                AlertSetting alertSetting = deviceSetting.alertSetting;
                // A missing alert setting leaves upLimit and downLimit as they were.
                if (alertSetting != null) {
                    upLimit = alertSetting.upLimit;
                    downLimit = alertSetting.downLimit;
                    tvHumidityUp.setText(UnitUtils.formatTemperature(context,upLimit));
                    tvHumidityLow.setText(UnitUtils.formatTemperature(context,downLimit));
                }

                ArrayList<DeviceData> deviceDataList = deviceSetting.deviceData;
                if (deviceDataList != null && deviceDataList.size() > 0) {
                    DeviceData deviceData = deviceDataList.get(0);
                    // Alert status 0 and 1 both show the reading. Any other status shows the
                    // no-data text and sets the gauge to "4".
                    switch (deviceData.alertStatus) {
                        case 1:
                            tvTempValue.setText(UnitUtils.formatTemperature(context,deviceData.value + ""));
                            dashboard.setValue(deviceData.value + "");
                            break;
                        case 0:
                            tvTempValue.setText(UnitUtils.formatTemperature(context,deviceData.value + ""));
                            dashboard.setValue(deviceData.value + "");
                            break;
                        default:
                            tvTempValue.setText(getString(R.string.nodata));
                            dashboard.setValue("4");
                            break;
                    }
                }
                ArrayList<LinkageConfig> linkageConfigList = deviceSetting.linkageConfigs;
                if (linkageConfigList != null && linkageConfigList.size() > 0) {
                    LinkageConfig linkageConfig = linkageConfigList.get(0);
                    tvTempTarget.setText(getString(R.string.temperature_lable3)+UnitUtils.formatTemperature(context,linkageConfig.targetValue));
                } else {
                    // With no linkage config, the target line falls back to "25" run through the
                    // same formatter.
                    tvTempTarget.setText(getString(R.string.temperature_lable3)+UnitUtils.formatTemperature(context,"25"));
                }
            }
        }
    }

    private void loadDeviceData(String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                showDeviceSettings(baseResponse);
            }

            @Override
            public void onFailure() {

            }
        };
        // The progress observer passes a successful response to onNext. onFailure is empty, so on
        // that path the views and deviceSetting keep their values.
        ApiMethods.getDevices(new ProgressObserver(context, listener), deviceType, boxId);
    }

    /**
     * Sends one limit to the server for deviceSetting's device. Local state is updated only in
     * onNext, so a rejected request leaves the old limit displayed and used by the next
     * comparison.
     */
    private void setAlertLimit(final String value, final boolean isUpLimit) {
        if (deviceSetting == null) {
            ToastUtils.showToast("没有设备信息");
            return;
        }
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse bodyEntity) {
                ToastUtils.showToast(getString(R.string.alert_modify_ok));
                if (isUpLimit) {
                    upLimit = value;
                    tvHumidityUp.setText(UnitUtils.formatTemperature(context,value));
                } else {
                    downLimit =  value;
                    tvHumidityLow.setText(UnitUtils.formatTemperature(context,value));
                }
            }

            @Override
            public void onFailure() {

            }
        };
        AlertSetReq alertSetReq = new AlertSetReq();
        alertSetReq.deviceCode = deviceSetting.deviceCode;
        alertSetReq.linkageConfig = new LinkageConfig();
        // Only the limit being changed is set on the new LinkageConfig; the other is left unset in
        // the request.
        if (isUpLimit)
            alertSetReq.linkageConfig.upLimit = value;
        else
            alertSetReq.linkageConfig.downLimit = value;

        // The saved unit is matched against both unit strings. If it matches neither, fahrenheit
        // keeps whatever AlertSetReq starts with.
        String currentUnit = (String) SPUtils.getValue("unit_temp", this.context.getString(R.string.unit_temp));
        if (context.getString(R.string.unit_temp).equals(currentUnit)) {
            alertSetReq.fahrenheit = false;
        } else if (context.getString(R.string.unit_temp2).equals(currentUnit)) {
            alertSetReq.fahrenheit = true;
        }

        ApiMethods.setAlert(new ProgressObserver(context, listener), alertSetReq);
    }

    /**
     * Builds a new picker on every tap. The current limit is converted to the display unit so the
     * wheel can open at its entry, and the chosen entry is converted back before any check or
     * request.
     */
    private void showUnitPicker(final String value, final boolean isUpLimit) {
        String currentUnit = (String) SPUtils.getValue("unit_temp", this.getString(R.string.unit_temp));
        final String displayValue = UnitUtils.celsiusToDisplay(context,value);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this.context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String selectedValue = unitList.get(options1);
                String result = UnitUtils.displayToCelsius(context,selectedValue);

                // compareLimitValues always gets the upper value first and the lower value second:
                // the new choice paired with the stored other limit. A false result drops the
                // choice and sends nothing.
                boolean compareResult = false;
                if (isUpLimit) {
                    compareResult = compareLimitValues(result, downLimit, isUpLimit);
                    if (compareResult == false) {
                        return;
                    }
                } else {
                    compareResult = compareLimitValues(upLimit, result, isUpLimit);
                    if (compareResult == false) {
                        return;
                    }
                }

                // Reached only when the check passes. The value sent is the converted form, which
                // onNext then stores.
                setAlertLimit(result, isUpLimit);
            }
        });
        builder.setCyclic(false, false, false);
        builder.setTitleSize(14);
        builder.setSubmitColor(getColorCompat(R.color.picker_submit));
        builder.setCancelColor(getColorCompat(R.color.picker_cancel));
        builder.setContentTextSize(18);
        // Only the first column is used, labelled with the saved temperature unit.
        builder.setLabels(currentUnit, null, null);
        pickerView = builder.build();
        pickerView.setPicker(unitList);//一级选择器
        //定位到当前值所在位置
        int index = UnitUtils.indexOfValue(unitList, displayValue);
        pickerView.setSelectOptions(index);
        pickerView.show();
    }

}
