/*
 * Shows one pH reading on a dial and lets the user edit its upper and lower alert limits. initData
 * reads boxId and deviceType from the launching intent and requests the device list.
 * handleSettingResponse takes the first DeviceSetting, fills the limit texts and the first
 * reading's value and status, and turns the arrow through animateArrow. From onResume on, the
 * activity is the device receiver's callback target, and status, config and data messages for
 * deviceType 1 update the same views and cached limits. Limit edits go through showLimitPicker,
 * which checks the new value against the other limit, then setAlertLimit, which changes the cached
 * value only after the call succeeds.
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

public class PHActivity extends BaseActivity implements DeviceReceiver.ReceiveData {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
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
    @BindView(R.id.iv_liquid)
    ImageView ivLiquid;
    @BindView(R.id.tv_ec_value)
    TextView tvEcValue;
    @BindView(R.id.tv_ec_status)
    TextView tvEcStatus;
    @BindView(R.id.layout_liquid_top)
    LinearLayout layoutLiquidTop;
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
    /**
     * Total degrees the arrow can swing across the dial, split evenly on either side of its
     * upright position.
     */
    private float arrowSweep = 180;
    /**
     * Rotation the arrow was last sent to; each animation starts here, so successive readings move
     * the arrow onward instead of from zero.
     */
    private float arrowAngle = 0;


    private AlertSetUtils alertSetUtils;
    private DeviceSetting deviceSetting;
    private OptionsPickerView pickerView;
    private String boxId;

    /**
     * Last known upper and lower limits as text; empty or null until a response or config message
     * supplies them, in which case the pickers open at "7.0".
     */
    private String upLimitValue;
    private String downLimitValue;
    /**
     * -1 means the intent carried no type, which blocks the initial request.
     */
    private int deviceType;
    /**
     * Picker entries from AlertSetUtils.getDecimalOptions(1,14); the chosen picker index maps
     * straight back into this list.
     */
    private ArrayList<String> options;
    /**
     * Width of the pH span mapped onto arrowSweep; animateArrow covers pH 4 to 8, so each pH unit
     * is 180 / 4 = 45 degrees.
     */
    private int phRange = 4;

    /**
     * Needs both extras: with an empty boxId or a missing deviceType it only shows a toast, so no
     * request is made and deviceSetting stays null.
     */
    private void initData() {
        tvTitle.setText(getString(R.string.ph));
        ivTitleRight.setBackgroundResource(R.mipmap.icon_title_history);
        alertSetUtils = new AlertSetUtils(context);
        options = alertSetUtils.getDecimalOptions(1,14);
        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        if (!TextUtils.isEmpty(boxId) && deviceType != -1){
            requestDeviceData(boxId,deviceType);
        }else {
            ToastUtils.showToast("数据错误");
        }
    }

    /**
     * A failed request is ignored, leaving deviceSetting null, so the history button and limit
     * edits later report missing device data.
     */
    private void requestDeviceData(String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                handleSettingResponse(response);
            }

            @Override
            public void onFailure() {

            }
        };
        ApiMethods.getDevices(new ProgressObserver(context, listener), deviceType, boxId);
    }

    private void handleSettingResponse(BaseResponse response) {
        // response.data is turned back into JSON and parsed again with this TypeToken, which
        // yields a typed list of DeviceSetting whatever form response.data has.
        Type type = new TypeToken<ArrayList<DeviceSetting>>(){}.getType();
        String s = GsonUtils.getGson().toJson(response.data);
        ArrayList<DeviceSetting> settings = GsonUtils.getGson().fromJson(s, type);
        // Only the first setting and its first reading are used; a null or empty list leaves the
        // screen unchanged.
        if (settings != null && settings.size() > 0){
            deviceSetting = settings.get(0);
            if (deviceSetting != null){
                if (deviceSetting.alertSetting != null){
                    upLimitValue = deviceSetting.alertSetting.upLimit;
                    downLimitValue = deviceSetting.alertSetting.downLimit;
                    tvHumidityUp.setText(upLimitValue);
                    tvHumidityLow.setText(downLimitValue);
                }
                ArrayList<DeviceData> deviceData = deviceSetting.deviceData;
                if (deviceData != null && deviceData.size() > 0){
                    DeviceData data = deviceData.get(0);
                    String value;

                    // Status 1 shows abnormal and 0 normal, both with the reading; any other code
                    // shows disconnected with no-data text and passes "4", which animateArrow
                    // turns into the far-left angle of -90 degrees.
                    switch (data.alertStatus){
                        case 1:
                            tvEcStatus.setText(getString(R.string.abnormal));
                            tvEcValue.setText(data.value + "");
                            value = data.value + "";
                            break;
                        case 0:
                            tvEcStatus.setText(getString(R.string.normal));
                            tvEcValue.setText(data.value + "");
                            value = data.value + "";
                            break;
                        default:
                            tvEcStatus.setText(getString(R.string.dissconnect));
                            tvEcValue.setText(getString(R.string.nodata));
                            value = "4";
                            break;
                    }
                    animateArrow(value);
                }
            }
        }
    }


    @OnClick({R.id.layout_title_left, R.id.layout_title_right, R.id.layout_ec_up, R.id.layout_ec_low})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                finish();
                break;
            // History needs deviceCode, so it opens only after a successful device response.
            case R.id.layout_title_right:
                if (this.deviceSetting != null){
                    Intent intent = new Intent(context, HistoryActivity.class);
                    intent.putExtra("deviceCode",deviceSetting.deviceCode);
                    intent.putExtra("deviceType",deviceType);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast("设备数据异常");
                }
                break;
            // Edits proceed only when checkAccountEnabled() returns true; the picker starts at the
            // current limit, or at "7.0" when none is known.
            case R.id.layout_ec_up:
                if (checkAccountEnabled()){
                    String value = TextUtils.isEmpty(upLimitValue) ? "7.0" : upLimitValue;
                    showLimitPicker(value,true);
                }
                break;
            case R.id.layout_ec_low:
                if (checkAccountEnabled()){
                    String value = TextUtils.isEmpty(downLimitValue) ? "7.0" : downLimitValue;
                    showLimitPicker(value,false);
                }
                break;
        }

    }

    /**
     * Builds a fresh non-cyclic picker on every call, fills it with options and preselects the
     * index alertSetUtils.indexOf returns for defaultValue.
     */
    private void showLimitPicker(String defaultValue, boolean isUpLimit) {
        OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen index in options. compareLimitValues always receives the
                // upper value first and the lower second, so the new value fills the slot named by
                // isUpLimit while the other keeps the stored limit; the limit is sent only when it
                // returns true.
                String alertValue = options.get(options1);
                boolean canSet;
                if (isUpLimit){
                    canSet = compareLimitValues(alertValue,downLimitValue,isUpLimit);
                }else {
                    canSet = compareLimitValues(upLimitValue,alertValue,isUpLimit);
                }
                if (canSet){
                    setAlertLimit(alertValue,isUpLimit);
                }
            }
        });
        pickerBuilder.setCyclic(false, false, false);
        pickerBuilder.setTitleSize(14);
        pickerBuilder.setSubmitColor(getColorCompat(R.color.picker_submit));
        pickerBuilder.setCancelColor(getColorCompat(R.color.picker_cancel));
        pickerBuilder.setContentTextSize(18);
        pickerView = pickerBuilder.build();
        pickerView.setPicker(options);
        int index = alertSetUtils.indexOf(defaultValue);
        pickerView.setSelectOptions(index);
        pickerView.show();
    }

    /**
     * Sends the new limit for deviceSetting.deviceCode through AlertSetUtils; the cached value and
     * its TextView change only in onSuccess, so a failed call leaves the old limit shown.
     */
    private void setAlertLimit(final String alertValue, final boolean isUpLimit) {
        if (deviceSetting == null){
            ToastUtils.showToast("没有设备信息");
            return;
        }
        String path = deviceSetting.deviceCode;
        alertSetUtils.setAlert(path, alertValue, isUpLimit, new AlertSetUtils.SetAlertListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(getString(R.string.alert_modify_ok));
                if (isUpLimit){
                    upLimitValue = alertValue;
                    tvHumidityUp.setText(alertValue);
                }else {
                    downLimitValue = alertValue;
                    tvHumidityLow.setText(alertValue);
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ph);
        ButterKnife.bind(this);
        applyNavBarStyle();
        needDeviceReceiver = true;
        setStatusBarDark(false);
        // Runs after ButterKnife.bind, since it writes to the bound title and icon views.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no deviceReceiver no live updates reach this screen; otherwise this activity is set
        // again as its ReceiveData target on every resume.
        if (deviceReceiver != null){
            deviceReceiver.setReceiveData(this);
        }
    }

    @Override
    public void onStatus(String msg) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(msg, MqttMsg.class);
        DeviceData data = mqttMsg.data;
        if (data != null){
            if (data.deviceType == 1){
                if (data.workStatus == 1){
                    tvEcStatus.setText(getString(R.string.working));
                }else {
                    tvEcStatus.setText(getString(R.string.stopped));
                }
            }
        }
    }

    @Override
    public void onConfig(String msg) {
        MqttConfigMsg mqttConfigMsg = GsonUtils.getGson().fromJson(msg, MqttConfigMsg.class);
        DeviceSetting data = mqttConfigMsg.data;
        if (data != null){
            if (data.deviceType == 1){
                LogUtils.log("PH配置改变");
                if (data.linkageConfigs == null || data.linkageConfigs.size() <= 0) return;
                LinkageConfig config = data.linkageConfigs.get(0);
                if (!TextUtils.isEmpty(config.upLimit)) {
                    tvHumidityUp.setText(config.upLimit);
                    upLimitValue = config.upLimit;
                }
                if (!TextUtils.isEmpty(config.downLimit)) {
                    tvHumidityLow.setText(config.downLimit);
                    downLimitValue = config.downLimit;
                }
            }
        }

    }

    @Override
    public void onData(String msg) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(msg, MqttMsg.class);
        DeviceData data = mqttMsg.data;
        if (data != null){
            if (data.deviceType == 1){
                tvEcValue.setText(data.value + "");
                animateArrow(data.value + "");
                if (data.alertStatus == 1){
                    tvEcStatus.setText(getString(R.string.abnormal));
                }else {
                    tvEcStatus.setText(getString(R.string.normal));
                }
            }
        }
    }

    /**
     * 执行动画
     */
    private void animateArrow(String value) {
        // Clamps the reading to 4..8 and maps it linearly onto -90..90 degrees: "6.5" gives (6.5 -
        // 4) * (180 / 4) - 90 = 22.5, "9" clamps to 8 and gives 90, "2" clamps to 4 and gives -90.
        float currentPH = Float.valueOf(value);
        float valuePH = currentPH < 4.0F ? 4.0F : currentPH;
        if (valuePH > 8.0F){
            valuePH = 8.0F;
        }
        float animatorTo =(valuePH - 4.0F) * (arrowSweep / phRange) - arrowSweep / 2;


        // Animates from the previous target and records the new one at once, so a reading arriving
        // mid-animation starts its own animation from this target, not from the arrow's drawn
        // position.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivArrow, "rotation", arrowAngle, animatorTo);
        arrowAngle = animatorTo;
        // The arrow turns about its horizontal centre, half its width above its bottom edge, using
        // integer division on pixel sizes: width 40 and height 200 give a pivot of (20, 180).
        ivArrow.setPivotX(ivArrow.getWidth() / 2 );
        ivArrow.setPivotY(ivArrow.getHeight() - ivArrow.getWidth() / 2 );
        objectAnimator.setDuration(1500L);
        objectAnimator.start();
    }
}
