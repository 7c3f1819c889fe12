/*
 * Shows the lights of one box as a list and keeps that list current from pushed device messages.
 * On creation it reads a box id and a device type from the launching intent, then requests the
 * device settings from the server. The returned data is converted into a typed list that feeds the
 * adapter. After that, status messages update a light's work status and config messages replace a
 * light's linkage and pattern. Pressing back always returns RESULT_OK with a workStatus of 1 if
 * any light is working, otherwise 0.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.adapter.LedSAdapter;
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
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * ReceiveData receives the status, config and data messages that are pushed while the screen is in
 * front.
 */
public class LEDSActivity extends BaseActivity implements DeviceReceiver.ReceiveData {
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
    @BindView(R.id.gv_led)
    ListView gvLed;

    private String boxId;
    private int deviceType;
    /**
     * This list is shared by the adapter, isAnyWorking and onConfig, so onConfig edits its items
     * in place and then notifies the adapter.
     */
    private ArrayList<DeviceSetting> deviceSettings;
    private LedSAdapter ledAdapter;

    private void initData() {
        tvTitle.setText(getString(R.string.lbl_title_led_siuation));
        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // Both extras are required; -1 is the fallback used when deviceType is missing. On bad
        // input only a toast is shown and nothing is requested, so the list stays empty.
        if (TextUtils.isEmpty(boxId) || deviceType == -1) {
            ToastUtils.showToast("数据错误");
            return;
        }

        requestDeviceSettings(boxId, deviceType);
    }

    private void requestDeviceSettings(final String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                handleSettingsResponse(response);
            }

            @Override
            public void onFailure() {

            }
        };

        // The response arrives later through onNext. Until then deviceSettings and ledAdapter
        // remain null.
        ProgressObserver<BaseResponse> observer = new ProgressObserver<>(context, listener);
        ApiMethods.getDevices(observer, deviceType, boxId);
    }

    private void handleSettingsResponse(BaseResponse response) {
        // A TypeToken keeps the generic element type, which a plain class literal for ArrayList
        // would lose.
        Type deviceSettingsType = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        // response.data is turned back into JSON and then parsed again, so that it can be read as
        // a list of DeviceSetting.
        String deviceSettingsJson = GsonUtils.getGson().toJson(response.data);
        deviceSettings = GsonUtils.getGson().fromJson(deviceSettingsJson, deviceSettingsType);

        // If the list is null or empty, no adapter is created, so later status updates are skipped
        // by the null check in onStatus.
        if (deviceSettings != null && deviceSettings.size() > 0) {
            // Role 0 controls the lights; an observer (1) gets the list read-only.
            boolean controllable = app.getSelectedIndex() == 0;
            ledAdapter = new LedSAdapter(this, context, deviceSettings,
                    R.layout.item_led_s, controllable);
            gvLed.setAdapter(ledAdapter);
        }
    }

    @OnClick({R.id.layout_title_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                onBackPressed();
                break;
        }
    }

    /**
     * Only the first DeviceData of each setting is checked. For example, settings whose first
     * entries have workStatus 0, 1 and 0 give true at the second one.
     */
    private boolean isAnyWorking() {
        if (deviceSettings != null && deviceSettings.size() > 0) {
            for (int i = 0; i < deviceSettings.size(); i++) {
                ArrayList<DeviceData> deviceDatas = deviceSettings.get(i).deviceData;
                if (deviceDatas != null && deviceDatas.size() > 0) {
                    if (deviceDatas.get(0).workStatus == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The caller gets 1 or 0, derived from the list as it stands, including any live status
        // updates already applied.
        intent.putExtra("workStatus", isAnyWorking() ? 1 : 0);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_led);
        ButterKnife.bind(this);
        setStatusBarDark(false);
        applyNavBarStyle();

        // This flag is set before initData and before onResume, the point where deviceReceiver is
        // given this activity as its listener.
        needDeviceReceiver = true;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered again on every resume, so this screen gets the messages while
        // it is in front.
        if (deviceReceiver != null) {
            deviceReceiver.setReceiveData(this);
        }
    }

    @Override
    public void onStatus(String status) {
        // The status JSON is parsed into MqttMsg. Only messages whose data has device type 7 reach
        // the adapter, which matches by deviceCode.
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(status, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (deviceData != null) {
            // 7: LED device type
            if (deviceData.deviceType == 7) {
                LogUtils.log("LED STATE:" + status);
                if (ledAdapter != null) {
                    ledAdapter.updateWorkStatus(deviceData.deviceCode, deviceData.workStatus);
                }
            }
        }
    }

    @Override
    public void onConfig(String config) {
        MqttConfigMsg configMsg = GsonUtils.getGson().fromJson(config, MqttConfigMsg.class);
        DeviceSetting setting = configMsg.data;
        if (setting != null) {
            if (setting.deviceType == 7) {
                LogUtils.log("LED配置改变" + config);
                ArrayList<LinkageConfig> lc = setting.linkageConfigs;
                // Only config messages with a non-empty linkageConfigs list are applied. The first
                // setting with the same deviceCode takes both linkageConfigs and pattern, and the
                // loop then stops.
                if (lc != null && lc.size() > 0) {
                    if (deviceSettings != null) {
                        for (int i = 0; i < deviceSettings.size(); i++) {
                            DeviceSetting item = deviceSettings.get(i);
                            if (setting.deviceCode.equals(item.deviceCode)) {
                                item.linkageConfigs = setting.linkageConfigs;
                                item.pattern = setting.pattern;
                                ledAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onData(String data) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(data, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (deviceData != null) {
            // Data messages for device type 7 are only logged and change no state.
            if (deviceData.deviceType == 7) {
                LogUtils.log("LED DATA:" + data);
            }
        }
    }

}
