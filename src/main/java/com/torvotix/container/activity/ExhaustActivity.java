/*
 * Shows one exhaust fan of a box and lets the user switch it between automatic and manual mode and
 * turn it on or off. On create it reads boxId and deviceType from the intent, fetches the device
 * settings over HTTP, and fills the mode buttons, run switch, status text and CO2 limits from the
 * first setting returned. Messages that arrive later through onStatus and onConfig update the same
 * views. User commands go out through sendFanControl and setPattern, which both need the
 * deviceCode of the loaded setting, so until that load succeeds they only show a toast. workStatus
 * is shared by all of these paths and is returned to the caller as the activity result on back.
 */
package com.torvotix.container.activity;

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

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.DeviceData;
import com.torvotix.container.bean.DeviceSetting;
import com.torvotix.container.bean.LinkageConfig;
import com.torvotix.container.bean.MqttConfigMsg;
import com.torvotix.container.bean.MqttMsg;
import com.torvotix.container.bean.request.DeviceControlReq;
import com.torvotix.container.bean.request.DeviceSetReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.DeviceReceiver;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.SwitchView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Implements ReceiveData so that onResume can register this screen as the callback of the shared
 * deviceReceiver.
 */
public class ExhaustActivity extends BaseActivity implements DeviceReceiver.ReceiveData {

    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.iv_liquid)
    ImageView ivLiquid;
    @BindView(R.id.layout_liquid_top)
    LinearLayout layoutLiquidTop;
    @BindView(R.id.tv_fan_auto)
    TextView tvFanAuto;
    @BindView(R.id.iv_fan_auto)
    ImageView ivFanAuto;
    @BindView(R.id.rl_fan_auto)
    RelativeLayout rlFanAuto;

    @BindView(R.id.tv_fan_status)
    TextView tvFanStatus;
    @BindView(R.id.layout_fan_time)
    RelativeLayout layoutFanTime;
    @BindView(R.id.tv_fan_manual)
    TextView tvFanManual;
    @BindView(R.id.iv_fan_manual)
    ImageView ivFanManual;
    @BindView(R.id.rl_fan_manual)
    RelativeLayout rlFanManual;
    @BindView(R.id.layout_fan_time2)
    RelativeLayout layoutFanTime2;

    @BindView(R.id.ll_fan_auto)
    LinearLayout llFanAuto;
    @BindView(R.id.btn_fan)
    SwitchView btnFan;
    @BindView(R.id.layout_switch)
    RelativeLayout layoutSwitch;
    @BindView(R.id.layout_fan)
    LinearLayout layoutFan;

    @BindView(R.id.tv_alert_up)
    TextView tvAlertUp;
    @BindView(R.id.tv_alert_down)
    TextView tvAlertDown;

    private DeviceSetting deviceSetting;
    private String boxId;
    private int deviceType;
    /**
     * Starts true, so the screen shows automatic mode until the server answers; onViewClick flips
     * it before a pattern request, and setPattern's failure path flips it back.
     */
    boolean fanAutoMode = true;
    // 工作状态 1:运行 0:停止
    private int workStatus = -1;
    // 是否可以控制
    private boolean controlEnabled;

    /**
     * 状态请求数据处理
     */
    private void applyResponse(BaseResponse response) {
        // response.data is written back to JSON and then parsed with a TypeToken, which turns it
        // into a typed list of DeviceSetting whatever object form Gson first gave it.
        Type typeToken = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String json=GsonUtils.getGson().toJson(response.data);
        ArrayList<DeviceSetting> settings = GsonUtils.getGson().fromJson(json, typeToken);
        // Only the first setting is used, and below only its first DeviceData; a null or empty
        // list leaves every view and field unchanged.
        if (settings != null && settings.size() > 0) {
            deviceSetting = settings.get(0);
            if (deviceSetting != null) {
                // A pattern of 1 means automatic; any other value, 0 included, selects manual.
                fanAutoMode=deviceSetting.pattern==1;
                updateModeView(fanAutoMode);
                ArrayList<DeviceData> deviceDatas = deviceSetting.deviceData;
                if (deviceDatas != null && deviceDatas.size() > 0) {
                    DeviceData deviceData = deviceDatas.get(0);
                    workStatus = deviceData.workStatus;
                    if (workStatus == 1) {
                        btnFan.setCheck(true);
                    } else {
                        btnFan.setCheck(false);
                    }
                    // A workStatus of 1 shows the start text, 0 the stop text and any other value
                    // the offline text, while the switch above is checked only for 1.
                    tvFanStatus.setText(deviceData.workStatus == 1 ? getString(R.string.device_start) : deviceData.workStatus == 0 ? getString(R.string.device_stop) : getString(R.string.device_outline));
                    // 联动配置参数
                    if (deviceSetting.linkageConfigs != null && deviceSetting.linkageConfigs.size() > 0) {
                        LinkageConfig linkageConfig = deviceSetting.linkageConfigs.get(0);
                        // Only shown with a linkage config. Limits are truncated, so "800.9" shows
                        // as "CO2 >800 ppm".
                        tvAlertUp.setText("CO2 >" + stripDecimals(linkageConfig.upLimit) + " ppm");
                        tvAlertDown.setText("CO2 <" + stripDecimals(linkageConfig.downLimit) + " ppm");
                    }
                }
            }
        }
    }


    /**
     * 装置状态请求
     */
    private void loadDeviceData(String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                applyResponse(response);
            }

            @Override
            public void onFailure() {

            }

        };
        // The result goes straight into applyResponse, so the screen is filled only when this
        // request succeeds.
        ApiMethods.getDevices(new ProgressObserver<BaseResponse>(context, listener), deviceType, boxId);
    }

    /**
     * 发送风扇开关指令
     */
    private void sendFanControl(boolean status) {
        // Needs a loaded setting with a deviceCode; before the first successful load this only
        // shows a toast.
        if (deviceSetting != null && !TextUtils.isEmpty(deviceSetting.deviceCode)) {
            DeviceControlReq req = new DeviceControlReq();
            req.deviceCode = deviceSetting.deviceCode;
            // true sends 1 and false sends 0, the same codes that workStatus uses.
            req.status = status ? 1 : 0;
            ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {
                    ToastUtils.showToast(getString(R.string.device_control_ok));
                    // workStatus follows the command only after the server accepts it.
                    workStatus = req.status;
                }

                @Override
                public void onFailure() {
                    // On failure the switch is set to the opposite of the command that was sent.
                    btnFan.setCheck(!status);
                }
            };
            ApiMethods.controlDevice(new ProgressObserver<BaseResponse>(context, listener), req);
        } else {
            ToastUtils.showToast("设备数据错误");
        }
    }

    /**
     * Cuts at the first dot without rounding: "-5.25" gives "-5" and ".5" gives an empty string;
     * null or empty input also gives "".
     */
    private String stripDecimals(String str) {
        if (!TextUtils.isEmpty(str)) {
            int dotIndex = str.indexOf(".");
            return dotIndex < 0 ? str : str.substring(0, dotIndex);
        }
        return "";
    }

    /**
     * 设置设置开关自动手动
     *
     * @param isAuto 是否是自动
     */
    private void setPattern(final boolean isAuto) {
        if (deviceSetting != null && !TextUtils.isEmpty(deviceSetting.deviceCode)) {
            DeviceSetReq req = new DeviceSetReq();
            req.deviceCode = deviceSetting.deviceCode;
            req.pattern = isAuto ? 1 : 0;
            req.linkageConfig = new LinkageConfig();
            ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {
                    ToastUtils.showToast(getString(R.string.device_go_control));
                    // The mode view changes only after success; fanAutoMode was already set by
                    // onViewClick before the request.
                    updateModeView(isAuto);
                }

                @Override
                public void onFailure() {
                    // Restores the flag that onViewClick set before the request, so the next tap
                    // on the same button sends again; the view was never changed.
                    fanAutoMode = !isAuto;
                }
            };
            ApiMethods.setDevice(new ProgressObserver<BaseResponse>(context, listener), req);
        } else {
            ToastUtils.showToast("设备数据错误");
        }
    }

    /**
     * 模式切换页面状态更新
     */
    private void updateModeView(boolean isAuto) {
        // Automatic highlights the auto button and shows llFanAuto while hiding the run switch;
        // manual does the reverse, so the switch is visible only in manual mode.
        if (isAuto) {
            ivFanAuto.setBackgroundResource(R.mipmap.ic_switch_on);
            ivFanManual.setBackgroundResource(R.mipmap.ic_switch_off);
            tvFanAuto.setTextColor(getColorCompat(R.color.colorAuto));
            tvFanManual.setTextColor(getColorCompat(R.color.colorGray));
            layoutSwitch.setVisibility(View.GONE);
            llFanAuto.setVisibility(View.VISIBLE);
        } else {
            ivFanManual.setBackgroundResource(R.mipmap.ic_switch_on);
            ivFanAuto.setBackgroundResource(R.mipmap.ic_switch_off);
            tvFanManual.setTextColor(getColorCompat(R.color.colorAuto));
            tvFanAuto.setTextColor(getColorCompat(R.color.colorGray));
            layoutSwitch.setVisibility(View.VISIBLE);
            llFanAuto.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tvTitle.setText(getString(R.string.device_fan));
        updateModeView(fanAutoMode);
        btnFan.setCheck(false);
        // Control is allowed only when app.getSelectedIndex() returns 0; otherwise the switch
        // stays disabled and taps on the mode buttons show login_tip1.
        controlEnabled=app.getSelectedIndex()==0;
        btnFan.setEnabled(controlEnabled);
        boxId = getIntent().getStringExtra("boxId");
        // deviceType defaults to -1, which counts as missing, so no request is made unless both
        // extras are present.
        deviceType = getIntent().getIntExtra("deviceType", -1);
        if (!TextUtils.isEmpty(boxId) && deviceType != -1) {
            loadDeviceData(boxId, deviceType);
        } else {
            ToastUtils.showToast("数据错误");
        }
        // The reported state is negated to form the command, so a checkState of true sends status
        // 0.
        btnFan.SetOnChangedListener(new SwitchView.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                LogUtils.log("状态更改监听-------------------" + checkState);
                sendFanControl(!checkState);
            }
        });
    }

    @Override
    public void onStatus(String message) {
        // Only messages whose data has deviceType 10 are applied; unlike applyResponse, any
        // workStatus other than 1 shows the stop text here.
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(message, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (deviceData != null && deviceData.deviceType == 10) {
            workStatus = deviceData.workStatus;
            if (workStatus == 1) {
                tvFanStatus.setText(getString(R.string.device_start));
                btnFan.setCheck(true);
            } else {
                tvFanStatus.setText(getString(R.string.device_stop));
                btnFan.setCheck(false);
            }
        }
    }

    @Override
    public void onConfig(String message) {
        MqttConfigMsg mqttConfigMsg = GsonUtils.getGson().fromJson(message, MqttConfigMsg.class);
        DeviceSetting data = mqttConfigMsg.data;
        // Uses the same deviceType filter, but a config message changes only the mode, not the CO2
        // limit texts.
        if (data != null && data.deviceType == 10) {
            LogUtils.log("风扇配置改变" + message);
            fanAutoMode=data.pattern ==1;
            updateModeView(fanAutoMode);
        }
    }

    @Override
    public void onData(String message) {

    }

    @Override
    public void onBackPressed() {
        // Returns workStatus to the caller under "workStatus" with RESULT_OK; the title back
        // button also routes here, so both exits report the same value.
        Intent intent = new Intent();
        intent.putExtra("workStatus", workStatus);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhaust);
        // Views must be bound before initView, which reads and configures the bound fields.
        ButterKnife.bind(this);
        applyNavBarStyle();
        needDeviceReceiver=true;
        setStatusBarDark(false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is set again on every resume, and only when deviceReceiver exists.
        if(deviceReceiver!=null){
            deviceReceiver.setReceiveData(this);
        }
    }

    @OnClick({R.id.layout_title_left, R.id.rl_fan_auto,R.id.rl_fan_manual})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_left:
                onBackPressed();
                break;
            case R.id.rl_fan_auto:
                // A mode request is sent only when the choice differs from the current mode; the
                // flag is flipped first, so a second tap while the request is pending sends
                // nothing.
                if(controlEnabled){
                    if(!fanAutoMode){
                        fanAutoMode=true;
                        setPattern(fanAutoMode);
                    }
                }else{
                    ToastUtils.showToast(context.getString(R.string.login_tip1));
                }

                break;
            case R.id.rl_fan_manual:
                if(controlEnabled){
                    if(fanAutoMode){
                        fanAutoMode=false;
                        setPattern(fanAutoMode);
                    }
                }else{
                    ToastUtils.showToast(context.getString(R.string.login_tip1));
                }
                break;

        }
    }
}
