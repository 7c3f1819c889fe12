/*
 * Controls one CO2 device: it shows the device's online or alert status, switches between
 * automatic and manual mode, turns the device on or off in manual mode and lists its linkage
 * rules. On creation it reads boxId and deviceType from the intent and loads the device settings,
 * which fill the mode, switch, status and rule list. Mode changes and switch toggles send requests
 * built from the loaded deviceCode and roll back local state on failure. Pushed status and config
 * messages for deviceType 12 refresh the same views once onResume has registered the activity.
 * Leaving returns the last known work status to the caller.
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
import com.torvotix.container.adapter.CO2Adapter;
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
import com.torvotix.container.view.MyListView;
import com.torvotix.container.view.SwitchView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CO2Activity extends BaseActivity implements DeviceReceiver.ReceiveData {

    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_co2_auto)
    TextView tvCo2Auto;
    @BindView(R.id.tv_co2_manual)
    TextView tvCo2Manual;
    @BindView(R.id.iv_co2_auto)
    ImageView ivCo2Auto;
    @BindView(R.id.iv_co2_manual)
    ImageView ivCo2Manual;
    @BindView(R.id.layout_co2_item2)
    LinearLayout layoutCo2Item2;
    @BindView(R.id.layout_co2_item1)
    LinearLayout layoutCo2Item1;
    @BindView(R.id.tv_co2_workstatus)
    TextView tvCo2Workstatus;
    @BindView(R.id.layout_switch)
    RelativeLayout layoutSwitch;
    @BindView(R.id.btn_co2)
    SwitchView btnCo2;
    @BindView(R.id.rl_co2_auto)
    RelativeLayout rlCo2Auto;
    @BindView(R.id.rl_co2_manual)
    RelativeLayout rlCo2Manual;
    @BindView(R.id.iv_liquid)
    ImageView ivLiquid;
    @BindView(R.id.tv_auto2)
    TextView tvAuto2;
    @BindView(R.id.lv_co2)
    MyListView lvCo2;
    @BindView(R.id.layout_co2)
    LinearLayout layoutCo2;
    @BindView(R.id.layout_liquid_top)
    LinearLayout layoutLiquidTop;

    private CO2Adapter adapter;

    /**
     * True only when app.getSelectedIndex() is 0; decides whether the on/off switch accepts input.
     */
    private boolean switchEnabled;

    //是否是自动模式
    boolean autoMode = true;
    private String boxId;
    /**
     * Null until the settings load; controlDevice and setPattern both refuse to send without it.
     */
    private DeviceSetting deviceSetting;
    private int deviceType;

    /**
     * Last known work status: -1 until loaded, then the value from the server, from a push or from
     * a successful control request. onBackPressed returns it.
     */
    private int workStatus = -1;


    /**
     * Turns the generic response data into a DeviceSetting list by serialising and reparsing it
     * with Gson, then applies only the first entry. Pattern 1 selects auto mode, workStatus 1
     * checks the switch, and alertStatus picks the status text (1 alarm, 0 online, anything else
     * offline).
     */
    private void showDeviceSetting(BaseResponse baseResponse) {

        Type type = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String str = GsonUtils.getGson().toJson(baseResponse.data);

        ArrayList<DeviceSetting> deviceSettingList = GsonUtils.getGson().fromJson(str, type);
        if (deviceSettingList != null && deviceSettingList.size() > 0) {
            deviceSetting = deviceSettingList.get(0);
            if (deviceSetting != null) {
                /*自动模式开启*/
                autoMode = deviceSetting.pattern == 1;
                updateModeView(autoMode);

                ArrayList<DeviceData> deviceDataList = deviceSetting.deviceData;
                if (deviceDataList != null && deviceDataList.size() > 0) {
                    DeviceData deviceData = deviceDataList.get(0);

                    workStatus = deviceData.workStatus;
                    if (workStatus == 1) {
                        btnCo2.setCheck(true);

                    } else {
                        btnCo2.setCheck(false);
                    }

                    int alarmStatus = deviceData.alertStatus;
                    if (alarmStatus == 1) {
                        tvCo2Workstatus.setText(getString(R.string.alarm_device_status_yellow));

                    } else if (alarmStatus == 0) {
                        tvCo2Workstatus.setText(getString(R.string.device_onlie));

                    } else {
                        tvCo2Workstatus.setText(getString(R.string.device_off_line));

                    }

                }

                ArrayList<LinkageConfig> linkageConfigList = deviceSetting.linkageConfigs;
                if (linkageConfigList != null && linkageConfigList.size() > 0) {
                    // Rules are editable only when app.getSelectedIndex() is 0, the same test used
                    // for the switch. A null or empty list keeps any adapter already set.
                    boolean editEnabled = (app.getSelectedIndex() == 0);
                    adapter = new CO2Adapter(this, context, linkageConfigList,
                            deviceSetting.deviceCode, R.layout.item_co2_show, editEnabled);
                    lvCo2.setAdapter(adapter);
                }
            }
        }
    }

    private void requestDeviceSetting(String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> onNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse t) {
                showDeviceSetting(t);
            }

            @Override
            public void onFailure() {

            }
        };
        ApiMethods.getDevices(new ProgressObserver(context, onNextListener), deviceType, boxId);

    }

    /**
     * Sends an on (1) or off (0) command for the loaded device. On success the sent status is
     * stored in workStatus; on failure the switch is set to !enable.
     */
    private void controlDevice(boolean enable) {
        if (deviceSetting == null || TextUtils.isEmpty(deviceSetting.deviceCode)) {
            ToastUtils.showToast("设备数据错误");
            return;
        }
        DeviceControlReq req = new DeviceControlReq();
        req.deviceCode = deviceSetting.deviceCode;
        req.status = enable ? 1 : 0;

        ObserverOnNextListener<BaseResponse> onNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse t) {
                ToastUtils.showToast(getString(R.string.device_control_success));
                workStatus = req.status;
            }

            @Override
            public void onFailure() {
                btnCo2.setCheck(!enable);
            }
        };
        ApiMethods.controlDevice(new ProgressObserver(context, onNextListener), req);

    }

    /**
     * Sends the new pattern (1 auto, 0 manual) with an empty LinkageConfig. The caller has already
     * changed autoMode, so the radio views change only on success, and failure puts autoMode back
     * to its previous value.
     */
    private void setPattern(boolean autoEnabled) {
        if (deviceSetting == null || TextUtils.isEmpty(deviceSetting.deviceCode)) {
            ToastUtils.showToast("设备数据错误");
            return;
        }
        DeviceSetReq req = new DeviceSetReq();
        req.deviceCode = deviceSetting.deviceCode;
        req.pattern = autoEnabled ? 1 : 0;
        req.linkageConfig = new LinkageConfig();

        ObserverOnNextListener<BaseResponse> onNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse t) {
                ToastUtils.showToast(getString(R.string.setting_success));
                updateModeView(autoEnabled);
            }

            @Override
            public void onFailure() {
                autoMode = !autoEnabled;
            }
        };
        ApiMethods.setDevice(new ProgressObserver(context, onNextListener), req);
    }


    /**
     * In auto mode the auto radio is pressed, the on/off switch is hidden and the second item row
     * is shown; manual mode does the reverse. The switch is therefore only reachable in manual
     * mode.
     */
    private void updateModeView(boolean autoEnabled) {
        if (autoEnabled) {
            ivCo2Auto.setBackgroundResource(R.mipmap.radiobutton_pressed);
            ivCo2Manual.setBackgroundResource(R.mipmap.radiobutton_normal);
            tvCo2Auto.setTextColor(getColorCompat(R.color.red_bleeding_color));
            tvCo2Manual.setTextColor(getColorCompat(R.color.black_333333));
            layoutSwitch.setVisibility(View.GONE);
            layoutCo2Item2.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps tvAuto2's space in the layout while in auto mode.
            tvAuto2.setVisibility(View.INVISIBLE);

        } else {
            ivCo2Manual.setBackgroundResource(R.mipmap.radiobutton_pressed);
            ivCo2Auto.setBackgroundResource(R.mipmap.radiobutton_normal);
            tvCo2Manual.setTextColor(getColorCompat(R.color.red_bleeding_color));
            tvCo2Auto.setTextColor(getColorCompat(R.color.black_333333));
            layoutSwitch.setVisibility(View.VISIBLE);
            layoutCo2Item2.setVisibility(View.GONE);
            tvAuto2.setVisibility(View.VISIBLE);

        }

    }

    private void initView() {
        tvTitle.setText(getString(R.string.co2_title));

        // Draws the default auto mode before the settings arrive, so the radio buttons show a
        // selection from the start.
        updateModeView(autoMode);

        /*开关权限*/
        switchEnabled = (app.getSelectedIndex() == 0);
        // The switch starts unchecked and stays so until the settings response or a push sets it.
        btnCo2.setEnabled(switchEnabled);
        btnCo2.setCheck(false);

        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);

        if (!TextUtils.isEmpty(boxId) && deviceType != -1) {
            requestDeviceSetting(boxId, deviceType);

        } else {
            ToastUtils.showToast("数据错误");
        }


        // Each change calls controlDevice with !checkState. Trace: if checkState is true, enable
        // is false and an off command is sent; on failure setCheck(!enable) sets the switch back
        // to true.
        btnCo2.SetOnChangedListener(new SwitchView.OnChangedListener() {
            @Override
            public void OnChanged(boolean checkState) {
                controlDevice(!checkState);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before initView
        // uses the views.
        setContentView(R.layout.activity_co2);
        ButterKnife.bind(this);
        applyNavBarStyle();
        needDeviceReceiver = true;
        setStatusBarDark(false);
        initView();
    }

    /**
     * Back goes through onBackPressed so the work status result is set. The right title opens
     * history for the loaded device. The auto and manual rows need checkAccountEnabled to pass and
     * return early when that mode is already active.
     */
    @OnClick({R.id.layout_title_left, R.id.layout_title_right, R.id.rl_co2_auto,
            R.id.rl_co2_manual})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left: {
                onBackPressed();
            }
            break;

            case R.id.layout_title_right: {
                if (deviceSetting != null) {
                    Intent intent = new Intent(context, HistoryActivity.class);
                    intent.putExtra("deviceCode", deviceSetting.deviceCode);
                    intent.putExtra("deviceType", deviceType);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("设备数据异常");
                }


            }
            break;

            case R.id.rl_co2_auto: {
                if (!checkAccountEnabled()) {
                    return;
                }
                if (autoMode) {
                    return;
                }
                // autoMode changes before the request, so a second tap on the same row returns
                // early; setPattern's failure branch restores it.
                autoMode = true;
                setPattern(autoMode);
            }
            break;

            case R.id.rl_co2_manual: {
                if (!checkAccountEnabled()) {
                    return;
                }
                if (!autoMode) {
                    return;
                }
                autoMode = false;
                setPattern(autoMode);
            }
            break;
        }

    }

    /**
     * Handles pushed status only for deviceType 12. It stores the work status and sets the switch,
     * writing the alarm text when the status is 1 and the online text otherwise.
     */
    @Override
    public void onStatus(String json) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(json, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (deviceData != null) {
            LogUtils.log("CO2状态改变");
            if (deviceData.deviceType == 12) {
                workStatus = deviceData.workStatus;
                if (workStatus == 1) {
                    tvCo2Workstatus.setText(getString(R.string.alarm_device_status_yellow));
                    btnCo2.setCheck(true);
                } else {
                    tvCo2Workstatus.setText(getString(R.string.device_onlie));
                    btnCo2.setCheck(false);
                }
            }

        }
    }


    /**
     * Pushed config for deviceType 12 replaces the mode and rebuilds the rule list adapter from
     * the pushed configs, with the same edit rule as the first load.
     */
    @Override
    public void onConfig(String json) {
        MqttConfigMsg mqttMsg = GsonUtils.getGson().fromJson(json, MqttConfigMsg.class);
        DeviceSetting configData = mqttMsg.data;
        if (configData != null) {
            if (configData.deviceType == 12) {
                LogUtils.log("CO2配置改变");
                autoMode = configData.pattern == 1;
                updateModeView(autoMode);
                ArrayList<LinkageConfig> linkageConfigList = configData.linkageConfigs;
                boolean editEnabled = (app.getSelectedIndex() == 0);
                adapter = new CO2Adapter(this, context, linkageConfigList,
                        configData.deviceCode, R.layout.item_co2_show, editEnabled);
                lvCo2.setAdapter(adapter);

            }

        }
    }

    /**
     * Data pushes are not used on this screen.
     */
    @Override
    public void onData(String json) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the receiver's callback on every resume, so pushes reach it
        // again after it returns to the foreground.
        if (this.deviceReceiver != null) {
            this.deviceReceiver.setReceiveData(this);
        }
    }

    /**
     * Returns workStatus (-1 if it was never loaded) with RESULT_OK and then finishes. Super is
     * not called, so every back press goes through this path and sets the result.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("workStatus", workStatus);
        setResult(RESULT_OK, intent);
        finish();
    }
}
