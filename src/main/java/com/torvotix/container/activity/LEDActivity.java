/*
 * Lists the lighting devices of one box, fetched over HTTP, in a ListView through LedAdapter2, and
 * keeps them current from pushed messages. loadIntentData reads boxId and deviceType,
 * requestDevices fetches the settings, and handleDeviceResponse stores them in deviceSettings and
 * creates the adapter. Once onResume registers the activity with deviceReceiver, onStatus passes
 * deviceType 7 work states to the adapter and onConfig replaces the linkage configs and pattern of
 * the matching device. Leaving the screen returns a workStatus result of 1 when any device is
 * working, otherwise 0.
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
import com.torvotix.container.adapter.LedAdapter2;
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

public class LEDActivity extends BaseActivity implements DeviceReceiver.ReceiveData {
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.gv_led)
    ListView gvLed;

    private LedAdapter2 ledAdapter;
    /**
     * Filled only from the HTTP response; onConfig edits its entries in place and hasWorkingDevice
     * reads it when the screen closes.
     */
    private ArrayList<DeviceSetting> deviceSettings;

    private String boxId;  // 网关ID
    private int deviceType;

    /**
     * ButterKnife binds the views before loadIntentData runs, because loadIntentData writes to
     * tvTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led2);
        ButterKnife.bind(this);
        setStatusBarDark(false);
        applyNavBarStyle();
        needDeviceReceiver = true;
        loadIntentData();
    }

    private void handleDeviceResponse(BaseResponse response) {
        Type t = new TypeToken<ArrayList<DeviceSetting>>() {}.getType();
        String jsonString = GsonUtils.getGson().toJson(response.data);
        // The adapter is only created for a non-empty list, so with no devices the ListView stays
        // empty and ledAdapter stays null. manual is true when app.getSelectedIndex() returns 0,
        // and it is passed to the adapter.
        deviceSettings = GsonUtils.getGson().fromJson(jsonString, t);
        if (deviceSettings != null && deviceSettings.size() > 0) {
            boolean manual = app.getSelectedIndex() == 0;
            ledAdapter = new LedAdapter2(this, context, deviceSettings, R.layout.item_led2, manual);
            gvLed.setAdapter(ledAdapter);
        }
    }

    /**
     * Failures are ignored, leaving deviceSettings and ledAdapter unset.
     */
    private void requestDevices(String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                handleDeviceResponse(response);
            }

            @Override
            public void onFailure() {
            }
        };
        ProgressObserver<BaseResponse> observer = new ProgressObserver<>(context, observerOnNextListener);
        ApiMethods.getDevices(observer, deviceType, boxId);
    }

    /**
     * Looks only at the first DeviceData of each setting and stops at the first workStatus of 1;
     * for three devices with states 0, 1, 0 it returns true after the second. A null or empty
     * list, or devices without data, give false.
     */
    private boolean hasWorkingDevice() {
        boolean isWorking = false;
        if (deviceSettings != null && deviceSettings.size() > 0) {
            for (int i = 0; i < deviceSettings.size(); i++) {
                DeviceSetting ds = deviceSettings.get(i);
                ArrayList<DeviceData> ddList = ds.deviceData;
                if (ddList != null && ddList.size() > 0) {
                    int workStatus = ddList.get(0).workStatus;
                    if (workStatus == 1) {
                        isWorking = true;
                        break;
                    }
                }
            }
        }
        return isWorking;
    }


    private void loadIntentData() {
        tvTitle.setText(getString(R.string.text_lighting));
        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // Without a boxId, or with deviceType missing (-1), a toast is shown and nothing is
        // requested.
        if (TextUtils.isEmpty(boxId) || deviceType == -1) {
            ToastUtils.showToast("数据错误");
            return;
        }
        requestDevices(boxId, deviceType);
    }

    /**
     * Status pushes for deviceType 7 update one row's work state by deviceCode; before the list
     * has loaded, ledAdapter is null and the push is dropped.
     */
    @Override
    public void onStatus(String msg) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(msg, MqttMsg.class);
        DeviceData data = mqttMsg.data;
        if (data == null || data.deviceType != 7)
            return;
        if (ledAdapter != null) {
            ledAdapter.updateWorkStatusByCode(data.deviceCode, data.workStatus);
        }
    }

    @Override
    public void onConfig(String msg) {
        MqttConfigMsg configMsg = GsonUtils.getGson().fromJson(msg, MqttConfigMsg.class);
        DeviceSetting config = configMsg.data;
        if (config == null || config.deviceType != 7)
            return;
        LogUtils.log("LED配置改变" + msg);
        //更新配置信息
        ArrayList<LinkageConfig> linkageConfigs = config.linkageConfigs;
        // Configs are matched by deviceCode and copied into the stored setting along with its
        // pattern, and a device not in the list is ignored. deviceSettings can only be non-empty
        // after ledAdapter was created, so notifyDataSetChanged inside the loop always has an
        // adapter.
        if (linkageConfigs == null || linkageConfigs.size() <= 0 || deviceSettings == null)
            return;
        for (int i = 0; i < deviceSettings.size(); i++) {
            DeviceSetting ds = deviceSettings.get(i);
            if (config.deviceCode.equals(ds.deviceCode)) {
                ds.linkageConfigs = config.linkageConfigs;
                ds.pattern = config.pattern;
                ledAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Data pushes are only logged for lighting devices; the list is not changed.
     */
    @Override
    public void onData(String msg) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(msg, MqttMsg.class);
        DeviceData data = mqttMsg.data;
        if (data == null || data.deviceType != 7)
            return;
        LogUtils.log("LED DATA:" + msg);
    }

    /**
     * The result is set before finish so the caller gets the workStatus flag whenever the screen
     * closes through this method; both the system back key and the title's back area call it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("workStatus", hasWorkingDevice() ? 1 : 0);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * The title's back area goes through onBackPressed so it also returns the workStatus result
     * rather than only finishing.
     */
    @OnClick(R.id.layout_title_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                onBackPressed();
                break;
        }
    }


    /**
     * Registers this activity as the receiver's listener on each resume when the inherited
     * deviceReceiver exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (deviceReceiver != null) {
            deviceReceiver.setReceiveData(this);
        }
    }

}
