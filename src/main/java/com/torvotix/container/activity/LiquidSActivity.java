/*
 * Shows a nutrient-liquid screen with three tabbed fragments and three status labels for the
 * devices in one box. onCreate binds the views, builds the pager and tab strip, then reads boxId
 * and deviceType from the intent and requests the device list over HTTP. The first returned
 * setting goes to all three fragments and sets the labels. While the activity is resumed, a local
 * broadcast receiver sends status messages to updateData, and sends config messages with
 * deviceType 11 to the fragments. initFragment runs before getIntentData and onResume, so the
 * fragment fields are set before any response or broadcast uses them.
 */
package com.torvotix.container.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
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
import com.torvotix.container.adapter.MyViewPagerAdapter;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.DeviceData;
import com.torvotix.container.bean.DeviceSetting;
import com.torvotix.container.bean.MqttConfigMsg;
import com.torvotix.container.bean.MqttMsg;
import com.torvotix.container.fragment.LiquidDGFragment;
import com.torvotix.container.fragment.LiquidPHFragment;
import com.torvotix.container.fragment.LiquidPYFragment;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.DeviceReceiver;
import com.torvotix.container.utils.DensityUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.MyViewPager;
import com.torvotix.container.view.PagerSlidingTabStrip;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 营养液
 */
public class LiquidSActivity extends BaseActivity {
    /**
     * These fields are filled by LiquidSActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and are set back to null by its unbind.
     */
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_liquid_py)
    TextView tvLiquidPy;
    @BindView(R.id.tv_liquid_bs)
    TextView tvLiquidBs;
    @BindView(R.id.tv_liquid_dg)
    TextView tvLiquidDg;
    @BindView(R.id.layout_liquid_top)
    LinearLayout layoutLiquidTop;
    @BindView(R.id.tab_liquid)
    PagerSlidingTabStrip tabLiquid;
    @BindView(R.id.vp_liquid)
    MyViewPager vpLiquid;

    /**
     * Read once from the launching intent. A missing boxId or a deviceType of -1 stops the HTTP
     * request.
     */
    private String boxId;
    private int deviceType;

    /**
     * Kept so that setData, the broadcast callbacks and the page listener can push settings or
     * refresh calls straight into each page.
     */
    private LiquidPYFragment pyFragment;
    private LiquidDGFragment dgFragment;
    private LiquidPHFragment phFragment;

    /**
     * Non-null only while registered: set in onResume and cleared in onStop, so at most one
     * receiver is registered at a time.
     */
    private DeviceReceiver mqttReceiver;
    /**
     * Holds the first entry of the latest non-empty HTTP device list. Config broadcasts do not
     * replace it.
     */
    private DeviceSetting deviceSetting;

    /**
     * 请求设备数据
     */
    private void getDeviceData(String boxId, int deviceType) {
        // onFailure is empty, so a failed request leaves the labels and fragments as they were.
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                setData(response);
            }

            @Override
            public void onFailure() {

            }
        };
        ProgressObserver<BaseResponse> observer = new ProgressObserver<>(context, listener);
        ApiMethods.getDevices(observer, deviceType, boxId);
    }

    private void setData(BaseResponse response) {
        // response.data comes back as a generic object, so it is written back to JSON and parsed
        // again with a TypeToken to get a typed list of DeviceSetting.
        Type type = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String json = GsonUtils.getGson().toJson(response.data);
        ArrayList<DeviceSetting> list = GsonUtils.getGson().fromJson(json, type);
        // A null or empty list changes nothing. Only element 0 is used, and any later entries are
        // ignored.
        if (list != null && list.size() > 0) {
            deviceSetting = list.get(0);  //设备类型为营养机获得的设备配置数据
            // The fragments get false here, while the config broadcast in registerReceiver passes
            // true.
            pyFragment.setDeviceSetting(deviceSetting,false);
            dgFragment.setDeviceSetting(deviceSetting,false);
            phFragment.setDeviceSetting(deviceSetting,false);

            updateTopIcon(deviceSetting);
        }
    }

    /**
     * Each entry's deviceType picks one label: 13 sets tvLiquidPy, 15 sets tvLiquidBs and 14 sets
     * tvLiquidDg. deviceStatus 2, 1 or 0 picks the fail-water, normal or offline text. Any other
     * type or status leaves the labels alone, and if a type appears twice the later entry wins.
     * For example, {deviceType 15, deviceStatus 0} shows the offline text in tvLiquidBs.
     */
    private void updateTopIcon(DeviceSetting deviceSetting) {
        ArrayList<DeviceData> data = deviceSetting.deviceData;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                DeviceData deviceData = data.get(i);
                if (deviceData.deviceType == 13) {
                    if (deviceData.deviceStatus == 2) {
                        tvLiquidPy.setText(getString(R.string.fail_water));
                    } else if (deviceData.deviceStatus == 1) {
                        tvLiquidPy.setText(getString(R.string.set_status_normal));
                    } else if (deviceData.deviceStatus == 0) {
                        tvLiquidPy.setText(getString(R.string.set_status_offline));
                    }
                }
                if (deviceData.deviceType == 15) {
                    if (deviceData.deviceStatus == 2) {
                        tvLiquidBs.setText(getString(R.string.fail_water));
                    } else if (deviceData.deviceStatus == 1) {
                        tvLiquidBs.setText(getString(R.string.set_status_normal));
                    } else if (deviceData.deviceStatus == 0) {
                        tvLiquidBs.setText(getString(R.string.set_status_offline));
                    }
                }
                if (deviceData.deviceType == 14) {
                    if (deviceData.deviceStatus == 2) {
                        tvLiquidDg.setText(getString(R.string.fail_water));
                    } else if (deviceData.deviceStatus == 1) {
                        tvLiquidDg.setText(getString(R.string.set_status_normal));
                    } else if (deviceData.deviceStatus == 0) {
                        tvLiquidDg.setText(getString(R.string.set_status_offline));
                    }
                }
            }
        }
    }

    private void initFragment() {
        // Sizes are converted from dp to pixels once here, then used for the tab text and the
        // indicator.
        int textSize = DensityUtils.dp2px(context, 15);
        int indicatorWidth = DensityUtils.dp2px(context, 60);
        int indicatorHeight = DensityUtils.dp2px(context, 2);

        tvTitle.setText(getString(R.string.nav_liquid_f));

        pyFragment = new LiquidPYFragment();
        dgFragment = new LiquidDGFragment();
        phFragment = new LiquidPHFragment();
        // The order of this list must match the titles array and the indices in onPageSelected: 0
        // is py, 1 is dg and 2 is ph.
        ArrayList<Fragment> listFragment = new ArrayList<>();
        listFragment.add(pyFragment);
        listFragment.add(dgFragment);
        listFragment.add(phFragment);
        String[] titles = new String[]{getString(R.string.tab1), getString(R.string.tab2), getString(R.string.ph_level)};
        MyViewPagerAdapter vpAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), listFragment, titles);
        vpLiquid.setAdapter(vpAdapter);
        // A limit of 3 with only three pages keeps every page created while it is off-screen.
        vpLiquid.setOffscreenPageLimit(3);

        tabLiquid.setViewPager(vpLiquid);
        tabLiquid.setTextSize(textSize);
        tabLiquid.setIndicatorColor(0xFF00EED6);
        tabLiquid.setIndicatorHeight(indicatorHeight);
        tabLiquid.setIndicatorWeight(indicatorWidth, 3);
        tabLiquid.setDividerColor(this.getColorCompat(R.color.gray_e));
        tabLiquid.setTextColor(this.getColorCompat(R.color.main_color));
        tabLiquid.setSelectedTextColor(this.getColorCompat(R.color.main_color_b));
        tabLiquid.setUnderlineColor(this.getColorCompat(R.color.gray_e));
        tabLiquid.setShouldExpand(true);
        tabLiquid.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.log("当前选中：" + position);
                // Selecting a tab asks that page to reload. Page 1 calls refreshData, while pages
                // 0 and 2 call refresh.
                switch (position) {
                    case 0: //设备设置参数
                        pyFragment.refresh();
                        break;
                    case 1: //设备设置参数
                        dgFragment.refreshData();
                        break;
                    case 2: //设备设置参数
                        phFragment.refresh();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * If boxId is empty or the deviceType extra is missing, a toast is shown and no request is
     * made, so the labels keep their layout defaults.
     */
    private void getIntentData() {
        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        LogUtils.log("deviceType = " + deviceType);
        if (!TextUtils.isEmpty(boxId) && deviceType != -1) {
            getDeviceData(boxId, deviceType);
        } else {
            ToastUtils.showToast("数据错误");
        }
    }

    /**
     * Handles one status message by parsing it as MqttMsg and using only its data. Types 13, 15
     * and 14 map to the labels the same way as in updateTopIcon.
     */
    private void updateData(String json) {
        DeviceData deviceData = GsonUtils.getGson().fromJson(json, MqttMsg.class).data;
        if (deviceData != null) {
            if (deviceData.deviceType == 13) {
                if (deviceData.deviceStatus == 2) {
                    tvLiquidPy.setText(getString(R.string.fail_water));
                } else if (deviceData.deviceStatus == 1) {
                    tvLiquidPy.setText(getString(R.string.set_status_normal));
                } else if (deviceData.deviceStatus == 0) {
                    tvLiquidPy.setText(getString(R.string.set_status_offline));
                }

            }
            if (deviceData.deviceType == 15) {
                if (deviceData.deviceStatus == 2) {
                    tvLiquidBs.setText(getString(R.string.fail_water));
                } else if (deviceData.deviceStatus == 1) {
                    tvLiquidBs.setText(getString(R.string.set_status_normal));
                } else if (deviceData.deviceStatus == 0) {
                    tvLiquidBs.setText(getString(R.string.set_status_offline));
                }
            }
            if (deviceData.deviceType == 14) {
                if (deviceData.deviceStatus == 2) {
                    tvLiquidDg.setText(getString(R.string.fail_water));
                } else if (deviceData.deviceStatus == 1) {
                    tvLiquidDg.setText(getString(R.string.set_status_normal));
                } else if (deviceData.deviceStatus == 0) {
                    tvLiquidDg.setText(getString(R.string.set_status_offline));
                }
            }
            // For type 11, only workStatus 1 turns the auto icon on; 0, 2 or any other value
            // passes false.
            if (deviceData.deviceType == 11) {
                //联动
                boolean isAutoOn = deviceData.workStatus ==1;
                if (pyFragment != null) {
                    pyFragment.updateAutoIcon(isAutoOn);
                }
            }
        }
    }

    /**
     * 注册消息广播
     */
    private void registerReceiver() {
        // This guard stops a second receiver from being registered while the current one is still
        // live.
        if (mqttReceiver != null) return;
        mqttReceiver = new DeviceReceiver();
        mqttReceiver.setReceiveData(new DeviceReceiver.ReceiveData() {
            @Override
            public void onStatus(String json) {
                LogUtils.log("营养液：receiverStatus" + json);
                updateData(json);
            }

            // Data messages are ignored on this screen.
            @Override
            public void onData(String json) {

            }

            @Override
            public void onConfig(String json) {
                // Only configs with deviceType 11 reach the fragments; null data or other types
                // are dropped. Unlike setData, this path changes neither deviceSetting nor the top
                // labels.
                DeviceSetting mqttSetting = GsonUtils.getGson().fromJson(json, MqttConfigMsg.class).data;
                LogUtils.log("营养液配置变化：" + json);
                if (mqttSetting != null && mqttSetting.deviceType == 11) {
                    pyFragment.setDeviceSetting(mqttSetting,true);
                    dgFragment.setDeviceSetting(mqttSetting,true);
                    phFragment.setDeviceSetting(mqttSetting,true);
                }
            }
        });
        // localBroadcastManager is not declared in this class, so it comes from BaseActivity.
        // Registering through it means only in-process broadcasts with this action arrive.
        IntentFilter filter = new IntentFilter("4d-bios.com.action.mqtt");
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localBroadcastManager.registerReceiver(mqttReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the views exist, and initFragment
        // must come before getIntentData so the fragments exist when the response arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquid_s);
        ButterKnife.bind(this);
        applyNavBarStyle();
        setStatusBarDark(false);
        initFragment();

        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume; registerReceiver skips while the last one is still
        // registered (a resume without a stop), and onStop unregisters it.
        registerReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This pairs with the registration in onResume. Clearing mqttReceiver lets the next resume
        // register a fresh receiver.
        if (mqttReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(mqttReceiver);
            mqttReceiver = null;
        }
    }

    @OnClick(R.id.layout_title_left)
    void onClick(View view) {
        // Only the title-left area is bound to this method, and clicking it closes the activity.
        switch (view.getId()) {
            case R.id.layout_title_left:
                finish();
                break;
        }
    }
}
