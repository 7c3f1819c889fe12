/*
 * Shows one humidity sensor of a box: it loads the sensor's settings over HTTP, then keeps its
 * reading, alarm limits and target value current from pushed device messages. initView reads boxId
 * and deviceType from the launching intent and calls requestSettings, whose response fills
 * deviceSetting, upLimit, downLimit and the gauge through handleSettingResponse. onResume
 * registers the activity with the inherited deviceReceiver, after which onData moves the gauge
 * arrow and onConfig replaces the limits and target text. Tapping a limit row opens a picker whose
 * choice is checked by compareLimitValues and saved through AlertSetUtils before the shared limit
 * fields change.
 */
package com.torvotix.container.activity;

import android.animation.ObjectAnimator;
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

public class HumidityActivity extends BaseActivity implements DeviceReceiver.ReceiveData
{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.iv_arrow_humidity)
    ImageView ivArrowHumidity;
    @BindView(R.id.tv_humidity_now)
    TextView tvHumidityNow;
    @BindView(R.id.tv_humidity_unit)
    TextView tvHumidityUnit;
    @BindView(R.id.layout_value)
    RelativeLayout layoutValue;
    @BindView(R.id.tv_humidity_lable)
    TextView tvHumidityLable;
    @BindView(R.id.iv_humidity1)
    ImageView ivHumidity1;
    @BindView(R.id.layout_liquid_top)
    RelativeLayout layoutLiquidTop;
    @BindView(R.id.tv_co2_lable2)
    TextView tvCo2Lable2;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.tv_humidity_up)
    TextView tvHumidityUp;
    @BindView(R.id.layout_humidity_up)
    RippleView layoutHumidityUp;
    @BindView(R.id.tv_co2_lable3)
    TextView tvCo2Lable3;
    @BindView(R.id.iv_arrow_right2)
    ImageView ivArrowRight2;
    @BindView(R.id.tv_humidity_low)
    TextView tvHumidityLow;
    @BindView(R.id.layout_humidity_low)
    RippleView layoutHumidityLow;
    @BindView(R.id.iv_humidity2)
    ImageView ivHumidity2;
    @BindView(R.id.tv_humi_value)
    TextView tvHumiValue;

    private float sweepAngle = 215;//弧的角度
    private int segmentCount = 6;//分成的段数
    /**
     * Start angle of the next arrow animation; it holds the rotation set by the previous
     * updateArrow call so the arrow turns from where it stopped, and it starts at 0 before any
     * reading has arrived.
     */
    private float lastAngle = 0.0f;//上一次的角度
    private AlertSetUtils alertSetUtils;

    private DeviceSetting deviceSetting;

    /**
     * Current alarm limits as plain numeric strings without the %RH suffix; they are set by the
     * server response, by a saved picker choice or by a pushed config, and stay null until one of
     * these arrives, in which case the picker opens at 50.0.
     */
    private String upLimit;
    private String downLimit;

    /**
     * Read once from the launching intent; deviceType is -1 when the extra is absent, and it is
     * also passed on to the history screen.
     */
    private String boxId;
    private int deviceType;

    /**
     * Rebuilt on every showLimitPicker call; limitOptions holds the choices from getStepOptions(1,
     * 100, 1) and is indexed by the wheel position the picker reports.
     */
    private OptionsPickerView optionsPicker;
    private ArrayList<String> limitOptions;


    /**
     * Views are bound with ButterKnife before initView runs, because initView writes to tvTitle
     * and ivTitleRight and those fields are null until bind has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_humidity);
        ButterKnife.bind(this);
        applyNavBarStyle();//应用样式
        needDeviceReceiver = true;
        setStatusBarDark(false);
        initView();
    }

    private void handleSettingResponse(BaseResponse response) {
        // response.data is written back to JSON and parsed again with a TypeToken, which keeps the
        // generic element type so the result is an ArrayList of DeviceSetting; only the first
        // setting in that list is used.
        Type t = new TypeToken<ArrayList<DeviceSetting>>() {}.getType();
        String jsonString = GsonUtils.getGson().toJson(response.data);
        ArrayList<DeviceSetting> list = GsonUtils.getGson().fromJson(jsonString, t);
        if (list != null && list.size() > 0) {
            deviceSetting = list.get(0);
            if (deviceSetting != null) {
                // 告警阈值
                AlertSetting alertSetting = deviceSetting.alertSetting;
                if (alertSetting != null) {
                    // Limits come from alertSetting here but from the first linkage config in
                    // onConfig; the limit labels only change when alertSetting is present.
                    upLimit = alertSetting.upLimit;
                    downLimit = alertSetting.downLimit;
                    tvHumidityUp.setText(upLimit + "%RH");
                    tvHumidityLow.setText(downLimit + "%RH");
                }
                // 设备状态
                ArrayList<DeviceData> deviceDataList = deviceSetting.deviceData;
                if (deviceDataList != null && deviceDataList.size() > 0) {
                    DeviceData deviceData = deviceDataList.get(0);
                    String showValue;
                    // Status 0 and 1 both show the raw value; any other status shows the
                    // collection-exception text, clears the unit and sends 40 to updateArrow,
                    // which puts the arrow at its leftmost rotation of -107.5 degrees.
                    switch (deviceData.alertStatus) {
                        case 0:
                            tvHumidityNow.setText(deviceData.value + "");
                            showValue = deviceData.value + "";
                            break;
                        case 1:
                            tvHumidityNow.setText(deviceData.value + "");
                            showValue = deviceData.value + "";
                            break;
                        default:
                            tvHumidityNow.setText(getString(R.string.text_collection_exception));
                            tvHumidityUnit.setText("");
                            showValue = "40";//数据异常 转动到0
                            break;
                    }
                    updateArrow(showValue);
                }
                // 目标值
                ArrayList<LinkageConfig> linkageConfigs = deviceSetting.linkageConfigs;
                // Without a linkage config the target label falls back to a fixed 50%RH text
                // rather than staying blank.
                if (linkageConfigs != null && linkageConfigs.size() > 0) {
                    LinkageConfig linkageConfig = linkageConfigs.get(0);
                    tvHumiValue.setText(getString(R.string.text_target_value) + linkageConfig.targetValue + "%RH");
                } else {
                    tvHumiValue.setText(getString(R.string.text_target_value) + "50%RH");
                }
            }
        }
    }

    /**
     * Failures are ignored, so on error deviceSetting stays null and later taps on the limit rows
     * or the history button show a toast instead of acting.
     */
    private void requestSettings(String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                handleSettingResponse(response);
            }

            @Override
            public void onFailure() {
            }
        };
        ApiMethods.getDevices(new ProgressObserver<>(context, observerOnNextListener), deviceType, boxId);
    }

    /**
     * Sends the new limit for deviceSetting.deviceCode through AlertSetUtils and updates the
     * matching field and label only in onSuccess, so a failed request leaves the previous limit
     * shown and stored.
     */
    private void setAlertLimit(String limit, boolean isUp) {
        if (deviceSetting == null) {
            ToastUtils.showToast("没有设备信息");
            return;
        }
        alertSetUtils.setAlert(deviceSetting.deviceCode, limit, isUp, new AlertSetUtils.SetAlertListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(getString(R.string.text_seted));
                if (isUp) {
                    upLimit = limit;
                    tvHumidityUp.setText(limit + "%RH");
                } else {
                    downLimit = limit;
                    tvHumidityLow.setText(limit + "%RH");
                }
            }
            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * limitStart only chooses where the wheel opens; the value the user picks is validated against
     * the other limit before anything is saved.
     */
    private void showLimitPicker(final String limitStart, final boolean isUp) {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String selectedLimit = limitOptions.get(options1);
                if (isUp) {
                    // compareLimitValues always takes the upper value first and the lower second:
                    // for the upper row the candidate is paired with the current downLimit, for
                    // the lower row the current upLimit is paired with the candidate, and a false
                    // result drops the choice without sending a request.
                    if (!compareLimitValues(selectedLimit, downLimit, isUp))
                        return;
                } else {
                    if (!compareLimitValues(upLimit, selectedLimit, isUp))
                        return;
                }
                setAlertLimit(selectedLimit, isUp);
            }
        });
        // All three wheels are non-cyclic and only the first carries the %RH label, since
        // setPicker fills a single column.
        builder.setCyclic(false, false, false);
        builder.setTitleSize(14);
        builder.setSubmitColor(getColorCompat(R.color.pickview_title_color));
        builder.setCancelColor(getColorCompat(R.color.pickview_option_color));
        builder.setContentTextSize(18);
        builder.setLabels("%RH", null, null);
        optionsPicker = builder.build();
        optionsPicker.setPicker(limitOptions);
        optionsPicker.setSelectOptions(alertSetUtils.indexOf(limitStart));//弹出时候定位到默认值
        optionsPicker.show();
    }


    /**
     * 更新箭头
     *
     * @param newValue
     */
    private void updateArrow(String newValue)
    {
        // Maps a humidity reading onto the arc: the value is clamped to 40..100 and each %RH turns
        // the arrow by sweepAngle / segmentCount / 10, about 3.583 degrees, offset by half the
        // sweep. For example 40 gives -107.5, 70 gives 0 and 100 gives 107.5 degrees. The string
        // must parse as a float, since Float.valueOf is applied first.
        float val = Float.valueOf(newValue);

        if (val < 40)
            val = 40;
        if (val > 100)
            val = 100;
        // The animation starts from lastAngle, and lastAngle is then set to the same target so the
        // next call continues from this position.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(ivArrowHumidity, "rotation", lastAngle,
                (val - 40) * (sweepAngle / segmentCount / 10) - sweepAngle / 2);
        lastAngle = (val - 40) * (sweepAngle / segmentCount / 10) - sweepAngle / 2;
        // The pivot sits at the horizontal centre, half the width above the bottom edge, so the
        // arrow swings around a point near its base; getWidth and getHeight are ints, so the
        // halves are integer-divided.
        ivArrowHumidity.setPivotX(ivArrowHumidity.getWidth() / 2);
        ivArrowHumidity.setPivotY(ivArrowHumidity.getHeight() - ivArrowHumidity.getWidth() / 2);
        mAnimator.setDuration(500L);
        mAnimator.start();
    }

    private void initView()
    {
        tvTitle.setText(getString(R.string.text_health_humu));
        ivTitleRight.setBackgroundResource(R.drawable.icon_title_record);
        alertSetUtils = new AlertSetUtils(context);
        // limitOptions must be filled before any picker opens, since both onOptionsSelect and the
        // initial selection index into it.
        limitOptions = alertSetUtils.getStepOptions(1, 100, 1);
        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // A missing boxId or deviceType shows a toast and skips the request, leaving deviceSetting
        // null for the rest of the screen's life.
        if (TextUtils.isEmpty(boxId) || deviceType == -1) {
            ToastUtils.showToast("数据错误");
            return;
        }
        requestSettings(boxId, deviceType);
    }


    /**
     * Status messages are ignored on this screen.
     */
    @Override
    public void onStatus(String msg) {

    }

    @Override
    public void onConfig(String msg) {
        // Only configs with deviceType 5 apply here, and only the first linkage config is read;
        // each of its fields replaces the shown value only when non-empty, and deviceSetting
        // itself is not updated.
        MqttConfigMsg configMsg = GsonUtils.getGson().fromJson(msg, MqttConfigMsg.class);
        DeviceSetting config = configMsg.data;
        if (config == null || config.deviceType != 5)
            return;
        LogUtils.log("湿度配置改变");
        if (config.linkageConfigs == null || config.linkageConfigs.size() <= 0)
            return;
        //更新配置信息
        LinkageConfig linkageConfig = config.linkageConfigs.get(0);
        if (!TextUtils.isEmpty(linkageConfig.upLimit)) {
            tvHumidityUp.setText(linkageConfig.upLimit + "%RH");
            upLimit = linkageConfig.upLimit;
        }
        if (!TextUtils.isEmpty(linkageConfig.downLimit)) {
            tvHumidityLow.setText(linkageConfig.downLimit + "%RH");
            downLimit = linkageConfig.downLimit;
        }
        if (!TextUtils.isEmpty(linkageConfig.targetValue)) {
            tvHumiValue.setText(getString(R.string.text_target_value) + linkageConfig.targetValue + "%RH");
        }
    }

    @Override
    public void onData(String msg) {
        // Readings of other device types are skipped; a deviceType 5 reading replaces the number
        // on screen and animates the arrow to it.
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(msg, MqttMsg.class);
        DeviceData data = mqttMsg.data;
        if (data == null || data.deviceType != 5)
            return;
        tvHumidityNow.setText(data.value + "");
        updateArrow(data.value + "");
    }


    /**
     * All four bound views share this handler, which picks the action by view id. Both limit rows
     * act only when checkAccountEnabled() returns true, and they open the picker at the known
     * limit, or at 50.0 when none is known yet.
     */
    @OnClick({R.id.layout_title_left, R.id.layout_title_right, R.id.layout_humidity_up, R.id.layout_humidity_low})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.layout_title_left:
                finish();
                break;
            case R.id.layout_title_right: //历史记录
                if (deviceSetting != null)
                {
                    // The history screen receives the device code from the loaded setting and the
                    // deviceType read from the intent.
                    Intent intent = new Intent(context, HistoryActivity.class);
                    intent.putExtra("deviceCode", deviceSetting.deviceCode);
                    intent.putExtra("deviceType", deviceType);
                    startActivity(intent);
                } else
                {
                    ToastUtils.showToast("设备数据异常");
                }
                break;
            case R.id.layout_humidity_up://上限
                if (checkAccountEnabled())
                {
                    String startLimit = TextUtils.isEmpty(upLimit) ? "50.0" : upLimit;
                    showLimitPicker(startLimit, true);
                }
                break;
            case R.id.layout_humidity_low://下限
                if (checkAccountEnabled())
                {
                    String startLimit = TextUtils.isEmpty(downLimit) ? "50.0" : downLimit;
                    showLimitPicker(startLimit, false);
                }
                break;
        }
    }


    /**
     * The activity attaches itself to deviceReceiver on each resume, and only when the inherited
     * receiver exists; until then no pushed messages reach its callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (deviceReceiver != null) {
            deviceReceiver.setReceiveData(this);
        }
    }
}
