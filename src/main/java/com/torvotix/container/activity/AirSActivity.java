/*
 * Shows one box's fan state in tvFanStatus and its linkage configs in lvAir. initData reads boxId
 * and deviceType from the Intent, and loadSettings requests the settings. handleSettingResponse
 * takes the first DeviceSetting, sets the fan label from its first reading and builds the
 * AirAdapter with its last flag true. Once onResume registers the activity with deviceReceiver,
 * onStatus and onConfig accept only messages whose deviceType matches the Intent, and onConfig
 * refills the list the adapter shares. Pushed readings through onData change nothing.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.adapter.AirAdapter;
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

public class AirSActivity extends BaseActivity implements DeviceReceiver.ReceiveData {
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
    @BindView(R.id.lv_air)
    ListView lvAir;
    @BindView(R.id.tv_fan_status)
    TextView tvFanStatus;
    private String boxId;
    private AirAdapter adapter;
    private DeviceSetting deviceSetting;
    private ArrayList<LinkageConfig> linkageConfigs;

    /**
     * Comes from the Intent and is -1 if absent. Besides choosing the request, it filters every
     * pushed status and config.
     */
    private int deviceType;
    /**
     * Holds the workStatus last read by updateFanStatus, and stays -1 until a load supplies a
     * reading.
     */
    private int workStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_s);
        // Binding must precede initData, which writes tvTitle through a bound field.
        ButterKnife.bind(this);
        applyNavBarStyle();
        needDeviceReceiver = true;
        setStatusBarDark(false);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume so pushed messages reach onStatus and onConfig.
        if (null != deviceReceiver) {
            deviceReceiver.setReceiveData(this);
        }
    }

    /**
     * Only the first setting is used. A null or empty list, or a setting without readings or
     * configs, leaves the fan label or the adapter as it was.
     */
    private void handleSettingResponse(BaseResponse response) {
        Type type = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String jsonResponse = GsonUtils.getGson().toJson(response.data);
        ArrayList<DeviceSetting> items = GsonUtils.getGson().fromJson(jsonResponse, type);
        if (null != items && items.size() > 0) {
            deviceSetting = items.get(0);
            if (null != deviceSetting) {
                ArrayList<DeviceData> deviceData = deviceSetting.deviceData;
                if (deviceData != null && deviceData.size() > 0) {
                    updateFanStatus(deviceData);
                }
                ArrayList<LinkageConfig> linkageConfigs = deviceSetting.linkageConfigs;
                if (linkageConfigs != null && linkageConfigs.size() > 0) {
                    initAdapter(linkageConfigs);
                }
            }
        }
    }

    private void loadSettings(String boxId, int deviceType) {
        ObserverOnNextListener observerOnNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                handleSettingResponse(response);
            }

            @Override
            public void onFailure() {

            }
        };
        // A failed request does nothing, so the adapter stays null until onConfig creates it.
        ApiMethods.getDevices(new ProgressObserver(context, observerOnNextListener), deviceType, boxId);
    }

    /**
     * The adapter receives the field's own list object, so onConfig's clear and addAll show after
     * notifyDataSetChanged. deviceSetting must already be set, because its deviceCode is read
     * here.
     */
    private void initAdapter(ArrayList<LinkageConfig> linkageConfigs) {
        this.linkageConfigs = linkageConfigs;
        boolean isManager = app.getSelectedIndex() == 0;
        adapter = new AirAdapter(this, context, this.linkageConfigs, deviceSetting.deviceCode, R.layout.item_air_device, isManager, true);
        lvAir.setAdapter(adapter);
    }

    /**
     * Only the first reading counts. workStatus 1 shows open, 0 shows close, and any other value,
     * such as 2, shows the low label.
     */
    private void updateFanStatus(ArrayList<DeviceData> deviceData) {
        if (deviceData != null && deviceData.size() > 0) {
            DeviceData data = deviceData.get(0);
            workStatus = data.workStatus;
            if (workStatus == 1) {
                tvFanStatus.setText(getString(R.string.status_open));
            } else if (workStatus == 0) {
                tvFanStatus.setText(getString(R.string.status_close));
            } else {
                tvFanStatus.setText(getString(R.string.data_low));
            }
        }
    }

    /**
     * A null or empty boxId, or a deviceType of -1, shows a toast and stops before any request is
     * sent.
     */
    private void initData() {
        tvTitle.setText(getString(R.string.item_name_s_air));
        Intent intent = getIntent();
        boxId = intent.getStringExtra("boxId");
        deviceType = intent.getIntExtra("deviceType", -1);
        if (TextUtils.isEmpty(boxId) || deviceType == -1) {
            ToastUtils.showToast("数据错误");
            return;
        }
        loadSettings(boxId, deviceType);
    }

    /**
     * Only messages of the opened type (19, or 8 on model 1 boxes) apply. Here every value except
     * 1 shows close, with no third state as in updateFanStatus.
     */
    @Override
    public void onStatus(String code) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(code, MqttMsg.class);
        DeviceData data = mqttMsg.data;
        if (null != data && data.deviceType == deviceType) {
            if (data.workStatus == 1) {
                tvFanStatus.setText(getString(R.string.status_open));
            } else {
                tvFanStatus.setText(getString(R.string.status_close));
            }
        }
    }

    /**
     * Only configs of the opened type with a linkage list apply, and the shared list is refilled in
     * place for the adapter; while the load has set no adapter, the pushed setting and list set it.
     */
    @Override
    public void onConfig(String code) {
        MqttConfigMsg mqttMsg = GsonUtils.getGson().fromJson(code, MqttConfigMsg.class);
        DeviceSetting deviceSetting = mqttMsg.data;
        if (null != deviceSetting && deviceSetting.deviceType == deviceType && null != deviceSetting.linkageConfigs) {
            LogUtils.log("空调配置改变" + code);
            if (null == adapter) {
                // Set before initAdapter, which reads deviceSetting.deviceCode.
                this.deviceSetting = deviceSetting;
                initAdapter(deviceSetting.linkageConfigs);
                return;
            }
            // A non-null adapter means initAdapter has already stored a non-null list, and the
            // size check only skips clearing an empty one.
            if (linkageConfigs != null && linkageConfigs.size() > 0) {
                linkageConfigs.clear();
            }
            linkageConfigs.addAll(deviceSetting.linkageConfigs);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pushed readings are ignored here, and the fan label changes only through the load and
     * onStatus.
     */
    @Override
    public void onData(String data) {

    }

    /**
     * Only the left title layout acts, closing the screen, and a click on tvTitleRight does
     * nothing.
     */
    @OnClick({R.id.layout_title_left, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                finish();
                break;
            default:
                break;
        }
    }
}
