/*
 * Shows one box's air readings and its linkage configs: a type 4 reading fills tvAirTemp and
 * tvLiquidEc, a type 5 reading fills tvAirHumi and tvLiquidPh, and lvAir lists the configs.
 * initData reads boxId and deviceType from the launching Intent, and loadSettings requests the
 * settings. handleSettingResponse then takes the first DeviceSetting, fills the reading views and
 * builds the AirAdapter. After onResume registers the activity with deviceReceiver, pushed
 * messages arrive as onData (readings), onStatus (open or close state) and onConfig (configs). The
 * adapter shares the linkageConfigs list, so onConfig refills that list in place.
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
import com.torvotix.container.utils.UnitUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AirActivity extends BaseActivity implements DeviceReceiver.ReceiveData {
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
    @BindView(R.id.tv_liquid_ec)
    TextView tvLiquidEc;
    @BindView(R.id.tv_liquid_ph)
    TextView tvLiquidPh;
    @BindView(R.id.layout_liquid_top)
    LinearLayout layoutLiquidTop;
    @BindView(R.id.lv_air)
    ListView lvAir;
    @BindView(R.id.tv_air_temp)
    TextView tvAirTemp;
    @BindView(R.id.tv_air_humi)
    TextView tvAirHumi;

    private String boxId;
    private AirAdapter adapter;
    /**
     * Holds the first setting from the load, or the pushed one when onConfig creates the adapter.
     * initAdapter reads its deviceCode, so it must be set before initAdapter runs.
     */
    private DeviceSetting deviceSetting;
    /**
     * Holds the same list object the adapter displays. Only initAdapter assigns it, and it is
     * never null once adapter is non-null.
     */
    private ArrayList<LinkageConfig> linkageConfigs;
    /**
     * Comes from the Intent and is -1 when the extra is absent.
     */
    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air);
        // Binding must come before initData, because initData writes tvTitle and the bound fields
        // stay null until ButterKnife.bind runs.
        ButterKnife.bind(this);
        applyNavBarStyle();
        needDeviceReceiver = true;
        setStatusBarDark(false);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume so that pushed messages reach this activity's onStatus,
        // onConfig and onData. If no receiver exists, nothing is registered.
        if (null != deviceReceiver) {
            deviceReceiver.setReceiveData(this);
        }
    }

    /**
     * Serializing response.data and parsing it back with the TypeToken turns whatever object it
     * holds into an ArrayList<DeviceSetting>; the anonymous subclass keeps the element type at
     * runtime. Only the first setting is used. A null or empty list, or a setting without readings
     * or configs, leaves the matching views or the adapter untouched, so onConfig may still create
     * the adapter later.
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
                    updateStatusViews(deviceData);
                }
                // This local shadows the field. initAdapter stores it, so the field and
                // deviceSetting.linkageConfigs end up as one object.
                ArrayList<LinkageConfig> linkageConfigs = deviceSetting.linkageConfigs;
                if (linkageConfigs != null && linkageConfigs.size() > 0) {
                    initAdapter(linkageConfigs);
                }
            }
        }
    }

    /**
     * onNext passes the response to handleSettingResponse. onFailure does nothing, so the views
     * keep their layout text and adapter stays null.
     */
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
        ApiMethods.getDevices(new ProgressObserver(context, observerOnNextListener), deviceType, boxId);
    }

    /**
     * Gives the stored list object itself to a new AirAdapter, which is why onConfig can refill
     * the list and call notifyDataSetChanged. isManager is true only when app.getSelectedIndex()
     * returns 0. Each call replaces the ListView's adapter.
     */
    private void initAdapter(ArrayList<LinkageConfig> linkageConfigs) {
        this.linkageConfigs = linkageConfigs;
        boolean isManager = app.getSelectedIndex() == 0;
        adapter = new AirAdapter(this, context, this.linkageConfigs, deviceSetting.deviceCode, R.layout.item_air_device, isManager, false);
        lvAir.setAdapter(adapter);
    }

    /**
     * Walks every reading and ignores types other than 4 and 5. alertStatus 1 shows the high label
     * with the value, 2 shows the low label with the unknown text in place of the value, and any
     * other status shows the normal label with the value. When two readings share a type, the
     * later one wins.
     */
    private void updateStatusViews(ArrayList<DeviceData> deviceData) {
        for (int i = 0, size = deviceData.size(); i < size; i++) {
            DeviceData data = deviceData.get(i);
            if (data.deviceType == 4) {  // 空气温度
                if (data.alertStatus == 1) {
                    tvAirTemp.setText(getString(R.string.data_high));
                    tvLiquidEc.setText(UnitUtils.formatTemperature(context, data.value + ""));
                } else if (data.alertStatus == 2) {
                    tvAirTemp.setText(getString(R.string.data_low));
                    tvLiquidEc.setText(getString(R.string.status_unknown));
                } else {
                    tvAirTemp.setText(getString(R.string.data_normal));
                    tvLiquidEc.setText(UnitUtils.formatTemperature(context, data.value + ""));
                }
            }
            if (data.deviceType == 5) {// 空气湿度
                if (data.alertStatus == 1) {
                    tvAirHumi.setText(getString(R.string.data_high));
                    // value + "" makes text of the value, and valueUnit follows with no space, so
                    // an int 55 with unit "%" reads 55%.
                    tvLiquidPh.setText(data.value + "" + data.valueUnit);
                } else if (data.alertStatus == 2) {
                    tvAirHumi.setText(getString(R.string.data_low));
                    tvLiquidPh.setText(getString(R.string.status_unknown));
                } else {
                    tvAirHumi.setText(getString(R.string.data_normal));
                    tvLiquidPh.setText(data.value + "" + data.valueUnit);
                }
            }
        }
    }

    /**
     * A null or empty boxId, or a deviceType of -1, shows a toast and returns before any request
     * is sent, leaving only the title set.
     */
    private void initData() {
        tvTitle.setText(getString(R.string.item_name_air));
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
     * Writes open for workStatus 1 and close for any other value into the same label views that
     * readings use, so the label shows whichever of onStatus and onData arrived last. The value
     * views are left alone.
     */
    @Override
    public void onStatus(String code) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(code, MqttMsg.class);
        DeviceData data = mqttMsg.data;
        if (null != data) {
            if (data.deviceType == 4) {  // 空气温度
                if (data.workStatus == 1) {
                    tvAirTemp.setText(getString(R.string.status_open));
                } else {
                    tvAirTemp.setText(getString(R.string.status_close));
                }
            }
            if (data.deviceType == 5) {// 空气湿度
                if (data.workStatus == 1) {
                    tvAirHumi.setText(getString(R.string.status_open));
                } else {
                    tvAirHumi.setText(getString(R.string.status_close));
                }
            }
        }
    }

    /**
     * Only type 8 configs with a linkage list apply. Contents are replaced in place rather than the
     * field being reassigned, because the adapter holds this list object; while the load has set no
     * adapter, the pushed setting and its list set it.
     */
    @Override
    public void onConfig(String code) {
        MqttConfigMsg mqttMsg = GsonUtils.getGson().fromJson(code, MqttConfigMsg.class);
        DeviceSetting deviceSetting = mqttMsg.data;
        if (null != deviceSetting && deviceSetting.deviceType == 8 && null != deviceSetting.linkageConfigs) {
            LogUtils.log("空调配置改变" + code);
            if (null == adapter) {
                // Set before initAdapter, which reads deviceSetting.deviceCode.
                this.deviceSetting = deviceSetting;
                initAdapter(deviceSetting.linkageConfigs);
                return;
            }
            // adapter is non-null here, so initAdapter has already stored a non-null list, and the
            // size check only skips clearing an empty one. When that list came from the load,
            // clearing it also empties the loaded setting's linkageConfigs, since they are the
            // same object.
            if (linkageConfigs != null && linkageConfigs.size() > 0) {
                linkageConfigs.clear();
            }
            // this.deviceSetting keeps its old value on this path. A pushed empty list passes the
            // null check and leaves the list with no rows.
            linkageConfigs.addAll(deviceSetting.linkageConfigs);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies a single pushed reading with the same alertStatus mapping as updateStatusViews. A
     * message without data, or with a type other than 4 or 5, changes nothing.
     */
    @Override
    public void onData(String data) {
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(data, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (null != deviceData) {
            if (deviceData.deviceType == 4) {  // 空气温度
                if (deviceData.alertStatus == 1) {
                    tvAirTemp.setText(getString(R.string.data_high));
                    tvLiquidEc.setText(UnitUtils.formatTemperature(context, deviceData.value + ""));
                } else if (deviceData.alertStatus == 2) {
                    tvAirTemp.setText(getString(R.string.data_low));
                    tvLiquidEc.setText(getString(R.string.status_unknown));
                } else {
                    tvAirTemp.setText(getString(R.string.data_normal));
                    tvLiquidEc.setText(UnitUtils.formatTemperature(context, deviceData.value + ""));
                }
            }
            if (deviceData.deviceType == 5) {// 空气湿度
                if (deviceData.alertStatus == 1) {
                    tvAirHumi.setText(getString(R.string.data_high));
                    tvLiquidPh.setText(deviceData.value + "" + deviceData.valueUnit);
                } else if (deviceData.alertStatus == 2) {
                    tvAirHumi.setText(getString(R.string.data_low));
                    tvLiquidPh.setText(getString(R.string.status_unknown));
                } else {
                    tvAirHumi.setText(getString(R.string.data_normal));
                    tvLiquidPh.setText(deviceData.value + "" + deviceData.valueUnit);
                }
            }
        }


    }

    /**
     * Both title views are routed here, but only the left title layout acts, closing the screen. A
     * click on tvTitleRight falls to default and does nothing.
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
