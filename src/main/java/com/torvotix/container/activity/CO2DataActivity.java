/*
 * Shows one CO2 sensor for a box. It reads boxId and deviceType from the launching intent, fetches
 * the device settings over HTTP, and fills in the reading, work status, needle gauge and the upper
 * and lower alert limit labels from the first setting returned. Live updates arrive through the
 * DeviceReceiver callbacks, which the activity registers for on every resume: onData refreshes the
 * reading and the needle, and onConfig refreshes the limits. Tapping a limit row opens a picker;
 * the chosen value is checked against the other limit and then sent through AlertSetUtils. The
 * right title area opens HistoryActivity. The cached deviceSetting, upLimit and downLimit values
 * are shared by all of these paths.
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

public class CO2DataActivity extends BaseActivity implements DeviceReceiver.ReceiveData {


    @BindView(R.id.layout_liquid_top)
    LinearLayout layoutLiquidTop;
    @BindView(R.id.tv_co2_workstatus)
    TextView tvCo2Workstatus;
    @BindView(R.id.iv_liquid)
    ImageView ivLiquid;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_co2_lable2)
    TextView tvCo2Lable2;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.tv_humidity_up)
    TextView tvHumidityUp;
    @BindView(R.id.layout_ec_up)
    RippleView layoutEcUp;
    @BindView(R.id.tv_co2_lable3)
    TextView tvCo2Lable3;
    @BindView(R.id.iv_arrow_right2)
    ImageView ivArrowRight2;
    @BindView(R.id.tv_humidity_low)
    TextView tvHumidityLow;
    @BindView(R.id.layout_ec_low)
    RippleView layoutEcLow;
    @BindView(R.id.iv_humidity2)
    ImageView ivHumidity2;
    @BindView(R.id.tv_co2_value)
    TextView tvCo2Value;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.iv_co2_arrow)
    ImageView ivCo2Arrow;


    /**
     * Rebuilt on every limit tap, so it only ever holds the most recent picker.
     */
    private OptionsPickerView pickerView;
    /**
     * Option strings shown in the picker. A picked index maps straight into this list, and the
     * chosen string is what gets sent as the new limit.
     */
    private ArrayList<String> limitOptions;


    private String boxId;//箱体ID
    private int deviceType;
    /**
     * Set only from the HTTP response. While it is null, history and limit changes are refused
     * with a toast; onConfig does not change it.
     */
    private DeviceSetting deviceSetting;//设备设置

    private AlertSetUtils alertSetUtils;//报警限制设置
    /**
     * Cached as raw strings without the ppm suffix. They feed the cross-check between the two
     * limits in the picker and set the picker's starting position.
     */
    private String upLimit, downLimit;//储存上下限
    /**
     * With 200 degrees split into 6 steps of 200 ppm each, the needle covers 400 to 1600 ppm, and
     * 1000 ppm points straight up.
     */
    private float arrowRange = 200;//指针摆动的扇形夹角，两则的数值为夹角的一半
    private int scaleSteps = 6;//刻度分段数
    /**
     * Holds the last target rotation, which becomes the start of the next animation.
     */
    private float arrowAngle = 0; //旋转的角度


    /**
     * The data payload is turned back into JSON and parsed as a list of DeviceSetting, and only
     * the first setting and its first DeviceData are used. A null or empty list, a null setting or
     * an empty data list stops early and leaves earlier values on screen. A missing alertSetting
     * leaves the limits untouched, but the reading is still updated.
     */
    private void updateDeviceSetting(BaseResponse baseResponse) {
        Type listType = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();

        String dataStr = GsonUtils.getGson().toJson(baseResponse.data);
        ArrayList<DeviceSetting> list = GsonUtils.getGson().fromJson(dataStr, listType);

        if (list == null || list.size() <= 0) {
            return;
        }
        deviceSetting = list.get(0);
        if (deviceSetting == null) {
            return;
        }
        AlertSetting alertSetting = deviceSetting.alertSetting;
        if (alertSetting != null) {
            upLimit = alertSetting.upLimit;
            downLimit = alertSetting.downLimit;
            tvHumidityUp.setText(upLimit + "ppm");
            tvHumidityLow.setText(downLimit + "ppm");
        }
        ArrayList<DeviceData> deviceDatas = deviceSetting.deviceData;
        if (deviceDatas == null || deviceDatas.size() <= 0) {
            return;
        }
        DeviceData deviceData = deviceDatas.get(0);
        // alertStatus 1 and 0 differ only in the status text. Any other value counts as abnormal:
        // abnormal texts are shown and the needle is parked at 400, the left end of the scale.
        if (deviceData.alertStatus == 1) {
            tvCo2Workstatus.setText(getString(R.string.co2_workstatus_opened));
            tvCo2Value.setText(deviceData.value + deviceData.valueUnit);
            updateArrowRotation("" + deviceData.value);

        } else if (deviceData.alertStatus == 0) {
            tvCo2Workstatus.setText(getString(R.string.co2_workstatus_stop));
            tvCo2Value.setText(deviceData.value + deviceData.valueUnit);
            updateArrowRotation("" + deviceData.value);
        } else {
            //数据异常
            tvCo2Workstatus.setText(getString(R.string.co2_workstatus_abnormal));
            tvCo2Value.setText(getString(R.string.co2_current_abnormal));
            updateArrowRotation("400");

        }

    }

    /**
     * onFailure does nothing, so after an error the screen keeps its initial texts and
     * deviceSetting stays null.
     */
    private void loadDeviceData(String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                updateDeviceSetting(baseResponse);
            }

            @Override
            public void onFailure() {

            }
        };
        ApiMethods.getDevices(new ProgressObserver<>(context, observerOnNextListener), deviceType, boxId);
    }

    /**
     * The limit is sent for deviceSetting.deviceCode. The cached value and the label change only
     * after the call reports success, so a failed call leaves both as they were.
     */
    private void setAlertLimit(final String limit, final boolean isUp) {
        if (deviceSetting == null) {
            ToastUtils.showToast("没有设备信息");
            return;
        }
        alertSetUtils.setAlert(deviceSetting.deviceCode, limit, isUp, new AlertSetUtils.SetAlertListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(getString(R.string.setting_success));
                if (isUp) {
                    upLimit = limit;
                    tvHumidityUp.setText(limit + "ppm");
                } else {
                    downLimit = limit;
                    tvHumidityLow.setText(limit + "ppm");
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }


    /**
     * 显示选择器
     */
    private void showLimitPicker(String currentData, final boolean isUp) {
        //选项选择器
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index in the only column; the other two indexes are unused.
                String selectedValue = limitOptions.get(options1);
                // For an upper limit, the chosen value is checked against the current lower limit;
                // for a lower limit, the current upper limit is checked against the chosen value.
                // If compareLimitValues returns false, nothing is sent.
                if (isUp) {
                    if (!compareLimitValues(selectedValue, downLimit, isUp)) {
                        return;
                    }
                } else {
                    if (!compareLimitValues(upLimit, selectedValue, isUp)) {
                        return;
                    }
                }
                //选择正确，去设置报警限制
                setAlertLimit(selectedValue, isUp);
            }
        }).setCyclic(false, false, false)
                .setTitleSize(14)
                .setSubmitColor(getColorCompat(R.color.gray_bd))
                .setCancelColor(getColorCompat(R.color.text_light))
                .setContentTextSize(18)
                .setLabels("ppm", null, null)
                .build();
        pickerView.setPicker(limitOptions);
        // Starts the wheel at the option that AlertSetUtils matches to the current limit.
        pickerView.setSelectOptions(alertSetUtils.indexOf(currentData));
        pickerView.show();

    }

    /**
     * 更新指针
     *
     * @param newValue
     */
    private void updateArrowRotation(String newValue) {
        // The value is clamped to 400..1600 ppm and mapped linearly at 200/6 degrees per 200 ppm,
        // which is 1/6 degree per ppm. For example, 700 ppm gives (700-400)/6 = 50 degrees, minus
        // half the range (100), for a rotation of -50; 1600 gives +100, and anything below 400
        // gives -100.
        float value = Float.valueOf(newValue); //当前值
        if (value < 400) {
            value = 400;
        }
        if (value > 1600) {
            value = 1600;
        }
        float stepAngle = arrowRange / scaleSteps;
        float anglePerPpm = stepAngle / 200; //每ppm对应的角度
        float angle = (value - 400) * anglePerPpm;
        // Animates from the stored previous target rather than the view's current rotation, then
        // records the new target for the next call.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivCo2Arrow, "rotation", arrowAngle, angle - arrowRange / 2);
        arrowAngle = angle - arrowRange / 2;
        // The pivot is centred horizontally and raised half the image width from the bottom, so
        // the needle turns about the centre of a circle as wide as the image, sitting at its base.
        ivCo2Arrow.setPivotX(ivCo2Arrow.getWidth() / 2);
        ivCo2Arrow.setPivotY(ivCo2Arrow.getHeight() - ivCo2Arrow.getWidth() / 2);
        animator.setDuration(500);
        animator.start();

    }


    private void initData() {
        tvTitle.setText(getString(R.string.device_co2));
        ivTitleRight.setBackgroundResource(R.mipmap.title_icon_data);
        // alertSetUtils must exist before the options are built and before any picker or limit
        // call uses it.
        alertSetUtils = new AlertSetUtils(context);
        // Asks AlertSetUtils for options from 0 to 2000 in steps of 50.
        limitOptions = alertSetUtils.getStepOptions(0, 2000, 50);
        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // -1 is the default when the extra is absent. Without both extras no request is made, and
        // deviceSetting stays null.
        if (TextUtils.isEmpty(boxId) || deviceType == -1) {
            ToastUtils.showToast("数据错误");
            return;
        }
        loadDeviceData(boxId, deviceType);
    }


    @Override
    public void onStatus(String mqttMsg) {
        //没有状态消息
    }

    @Override
    public void onConfig(String mqttMsg) {
        // Only messages whose setting has deviceType 3 are used. The local deviceSetting and
        // deviceType hide the fields, so only the cached limits and their labels change here; an
        // empty limit string in the first linkage config keeps the old value.
        MqttConfigMsg configMsg = GsonUtils.getGson().fromJson(mqttMsg, MqttConfigMsg.class);
        DeviceSetting deviceSetting = configMsg.data;
        if (deviceSetting == null) {
            return;
        }
        int deviceType = deviceSetting.deviceType;
        if (deviceType != 3) {
            //不是co2数据，不作处理
            return;
        }
        LogUtils.log("CO2配置改变");
        if (deviceSetting.linkageConfigs == null || deviceSetting.linkageConfigs.size() <= 0) {
            return;
        }
        LinkageConfig config = deviceSetting.linkageConfigs.get(0);
        if (!TextUtils.isEmpty(config.upLimit)) {
            tvHumidityUp.setText(config.upLimit + "ppm");
            upLimit = config.upLimit;
        }
        if (!TextUtils.isEmpty(config.downLimit)) {
            tvHumidityLow.setText(config.downLimit + "ppm");
            downLimit = config.downLimit;
        }
    }

    @Override
    public void onData(String mqttMsg) {
        //更新数据
        MqttMsg deviceCurrentData = GsonUtils.getGson().fromJson(mqttMsg, MqttMsg.class);
        DeviceData deviceData = deviceCurrentData.data;
        if (deviceData == null) {
            return;
        }
        int deviceType = deviceData.deviceType;
        if (deviceType != 3) {
            //不是co2数据，不作处理
            return;
        }

        tvCo2Value.setText(deviceData.value + deviceData.valueUnit);
        updateArrowRotation("" + deviceData.value);
        // Unlike the HTTP path, any alertStatus other than 1 shows the stopped text here; there is
        // no abnormal case.
        tvCo2Workstatus.setText(deviceData.alertStatus == 1 ? getString(R.string.co2_workstatus_opened) : getString(R.string.co2_workstatus_stop));
    }

    /**
     * The history button needs loaded device data. Both limit rows must first pass
     * checkAccountEnabled, then open the picker at the cached limit, or at "7.0" when nothing is
     * cached.
     */
    @OnClick({R.id.layout_title_left, R.id.layout_title_right, R.id.layout_ec_up, R.id.layout_ec_low})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                finish();
                break;
            case R.id.layout_title_right:
                if (deviceSetting == null) {
                    ToastUtils.showToast("设备数据异常");
                    return;
                }
                Intent intent = new Intent(context, HistoryActivity.class);
                intent.putExtra("deviceCode", deviceSetting.deviceCode);
                intent.putExtra("deviceType", deviceType);
                startActivity(intent);
                break;
            case R.id.layout_ec_up:
                if (!checkAccountEnabled()) {
                    return;
                }
                showLimitPicker(TextUtils.isEmpty(upLimit) ? "7.0" : upLimit, true);
                break;
            case R.id.layout_ec_low:
                if (!checkAccountEnabled()) {
                    return;
                }
                showLimitPicker(TextUtils.isEmpty(downLimit) ? "7.0" : downLimit, false);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co2_activity);
        // Binding must happen before initData, which writes to the bound title and label views.
        ButterKnife.bind(this);

        applyNavBarStyle();
        needDeviceReceiver = true;

        setStatusBarDark(false);
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on every resume makes this activity the receiver's callback target
        // whenever it returns to the foreground. While deviceReceiver is null, no live updates
        // arrive.
        if (deviceReceiver != null) {
            deviceReceiver.setReceiveData(this);
        }
    }
}
