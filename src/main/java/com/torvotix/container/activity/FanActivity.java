/*
 * Loads and edits one device's settings, then keeps the screen in step with pushed updates.
 * initViews reads boxId and deviceType from the intent and requests the device list;
 * applySettingResponse fills the shared fields deviceSetting, autoMode, workStatus, startTime and
 * endTime and draws the mode, switch and time views. Click handlers, the time picker and the
 * switch send requests through updateSetting or setFanStatus, and their callbacks change state
 * only on success. Requests need deviceSetting with a deviceCode from the load; without it they
 * stop with a toast. onStatus and onConfig repaint the views from messages passed in through
 * DeviceReceiver, and onBackPressed hands workStatus back to the caller.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.torvotix.container.utils.NavBarUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.PickerView;
import com.torvotix.container.view.RippleView;
import com.torvotix.container.view.SwitchView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Implements DeviceReceiver.ReceiveData so that onResume can register it to get status, config and
 * data messages.
 */
public class FanActivity extends BaseActivity implements DeviceReceiver.ReceiveData {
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
    @BindView(R.id.tv_fan_manual)
    TextView tvFanManual;
    @BindView(R.id.iv_fan_manual)
    ImageView ivFanManual;
    @BindView(R.id.rl_fan_manual)
    RelativeLayout rlFanManual;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.tv_fan_time)
    TextView tvFanTime;
    @BindView(R.id.layout_fan_time)
    RippleView layoutFanTime;
    @BindView(R.id.ll_fan_auto)
    LinearLayout llFanAuto;
    @BindView(R.id.btn_fan)
    SwitchView btnFan;
    @BindView(R.id.layout_switch)
    RelativeLayout layoutSwitch;
    @BindView(R.id.tv_fan_status)
    TextView tvFanStatus;

    /**
     * Starts as true, so the auto layout is drawn before any data loads. Afterwards it mirrors
     * pattern == 1, and the mode click handlers flip it before their request is sent.
     */
    boolean autoMode = true;
    /**
     * startTime and endTime seed the picker and stay null until the load or a config message
     * supplies both.
     */
    private String startTime, endTime, boxId;
    private DeviceSetting deviceSetting;
    private int deviceType;
    /**
     * Stays -1 until the load supplies a status, so onBackPressed returns -1 if the load never
     * succeeds.
     */
    private int workStatus = -1;

    /**
     * response.data is turned back into JSON and parsed as ArrayList<DeviceSetting> to get a typed
     * list, and only element 0 is used. A null or empty list leaves every field and view as it
     * was.
     */
    private void applySettingResponse(BaseResponse response) {
        Type type = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String json = GsonUtils.getGson().toJson(response.data);
        ArrayList<DeviceSetting> settings = GsonUtils.getGson().fromJson(json, type);
        if (settings != null && settings.size() > 0) {
            deviceSetting = settings.get(0);
            if (deviceSetting != null) {
                // Only pattern 1 counts as auto; any other value, 0 included, gives the manual
                // layout.
                autoMode = deviceSetting.pattern == 1;
                updateModeView(autoMode);
                ArrayList<DeviceData> deviceData = deviceSetting.deviceData;
                if (deviceData != null && deviceData.size() > 0) {
                    DeviceData data = deviceData.get(0);
                    workStatus = data.workStatus;
                    if (workStatus == 1) {
                        btnFan.setCheck(true);
                    } else {
                        btnFan.setCheck(false);
                    }
                    // The switch is unchecked for any status but 1. The label, though, reads off
                    // only for 0 and shows the loading text for anything else, such as -1.
                    tvFanStatus.setText(getString(data.workStatus == 1 ? R.string.on : (data.workStatus == 0 ? R.string.off : R.string.loading)));
                }
                // Only the first linkage config is read, and its times are shown joined by a
                // hyphen, even if either one is null.
                ArrayList<LinkageConfig> linkageConfigs = deviceSetting.linkageConfigs;
                if (linkageConfigs != null && linkageConfigs.size() > 0) {
                    LinkageConfig linkageConfig = linkageConfigs.get(0);
                    startTime = linkageConfig.startTime;
                    endTime = linkageConfig.endTime;
                    tvFanTime.setText(linkageConfig.startTime + "-" + linkageConfig.endTime);
                }
            }
        }
    }

    /**
     * On failure nothing changes, so the defaults drawn by initViews stay and deviceSetting stays
     * null.
     */
    private void requestDeviceSetting(String boxId, int deviceType) {
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                applySettingResponse(response);
            }

            @Override
            public void onFailure() {
            }
        };
        ApiMethods.getDevices(new ProgressObserver(context, listener), deviceType, boxId);
    }

    /**
     * Sends both mode changes and schedule changes. A non-empty start and end make it a schedule
     * change; otherwise only pattern matters and linkageConfig is sent empty. The picker always
     * passes auto as true, so saving a schedule also sends pattern 1.
     */
    private void updateSetting(boolean auto, String start, String end) {
        if (deviceSetting == null || TextUtils.isEmpty(deviceSetting.deviceCode)) {
            ToastUtils.showToast("设备数据错误");
            return;
        }
        DeviceSetReq req = new DeviceSetReq();
        req.deviceCode = deviceSetting.deviceCode;
        req.pattern = auto ? 1 : 0;
        req.linkageConfig = new LinkageConfig();
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            req.linkageConfig.startTime = start;
            req.linkageConfig.endTime = end;
        }
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                // Uses the same start/end test as the request to choose a branch. A schedule save
                // stores the times and text but does not redraw the mode, and a mode change
                // redraws the mode views only now.
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    ToastUtils.showToast(context.getString(R.string.set_success));
                    startTime = start;
                    endTime = end;
                    tvFanTime.setText(start + "-" + end);
                } else {
                    ToastUtils.showToast(getString(R.string.mode_success));
                    updateModeView(auto);
                }
            }

            @Override
            public void onFailure() {
                // Mode callers flip autoMode before sending, so this restores the value from before
                // the request; a schedule change left it as it was. The views were not redrawn,
                // because updateModeView runs only on success.
                if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
                    autoMode = !auto;
                }
            }
        };
        ApiMethods.setDevice(new ProgressObserver(context, listener), req);
    }

    /**
     * Sends 1 for on and 0 for off. workStatus changes only after the server accepts the request,
     * and failure sets the switch back.
     */
    private void setFanStatus(boolean status) {
        if (deviceSetting == null || TextUtils.isEmpty(deviceSetting.deviceCode)) {
            ToastUtils.showToast("设备数据错误");
            return;
        }
        DeviceControlReq req = new DeviceControlReq();
        req.deviceCode = deviceSetting.deviceCode;
        req.status = status ? 1 : 0;
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                ToastUtils.showToast(getString(R.string.set_success));
                // Stores the 1 or 0 that was sent, read back from the captured request.
                workStatus = req.status;
            }

            @Override
            public void onFailure() {
                btnFan.setCheck(!status);
            }
        };
        ApiMethods.controlDevice(new ProgressObserver(context, listener), req);
    }

    /**
     * Changes only views, never autoMode. Auto mode shows the schedule row and hides the on/off
     * switch, and manual mode does the reverse, so the switch can be reached only in manual mode.
     */
    private void updateModeView(boolean auto) {
        if (auto) {
            ivFanAuto.setBackgroundResource(R.drawable.straig_check);
            ivFanManual.setBackgroundResource(R.drawable.straig_uncheck);
            tvFanAuto.setTextColor(getColorCompat(R.color.maincolor));
            tvFanManual.setTextColor(getColorCompat(R.color.nuclear_gray));
            layoutSwitch.setVisibility(View.GONE);
            llFanAuto.setVisibility(View.VISIBLE);
        } else {
            ivFanManual.setBackgroundResource(R.drawable.straig_check);
            ivFanAuto.setBackgroundResource(R.drawable.straig_uncheck);
            tvFanManual.setTextColor(getColorCompat(R.color.maincolor));
            tvFanAuto.setTextColor(getColorCompat(R.color.nuclear_gray));
            layoutSwitch.setVisibility(View.VISIBLE);
            llFanAuto.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the defaults before the intent is read. If boxId is empty or deviceType is missing, no
     * request is made, deviceSetting stays null, and every later request stops in its null check.
     */
    private void initViews() {
        tvTitle.setText(getString(R.string.device_fan_item));
        updateModeView(autoMode);
        btnFan.setCheck(false);
        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        if (!TextUtils.isEmpty(boxId) && deviceType != -1) {
            requestDeviceSetting(boxId, deviceType);
        } else {
            ToastUtils.showToast("数据错误");
        }
        btnFan.SetOnChangedListener(new SwitchView.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                LogUtils.log("状态更改监听-------------------" + checkState);
                // Sends the inverse of checkState as SwitchView delivers it.
                setFanStatus(!checkState);
            }
        });
    }

    /**
     * A mode row acts only when checkAccountEnabled passes and the tap picks the other mode, so
     * tapping the current mode sends nothing. autoMode is flipped before the call so that
     * updateSetting gets the new value.
     */
    @OnClick({R.id.layout_title_left, R.id.rl_fan_auto, R.id.rl_fan_manual, R.id.layout_fan_time})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                onBackPressed();
                break;
            case R.id.rl_fan_auto:
                if(checkAccountEnabled() && !autoMode) {
                    autoMode = true;
                    updateSetting(autoMode, null, null);
                }
                break;
            case R.id.rl_fan_manual:
                if(checkAccountEnabled()&&autoMode) {
                    autoMode = false;
                    updateSetting(autoMode, null, null);
                }
                break;
            case R.id.layout_fan_time:
                if(checkAccountEnabled())
                    showTimePicker();
                break;
        }
    }

    /**
     * The window is dimmed while the picker is open and undimmed by its dismiss listener. The
     * picker opens on the current startTime and endTime, which may still be null.
     */
    private void showTimePicker() {
        PickerView pickerView = new PickerView(context, startTime, endTime);
        // The y offset of the navigation bar height keeps the bottom-anchored popup above that
        // bar.
        pickerView.showAtLocation((View) findViewById(R.id.layout_fan), Gravity.BOTTOM, 0, NavBarUtils.getNavigationBarHeight(this));
        pickerView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                undimWindow();
            }
        });
        pickerView.setOnSubmit(new PickerView.OnSubmit() {
            @Override
            public void onSubmit(String start, String end) {
                updateSetting(true, start, end);
            }
        });
        dimWindow();
    }

    /**
     * Acts only on messages whose deviceType is 9. Any status other than 1 shows as off, unlike
     * the load, which shows loading. The workStatus field is left alone, so onBackPressed still
     * returns the loaded or last confirmed value.
     */
    @Override
    public void onStatus(String data) {
        LogUtils.log("FaN:"+data);
        // A null result here would throw on the next line.
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(data, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (deviceData != null && deviceData.deviceType == 9) {
            if (deviceData.workStatus == 1) {
                tvFanStatus.setText(getString(R.string.on));
                btnFan.setCheck(true);
            } else {
                tvFanStatus.setText(getString(R.string.off));
                btnFan.setCheck(false);
            }
        }
    }

    /**
     * The local deviceSetting hides the field, so the deviceCode used by later requests still
     * comes from the load.
     */
    @Override
    public void onConfig(String data) {
        MqttConfigMsg configMsg = GsonUtils.getGson().fromJson(data, MqttConfigMsg.class);
        DeviceSetting deviceSetting = configMsg.data;
        if (deviceSetting != null && deviceSetting.deviceType == 9) {
            LogUtils.log("风扇配置改变"+data);
            LinkageConfig config = deviceSetting.linkageConfigs != null && deviceSetting.linkageConfigs.size() > 0 ? deviceSetting.linkageConfigs.get(0) : null;
            // The mode is always taken from the message, but the times change only when both are
            // non-empty.
            autoMode = deviceSetting.pattern == 1;
            updateModeView(autoMode);
            if (config != null && !TextUtils.isEmpty(config.startTime) && !TextUtils.isEmpty(config.endTime)) {
                tvFanTime.setText(config.startTime + "-" + config.endTime);
                startTime = config.startTime;
                endTime = config.endTime;
            }
        }
    }

    /**
     * Only logs messages whose deviceType is 9; no state changes.
     */
    @Override
    public void onData(String data) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(data, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (deviceData != null && deviceData.deviceType == 9) {
            LogUtils.log("LED_DATA:"+data);
        }
    }

    /**
     * The back arrow also routes here. The result is always RESULT_OK and carries workStatus,
     * which may be -1.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("workStatus", workStatus);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_setting);
        // Binding must come before initViews, which writes to the bound views.
        ButterKnife.bind(this);
        applyNavBarStyle();
        needDeviceReceiver = true;
        setStatusBarDark(false);
        initViews();
    }
    /**
     * Registers again on every resume, so this activity receives messages whenever it is in front
     * and deviceReceiver exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(deviceReceiver != null)
            deviceReceiver.setReceiveData(this);
    }
}
