/*
 * Shows one meter reading for a device box, its alert state and the total usage over a date range.
 * On creation it reads boxId, deviceCode and deviceType from the launching intent. It fetches the
 * device settings to fill the LED reading and status text, and requests the usage total for the
 * last month. Picking a new range in SelectTimeActivity comes back through onActivityResult and
 * re-requests the total with the device code from the loaded settings, so that path needs the
 * settings request to have succeeded first. Live readings arrive through onData once onResume has
 * registered the activity with the device receiver.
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
import com.torvotix.container.bean.MqttMsg;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.DeviceReceiver;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.DateUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.LedTextView;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AmmeterActivity extends BaseActivity implements DeviceReceiver.ReceiveData {

    @BindView(R.id.btn_swipeback)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_right)
    ImageView ivTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_liquid_ec)
    TextView tvLiquidEc;
    @BindView(R.id.tv_co2_lable2)
    TextView tvCo2Lable2;
    @BindView(R.id.tv_humidity_up)
    TextView tvHumidityUp;
    @BindView(R.id.iv_arrow_right2)
    ImageView ivArrowRight2;
    @BindView(R.id.ltv_bottom)
    LedTextView ltvBottom;
    @BindView(R.id.tv_ammeter_value)
    LedTextView tvAmmeterValue;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.tv_value)
    TextView tvValue;

    /**
     * boxId and deviceType choose which device settings to load; the deviceCode from the intent is
     * used only for the first usage request.
     */
    private String boxId, deviceCode;
    private int deviceType;
    /**
     * Taken from the first entry of the settings response and stays null until that request
     * succeeds; the history button and the range re-query both depend on it.
     */
    private DeviceSetting deviceSetting;
    /**
     * Request code passed to SelectTimeActivity and matched again in onActivityResult to recognise
     * its result.
     */
    private int requestCode = 1906;

    /**
     * Serialises the untyped response data with Gson and parses it back as a list of DeviceSetting
     * so the generic payload gets concrete types. Only the first setting and its first DeviceData
     * are used. A null or empty list at either level leaves the views unchanged.
     */
    private void showDeviceSetting(BaseResponse baseResponse) {
        Type type = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String str = GsonUtils.getGson().toJson(baseResponse.data);
        ArrayList<DeviceSetting> deviceSettingList = GsonUtils.getGson().fromJson(str, type);
        if (deviceSettingList != null && deviceSettingList.size() > 0) {
            deviceSetting = deviceSettingList.get(0);
            if (deviceSetting != null) {
                ArrayList<DeviceData> deviceDataList = deviceSetting.deviceData;
                if (deviceDataList != null && deviceDataList.size() > 0) {
                    DeviceData deviceData = deviceDataList.get(0);

                    tvAmmeterValue.setText(formatValue("" + deviceData.value));

                    // alertStatus 1 shows the yellow alarm text, 0 shows the online text, and any
                    // other value shows the offline text.
                    int alarmStatus = deviceData.alertStatus;
                    if (alarmStatus == 1) {
                        tvLiquidEc.setText(getString(R.string.alarm_device_status_yellow));

                    } else if (alarmStatus == 0) {
                        tvLiquidEc.setText(getString(R.string.device_onlie));

                    } else {
                        tvLiquidEc.setText(getString(R.string.device_off_line));
                    }

                }

            }
        }
    }

    /**
     * Loads the settings for the box and device type through a ProgressObserver; failures are
     * ignored, so the views keep their layout defaults.
     */
    private void requestDeviceSetting(String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> onNextListener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                showDeviceSetting(response);
            }

            @Override
            public void onFailure() {

            }
        };
        ApiMethods.getDevices(new ProgressObserver(context, onNextListener), deviceType, boxId);

    }

    /**
     * Asks the server for the usage total between the two timestamps for one device code and
     * writes the result to the bottom LED view.
     */
    private void requestUsage(String startTime, String endTime, String deviceCode) {

        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Casts directly to Double, so the response data must deserialise as a Double or
                // this cast throws.
                Double data = (Double) baseResponse.data;
                ltvBottom.setText(data + "");
            }

            @Override
            public void onFailure() {

            }
        };
        ApiMethods.getStatTotal(new ProgressObserver(context, listener), startTime, endTime, deviceCode);
    }

    /**
     * Pads the integer part with leading zeros to five digits and the fraction to two digits.
     */
    private String formatValue(String value) {
        String resultValue = "";
        if (!TextUtils.isEmpty(value)) {
            // A value with no decimal point is returned as it is, with no zero padding.
            if (value.indexOf(".") == -1) {
                resultValue = value;
                return resultValue;
            }

            // Worked example: "12.5" splits into "12" and "5", so zeroCount is 3; the buffer
            // becomes "000" + "12.5" + "0" = "00012.50".
            String[] data = value.split("\\.");
            int zeroCount = 5 - data[0].length();
            StringBuffer sBuffer = new StringBuffer();
            if (zeroCount > 0) {
                for (int i = 0; i < zeroCount; i++) {
                    sBuffer.append("0");
                }
            }

            // Appends the whole original value, integer and fraction, after the leading zeros.
            sBuffer.append(value);
            // Only a one-digit fraction gets a trailing zero; longer fractions are kept unchanged.
            if (data[1].length() == 1) {
                sBuffer.append("0");
            }
            resultValue = sBuffer.toString();
        } else {
            // An empty input shows the no-device text instead of a number.
            resultValue = getString(R.string.no_device_set);
        }

        return resultValue;
    }

    /**
     * deviceType defaults to -1, so a missing extra fails the check below and no request is made.
     */
    private void initView() {
        tvTitle.setText(getString(R.string.ammeter_title));
        ivTitleRight.setBackgroundResource(R.mipmap.task_de_01);

        boxId = getIntent().getStringExtra("boxId");
        deviceCode = getIntent().getStringExtra("deviceCode");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        if (!TextUtils.isEmpty(boxId) && deviceType != -1) {
            requestDeviceSetting(boxId, deviceType);
            initDateRange();

        } else {
            ToastUtils.showToast("数据错误");
        }

    }

    /**
     * Builds the default range from one calendar month before now up to today, both formatted
     * yyyy-MM-dd. It shows the range in two labels and requests usage with " 00:00" appended to
     * each day, so the end bound is the start of today.
     */
    private void initDateRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);

        String starTime = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        String endTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        tvHumidityUp.setText(starTime + "-" + endTime);
        // The tip string's "@@" and "##" placeholders receive the start and end dates.
        String msg = getString(R.string.tip_start_end_time)
                .replace("@@", starTime).replace("##", endTime);
        tvValue.setText(msg);


        requestUsage(starTime + " 00:00", endTime + " 00:00", deviceCode);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("onCreate");
        // The layout must be set before ButterKnife.bind, and binding must happen before initView
        // touches any bound view.
        setContentView(R.layout.activity_ammeter);
        applyNavBarStyle();
        ButterKnife.bind(this);
        // Marks this screen as wanting the base activity's device receiver; onResume later
        // attaches this activity to it if it exists.
        needDeviceReceiver = true;
        setStatusBarDark(false);
        initView();
    }

    /**
     * Back finishes the screen. The right title button opens history for the loaded device code
     * and type. The time row opens the range picker, and ClickUtils ignores rapid repeat taps on
     * it.
     */
    @OnClick({R.id.layout_title_left, R.id.layout_title_right, R.id.layout_time})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.layout_title_left: {
                finish();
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
            case R.id.layout_time: {
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                Intent intent = new Intent(context, SelectTimeActivity.class);
                startActivityForResult(intent, requestCode);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored, and a null result intent changes nothing.
        if (requestCode == this.requestCode) {
            LogUtils.log("onActivityResult");
            if (data != null) {
                String starTime = data.getStringExtra("starTime");
                String endTime = data.getStringExtra("endTime");
                tvHumidityUp.setText(starTime + "-" + endTime);
                String msg = getString(R.string.tip_start_end_time)
                        .replace("@@", starTime).replace("##", endTime);
                tvValue.setText(msg);

                // The labels are already updated before this check, so if settings never loaded,
                // the new range is shown without a new total.
                if (deviceSetting == null) {
                    ToastUtils.showToast("数据错误");
                    return;
                }
                requestUsage(starTime + " 00:00", endTime + " 00:00", deviceSetting.deviceCode);
            }
        }
    }

    /**
     * Status and config pushes are not used on this screen.
     */
    @Override
    public void onStatus(String json) {

    }

    @Override
    public void onConfig(String json) {
    }


    /**
     * Parses each push as MqttMsg and updates the LED reading only when its deviceType is 6, using
     * the same padding as the first load.
     */
    @Override
    public void onData(String json) {

        MqttMsg mqttMsg = GsonUtils.getGson().fromJson(json, MqttMsg.class);
        DeviceData deviceData = mqttMsg.data;
        if (deviceData != null) {
            if (deviceData.deviceType == 6) {
                LogUtils.log("********************");
                tvAmmeterValue.setText(formatValue("" + deviceData.value));
            }

        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.log("onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.log("onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("onResume");
        // Registers this activity as the receiver's callback on every resume, so pushes reach it
        // again after it returns to the foreground.
        if (this.deviceReceiver != null) {
            this.deviceReceiver.setReceiveData(this);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.log("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log("onStop");
    }
}
