/*
 * Shows the on/off state and settings of two fans on one box, with one FanSFragment per tab and a
 * status label for each fan. On create it reads boxId and deviceType from the launching intent
 * and, when both are present, fetches device settings from the server. handleResponse sends each
 * setting to the first or second fragment by seq and sets the labels. Later, status and config
 * messages delivered through DeviceReceiver update the same labels and fragments, choosing the fan
 * by the last character of deviceCode. On back, the two label texts are folded into one workStatus
 * result for the caller.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.torvotix.container.fragment.FanSFragment;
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

public class FanSActivity extends BaseActivity implements DeviceReceiver.ReceiveData {

    @BindView(R.id.iv_liquid)
    ImageView ivLiquid;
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
    @BindView(R.id.layout_liquid_top)
    LinearLayout layoutLiquidTop;
    @BindView(R.id.tv_fan_item1)
    TextView tvFanItem1;
    @BindView(R.id.tv_fan_item2)
    TextView tvFanItem2;
    @BindView(R.id.layout_fan)
    LinearLayout layoutFan;

    @BindView(R.id.tab_fan)
    PagerSlidingTabStrip tabFan;
    @BindView(R.id.vp_fan)
    MyViewPager vpFan;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String boxId;
    private int deviceType;

    /**
     * firstFragment serves seq 0 and device codes ending in "0", and secondFragment serves the
     * rest. Both are created in initViews, before any response or receiver callback can reach
     * them.
     */
    private FanSFragment firstFragment, secondFragment;

    boolean firstLaunch = true;
    private int lastStatus = -1;

    /**
     * The only case is the back layout. It goes through onBackPressed so that the workStatus
     * result intent is set before finishing.
     */
    @OnClick(R.id.layout_title_left)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        ButterKnife.bind(this);
        applyNavBarStyle();

        needDeviceReceiver = true;
        setStatusBarDark(false);

        // initViews must run before readIntentArgs, because the response handler writes into
        // firstFragment and secondFragment, which initViews creates.
        initViews();
        readIntentArgs();
    }

    private void readIntentArgs() {
        boxId = getIntent().getStringExtra("boxId");
        // -1 marks a missing extra. The request is made only with a non-empty boxId and a type
        // other than -1; otherwise a toast shows the error text and the tabs stay empty.
        deviceType = getIntent().getIntExtra("deviceType", -1);
        if (!TextUtils.isEmpty(boxId) && deviceType != -1) {
            loadDevices(boxId, deviceType);
        }else {
            ToastUtils.showToast("数据错误");
        }
    }

    private void initViews() {
        tvTitle.setText(getString(R.string.all_fan));

        // The tab strip takes pixel sizes, so the dp values are converted for the current screen
        // density: 15 dp text, a 60 dp wide indicator and a 2 dp high indicator.
        int textSize = DensityUtils.dp2px(context, 15.0F);
        int indicatorWidth = DensityUtils.dp2px(context, 60.0F);
        int indicatorHeight = DensityUtils.dp2px(context, 2.0F);


        // The list order must match the titles array: index 0 pairs the first fragment with the
        // item1 title, and index 1 pairs the second with item2.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        firstFragment = new FanSFragment();
        secondFragment = new FanSFragment();
        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);
        String[] titles = new String[]{getString(R.string.title_pump_and_fan_item1), getString(R.string.title_pump_and_fan_item2)};
        vpFan.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragmentList, titles));

        tabFan.setViewPager(vpFan);
        tabFan.setTextSize(textSize);
        tabFan.setIndicatorColor(0xff00eed6); //指示器颜色
        tabFan.setIndicatorHeight(indicatorHeight); //指示器高度
        tabFan.setIndicatorWeight(indicatorWidth, 2);

        tabFan.setDividerColor(getColorCompat(R.color.white));
        tabFan.setTextColor(getColorCompat(R.color.gray));
        tabFan.setSelectedTextColor(getColorCompat(R.color.dark));
        tabFan.setUnderlineColor(getColorCompat(R.color.white));
        tabFan.setShouldExpand(true);
    }

    /**
     * Left empty because this screen reacts only to status and config messages.
     */
    @Override
    public void onData(String data) {

    }

    @Override
    public void onStatus(String data) {
        LogUtils.log("FaN:" + data);
        // Only messages whose data has deviceType 9 are handled; a message without data, or with
        // another type, returns early.
        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(data, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (deviceData == null || deviceData.deviceType != 9) {
            return;
        }

        // Here workStatus 1 means open and every other value shows closed, whereas updateFanStatus
        // gives values other than 0 and 1 an unknown label. Example: code "…0" with status 1 sets
        // the item1 label to open and checks the first fragment.
        if (deviceData.workStatus == 1) { //开启
            // Any code not ending in "0" goes to the second fan, not only codes ending in "1".
            if (deviceData.deviceCode.endsWith("0")) {
                tvFanItem1.setText(getString(R.string.title_open));
                firstFragment.setFanChecked(true); //修改显示
            } else {
                tvFanItem2.setText(getString(R.string.title_open));
                secondFragment.setFanChecked(true); //修改显示
            }
        } else {
            if (deviceData.deviceCode.endsWith("0")) {
                tvFanItem1.setText(getString(R.string.title_close));
                firstFragment.setFanChecked(false); //修改显示
            } else {
                tvFanItem2.setText(getString(R.string.title_close));
                secondFragment.setFanChecked(false); //修改显示
            }
        }
    }

    @Override
    public void onConfig(String data) {
        MqttConfigMsg mqttConfigMsg = GsonUtils.getGson().fromJson(data, MqttConfigMsg.class);
        DeviceSetting deviceSetting = mqttConfigMsg.data;
        if (deviceSetting == null || deviceSetting.deviceType != 9) {
            return;
        }

        LogUtils.log("风扇配置改变" + data);
        // Unlike onStatus, a config message is routed only for codes ending in "0" or "1"; any
        // other ending is dropped.
        if (deviceSetting.deviceCode.endsWith("0")){
            firstFragment.setDeviceSetting(deviceSetting);
        }else if (deviceSetting.deviceCode.endsWith("1")){
            secondFragment.setDeviceSetting(deviceSetting);
        }else {
            return;
        }
    }

    /**
     * Round-tripping response.data through JSON turns it into a typed list of DeviceSetting. The
     * TypeToken carries the generic element type that a plain class literal would lose.
     */
    private void handleResponse(BaseResponse response) {
        Type t = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String json = GsonUtils.getGson().toJson(response.data);
        ArrayList<DeviceSetting> settings = GsonUtils.getGson().fromJson(json, t);
        if (settings != null && settings.size() > 0) {
            for (int i = 0; i < settings.size(); i++) {
                DeviceSetting deviceSetting = settings.get(i);
                // seq 0 goes to the first fan and any other seq to the second. If two entries
                // share a side, the later one in the list is applied last.
                if (deviceSetting.seq == 0) {
                    firstFragment.setDeviceSetting(deviceSetting);
                } else {
                    secondFragment.setDeviceSetting(deviceSetting);
                }
                updateFanStatus(deviceSetting); //更新风扇状态文字说明
            }
        }
    }

    /**
     * Only the first DeviceData entry is read, and a null or empty list leaves the label
     * unchanged. A workStatus of 1 shows open, 0 shows closed and any other value shows unknown.
     */
    private void updateFanStatus(DeviceSetting setting) {
        ArrayList<DeviceData> deviceDatas = setting.deviceData;
        if (deviceDatas != null && deviceDatas.size() > 0) {
            DeviceData deviceData = deviceDatas.get(0);
            if (deviceData.workStatus == 1) {
                if (setting.seq == 0) {
                    tvFanItem1.setText(getString(R.string.title_open));
                } else {
                    tvFanItem2.setText(getString(R.string.title_open));
                }
            } else if (deviceData.workStatus == 0) {
                if (setting.seq == 0) {
                    tvFanItem1.setText(getString(R.string.title_close));
                } else {
                    tvFanItem2.setText(getString(R.string.title_close));
                }
            } else {
                if (setting.seq == 0) {
                    tvFanItem1.setText(getString(R.string.title_unknown));
                } else {
                    tvFanItem2.setText(getString(R.string.title_unknown));
                }
            }
        }
    }

    private void loadDevices(String boxId, int deviceType) {
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onNext(BaseResponse response) {
                handleResponse(response);
            }
        };
        // onFailure does nothing, so a failed load leaves the labels and fragments as they were.
        ApiMethods.getDevices(new ProgressObserver<>(context, listener), deviceType, boxId);
    }

    @Override
    public void onBackPressed() {
        // The result is always RESULT_OK, with workStatus computed from the current label texts.
        Intent intent = new Intent();
        intent.putExtra("workStatus", getWorkStatus());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取当前风扇的状态: 1开，0关
     */
    private int getWorkStatus() {
        // This works by comparing label text with the open string, so only the labels decide the
        // result. Example: item1 closed and item2 open gives 1. Unknown labels count as 0.
        if (tvFanItem1.getText().equals(getString(R.string.title_open))
                || tvFanItem2.getText().equals(getString(R.string.title_open))) { //有一个打开状态，视为打开
            return 1;
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is registered as the listener on each resume. If deviceReceiver is null, no
        // live updates arrive.
        if (deviceReceiver != null)
            deviceReceiver.setReceiveData(this);
    }
}
