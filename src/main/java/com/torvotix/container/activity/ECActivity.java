/*
 * Displays one EC sensor reading on a dial, together with high and low alert limits, and lets the
 * user change those limits. initData reads boxId and deviceType from the intent and requests the
 * device settings. handleDeviceSettings fills the limit labels, status text and reading, and turns
 * the needle through rotateArrow. While the screen is resumed it receives live device callbacks:
 * onData refreshes the reading and needle, and onConfig refreshes the limits. Tapping a limit row
 * opens a picker; the choice is checked by compareLimitValues and sent through AlertSetUtils, and
 * upLimit or downLimit changes only after that call reports success.
 */
package com.torvotix.container.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.DeviceReceiver;
import com.torvotix.container.utils.AlertSetUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.RippleView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * @ClassName ECActivity
 * @Description EC值页
 */
public class ECActivity extends BaseActivity implements DeviceReceiver.ReceiveData {

    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.layout_liquid_top)
    LinearLayout layoutLiquidTop;
    @BindView(R.id.tv_humidity_up)
    TextView tvHumidityUp;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.tv_humidity_low)
    TextView tvHumidityLow;
    @BindView(R.id.iv_arrow_right_2)
    ImageView ivArrowRight2;
    @BindView(R.id.tv_co2_lable_2)
    TextView tvCo2Lable2;
    @BindView(R.id.tv_ec_status)
    TextView tvEcStatus;

    @BindView(R.id.tv_co2_lable_3)
    TextView tvCo2Lable3;
    @BindView(R.id.iv_ec_arrow)
    ImageView ivEcArrow;
    @BindView(R.id.tv_ec_value)
    TextView tvEcValue;
    @BindView(R.id.iv_humidity_2)
    ImageView ivHumidity2;
    @BindView(R.id.layout_ec_up)
    RippleView layoutEcUp;
    @BindView(R.id.layout_ec_low)
    RippleView layoutEcLow;
    private String boxId;
    private int deviceType;
    /**
     * First entry of the settings response. It stays null until the response arrives, and both
     * limit changes and the history button depend on it.
     */
    private DeviceSetting deviceSetting;
    /**
     * Current limits as strings, set from the response, a live config message or a successful
     * change. When a limit is null or empty, its picker opens at 2.0.
     */
    private String upLimit;
    private String downLimit;
    private OptionsPickerView customOption;
    /**
     * Picker entries. The index the user picks is used directly to read the chosen value from this
     * list.
     */
    private ArrayList<String> options;
    private AlertSetUtils alertSetUtils;

    // 表盘的角度范围
    private float dialRange = 200;

    // 半圆扇形图的等分数
    private int divisions = 6;

    // 记录指针图标当前的旋转角度
    private float ecArrowAngle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ec);
        ButterKnife.bind(this);
        applyNavBarStyle();
        this.needDeviceReceiver = true;
        setStatusBarDark(false);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared receiver is pointed at this screen on every resume, so live messages go to
        // onData and onConfig here. If there is no receiver, nothing is registered.
        if (deviceReceiver != null) {
            deviceReceiver.setReceiveData(this);
        }
    }

    private void initData() {
        tvTitle.setText(R.string.group_ec);
        ivTitleRight.setBackgroundResource(R.drawable.icon_chart);
        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // -1 is the default when the extra is absent, so both a missing box ID and a missing type
        // skip the request.
        if (!TextUtils.isEmpty(boxId) && deviceType != -1) {
            requestDeviceSetting(boxId, deviceType);
        } else {
            ToastUtils.showToast("数据错误");
        }
        alertSetUtils = new AlertSetUtils(context);
        // The picker options are built once here and reused each time a limit picker opens.
        options = alertSetUtils.getDecimalOptions(0, 2);
    }

    private void requestDeviceSetting(String boxId, int deviceType) {
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                handleDeviceSettings(baseResponse);
            }

            @Override
            public void onFailure() {

            }
        };
        ProgressObserver observer = new ProgressObserver(context, onNextListener);
        ApiMethods.getDevices(observer, deviceType, boxId);
    }

    private void handleDeviceSettings(BaseResponse baseResponse) {
        // The untyped data is written to JSON and read back as a list of DeviceSetting. Only the
        // first setting, and within it only the first data entry, is used.
        Type typeOfDevices = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String json = GsonUtils.getGson().toJson(baseResponse.data);
        ArrayList<DeviceSetting> deviceSettings = GsonUtils.getGson().fromJson(json, typeOfDevices);
        if (deviceSettings != null && deviceSettings.size() > 0) {
            deviceSetting = deviceSettings.get(0);
            if (deviceSetting == null) return;
            AlertSetting alertSetting = deviceSetting.alertSetting;
            if (alertSetting != null) {
                upLimit = alertSetting.upLimit;
                downLimit = alertSetting.downLimit;
                tvHumidityUp.setText(upLimit + "mS/cm");
                tvHumidityLow.setText(downLimit + "mS/cm");
            }
            ArrayList<DeviceData> deviceData = deviceSetting.deviceData;
            if (deviceData != null && deviceData.size() > 0) {
                DeviceData data = deviceData.get(0);
                // Status 1 shows the high warning and 0 shows normal. Any other value marks the
                // sensor as absent, shows the placeholder, and parks the needle at 0.6, the left
                // end of the dial, which is -100 degrees in rotateArrow.
                int alertStatus = data.alertStatus;
                String ecValue;
                if (alertStatus == 1) {
                    tvEcStatus.setText(getString(R.string.warning_high));
                    tvEcValue.setText(data.value + data.valueUnit);
                    ecValue = data.value + "";
                } else if (alertStatus == 0) {
                    tvEcStatus.setText(getString(R.string.state_normal));
                    tvEcValue.setText(data.value + data.valueUnit);
                    ecValue = data.value + "";
                } else {
                    tvEcStatus.setText(getString(R.string.no_sensor));
                    tvEcValue.setText(getString(R.string.placeholder));
                    ecValue = "0.6";
                }
                rotateArrow(ecValue);
            }
        }
    }

    @Override
    public void onStatus(String message) {
    }

    @Override
    public void onData(String data) {
        // Only messages whose data has deviceType 2 update this screen. Here any status other than
        // 1 reads as normal, so the no-sensor state is never shown from live data.
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(data, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (deviceData != null) {
            if (deviceData.deviceType == 2) {
                tvEcValue.setText(deviceData.value + " " + deviceData.valueUnit);
                rotateArrow(deviceData.value + "");
                if (deviceData.alertStatus == 1) {
                    tvEcStatus.setText(getString(R.string.warning_high));
                } else {
                    tvEcStatus.setText(getString(R.string.state_normal));
                }
            }
        }
    }

    @Override
    public void onConfig(String config) {
        MqttConfigMsg mqttMsg = GsonUtils.getGson().fromJson(config, MqttConfigMsg.class);
        DeviceSetting deviceSetting = mqttMsg.data;
        if (deviceSetting != null) {
            if (deviceSetting.deviceType == 2) {
                LogUtils.log("EC配置改变");
                // Only the first linkage config is read. An empty limit in it leaves the current
                // label and field unchanged.
                if (deviceSetting.linkageConfigs == null || deviceSetting.linkageConfigs.size() <= 0) return;
                LinkageConfig linkageConfig = deviceSetting.linkageConfigs.get(0);
                if (!TextUtils.isEmpty(linkageConfig.upLimit)) {
                    tvHumidityUp.setText(linkageConfig.upLimit + "mS/cm");
                    upLimit = linkageConfig.upLimit;
                }
                if (!TextUtils.isEmpty(linkageConfig.downLimit)) {
                    tvHumidityLow.setText(linkageConfig.downLimit + "mS/cm");
                    downLimit = linkageConfig.downLimit;
                }
            }
        }
    }

    @OnClick({R.id.layout_title_left, R.id.layout_title_right, R.id.layout_ec_up, R.id.layout_ec_low})
    public void onViewClick(View view) {
        // Both limit rows share the picker path. The defaults describe an upper limit starting at
        // 2.0, replaced by the known limit if there is one. The title buttons return before
        // reaching the picker.
        boolean isUpperLimit = true;
        String defaultValue = "2.0";
        switch (view.getId()) {
            case R.id.layout_ec_up:
                // checkAccountEnabled gates both limit rows. When it returns false, no picker
                // opens.
                if(!checkAccountEnabled()) return;
                if (!TextUtils.isEmpty(upLimit)) defaultValue = upLimit;
                break;
            case R.id.layout_ec_low:
                if(!checkAccountEnabled()) return;
                if (!TextUtils.isEmpty(downLimit)) defaultValue = downLimit;
                isUpperLimit = false;
                break;
            case R.id.layout_title_left:
                finish();
                return;
            case R.id.layout_title_right:
                // Without loaded settings there is no device code to pass, so the history screen
                // is not opened.
                if (deviceSetting != null) {
                    Intent intent = new Intent(context, HistoryActivity.class);
                    intent.putExtra("deviceCode", deviceSetting.deviceCode);
                    intent.putExtra("deviceType", deviceType);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("设备数据异常");
                }
                return;
            default:
                return;
        }
        showLimitPicker(defaultValue, isUpperLimit);
    }

    private void showLimitPicker(String defaultValue, final boolean isUpperLimit) {
        OptionsPickerBuilder pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The new value goes in the argument slot of the limit being edited, so
                // compareLimitValues always receives the upper value, then the lower value, then
                // the flag. The other limit may still be null. If the check returns false, nothing
                // is sent.
                String value = options.get(options1);
                if (isUpperLimit) {
                    if (!compareLimitValues(value, downLimit, isUpperLimit)) return;
                } else {
                    if (!compareLimitValues(upLimit, value, isUpperLimit)) return;
                }
                setAlertLimit(value, isUpperLimit);
            }
        });

        //条件选择器初始化
        pvCustomOptions.setCyclic(false, false, false);
        pvCustomOptions.setTitleSize(14);
        pvCustomOptions.setSubmitColor(getColorCompat(R.color.color_blue));
        pvCustomOptions.setCancelColor(getColorCompat(R.color.cancel_select));
        pvCustomOptions.setContentTextSize(18);

        pvCustomOptions.setLabels("mS/cm", null, null);
        customOption = pvCustomOptions.build();
        customOption.setPicker(options);
        // The picker opens on the entry that alertSetUtils.indexOf reports for the default value.
        int position = alertSetUtils.indexOf(defaultValue);
        customOption.setSelectOptions(position);
        customOption.show();
    }

    private void setAlertLimit(final String value, final boolean isUpperLimit) {
        if (deviceSetting == null) {
            ToastUtils.showToast("没有设备信息");
            return;
        }
        // The fields and labels change only in onSuccess, so a failed request leaves the old limit
        // on screen.
        alertSetUtils.setAlert(deviceSetting.deviceCode, value, isUpperLimit, new AlertSetUtils.SetAlertListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(getString(R.string.setting_success));
                if (isUpperLimit) {
                    upLimit = value;
                    tvHumidityUp.setText(value + "mS/cm");
                } else {
                    downLimit = value;
                    tvHumidityLow.setText(value + "mS/cm");
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Maps an EC reading to a needle angle and animates the needle there from its previous angle.
     * Readings are clamped to 0.6–1.8. baseAngle is 200 / 6 / 20, about 1.667 degrees per 0.01 of
     * EC, and angle = (v*100 − 60) * baseAngle − 100. So 0.6 gives −100, 1.2 gives 0 and 1.8 gives
     * +100 degrees, spanning the 200-degree dial. The value must be a decimal string, because
     * Float.valueOf throws otherwise.
     */
    private void rotateArrow(String value) {
        float valueFloat = Float.valueOf(value);

        // 在开始到60ec，以及180到结束前都是一个数值
        if (valueFloat < 0.6f) {
            valueFloat = 0.6f;
        }

        if (valueFloat > 1.8f) {
            valueFloat = 1.8f;
        }

        // 表盘的每一小格
        float baseAngle = dialRange / divisions / 20;
        // 将ec数值放大一百倍后换算成角度，再转换成指针实际需要旋转的角度
        float angle = (valueFloat * 100 - 60) * baseAngle - dialRange / 2;
        // Starting from ecArrowAngle rather than 0 makes each update sweep from where the needle
        // last stopped.
        ObjectAnimator ecArrow = ObjectAnimator.ofFloat(ivEcArrow, "rotation", ecArrowAngle, angle);
        // 记录本次旋转后的角度，作为下次动画的起点
        ecArrowAngle = angle;

        // 整个ImageView都需要旋转，需要自己指定旋转的轴心
        ivEcArrow.setPivotX(ivEcArrow.getWidth() / 2);
        // The axis sits horizontally centred, half the view's width above its bottom edge. Integer
        // division drops the half pixel on odd sizes.
        ivEcArrow.setPivotY(ivEcArrow.getHeight() - ivEcArrow.getWidth() / 2);
        ecArrow.setDuration(1000);
        ecArrow.start();
    }
}
