/*
 * Shows a nutrient-solution screen with live EC and pH readings, state labels and a list of
 * editable limit rows. On start it reads boxId and deviceType from the intent and fetches the
 * device settings once over HTTP. After that, MQTT status, data and config callbacks from the
 * device receiver keep the screen current. Tapping a row opens a picker, and the picked value goes
 * into a request for that one field; rows 0 to 3 are first checked against the opposite limit in
 * linkageConfig. A reply from the server is required before the value is written into the row and
 * linkageConfig. The row index is the shared key across onItemClick, createSetRequest, sendSetting
 * and refreshLinkageValues, so their switches must keep the same order.
 */
package com.torvotix.container.activity;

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
import butterknife.OnItemClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvotix.container.R;
import com.torvotix.container.adapter.LiquidAdapter;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.DeviceData;
import com.torvotix.container.bean.DeviceSetting;
import com.torvotix.container.bean.LinkageConfig;
import com.torvotix.container.bean.LiquidItem;
import com.torvotix.container.bean.MqttConfigMsg;
import com.torvotix.container.bean.MqttMsg;
import com.torvotix.container.bean.request.DeviceSetReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.DeviceReceiver;
import com.torvotix.container.utils.AlertSetUtils;
import com.torvotix.container.utils.GsonUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Receives MQTT callbacks by registering itself with deviceReceiver in onResume.
 */
public class LiquidActivity extends BaseActivity implements DeviceReceiver.ReceiveData {
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.layout_title_right)
    RelativeLayout layoutTitleRight;
    @BindView(R.id.iv_liquid)
    ImageView ivLiquid;
    @BindView(R.id.layout_liquid_top)
    LinearLayout layoutLiquidTop;
    @BindView(R.id.lv_liquid)
    ListView lvLiquid;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_liquid_ec)
    TextView tvLiquidEc;
    @BindView(R.id.tv_liquid_ec_state)
    TextView tvLiquidEcState;
    @BindView(R.id.tv_liquid_ph_state)
    TextView tvLiquidPhState;
    @BindView(R.id.tv_liquid_ph)
    TextView tvLiquidPh;

    /*临时存储当前配电箱Id*/
    private String boxId;
    /**
     * Read from the intent; -1 is the default that marks it as missing.
     */
    private int deviceType;//设备类型
    /**
     * The first device from the HTTP response. It stays null until that reply arrives, and
     * onItemClick refuses edits while it is null.
     */
    private DeviceSetting deviceSetting;
    /**
     * Starts as an empty LinkageConfig so validateLimits can read its limits before any config
     * arrives. refreshLinkageValues replaces it as a whole, and sendSetting patches it one field
     * at a time.
     */
    private LinkageConfig linkageConfig = new LinkageConfig();
    /**
     * Row models indexed by list position; initListItems creates four rows, each showing "--"
     * until a config fills them.
     */
    private ArrayList<LiquidItem> items;//EC与PH
    private LiquidAdapter adapter;
    /**
     * Option list of the picker that is currently open; the selection callback reads this field
     * when the user confirms.
     */
    private ArrayList<String> options = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liquid);
        ButterKnife.bind(this);
        applyNavBarStyle();
        needDeviceReceiver = true;
        setStatusBarDark(false);
        // Runs after ButterKnife.bind because it writes to tvTitle and lvLiquid, which the binding
        // fills.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume rather than once; the null check skips registration when no
        // receiver exists.
        if (deviceReceiver != null) deviceReceiver.setReceiveData(this);
    }

    @OnItemClick({R.id.lv_liquid})
    public void onItemClick(int position) {
        // Every row edit sends deviceSetting.deviceCode, so edits are refused until
        // applyDeviceSettings has stored a device that has a code.
        if (deviceSetting == null || TextUtils.isEmpty(deviceSetting.deviceCode)) {
            ToastUtils.showToast("设备数据错误");
            return;
        }
        if (!checkAccountEnabled()) return;

        // Each case passes (type, limit, unit) to showOptionsPicker: rows 0 and 1 use (0, 2,
        // mS/cm), rows 2 and 3 use (1, 14) with no unit, rows 4 and 5 use (1, 300, s) and row 6
        // uses (1, 4000, L). The row's current text is passed to preselect the picker.
        switch (position) {
            case 0:
                showOptionsPicker(0, 2, position, items.get(position).value, "mS/cm");
                break;
            case 1:
                showOptionsPicker(0, 2, position, items.get(position).value, "mS/cm");
                break;
            case 2:
                showOptionsPicker(1, 14, position, items.get(position).value, "");
                break;
            case 3:
                showOptionsPicker(1, 14, position, items.get(position).value, "");
                break;
            case 4:
                showOptionsPicker(1, 300, position, items.get(position).value, "s");
                break;
            case 5:
                showOptionsPicker(1, 300, position, items.get(position).value, "s");
                break;
            case 6:
                showOptionsPicker(1, 4000, position, items.get(position).value, "L");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the option list for the row, opens a one-column picker on it, and on confirm
     * validates and sends the chosen value.
     */
    private void showOptionsPicker(int type, int limit, int position, String value, String unit) {
        AlertSetUtils alertSetUtils = new AlertSetUtils();
        if (this.options != null) this.options = null;
        // The limit picks the list: 300 gives getIntegerOptions(30, 300, 30), 4000 gives
        // getIntegerOptions(100, 2000, 100), and any other limit, such as 2 or 14, goes to
        // getDecimalOptions(type, limit).
        if (limit == 300) {
            options = alertSetUtils.getIntegerOptions(30, 300, 30);
        } else if (limit == 4000) {
            options = alertSetUtils.getIntegerOptions(100, 2000, 100);
        } else {
            options = alertSetUtils.getDecimalOptions(type, limit);
        }

        OptionsPickerBuilder builder = new OptionsPickerBuilder(this.context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the options field as it stands when the user confirms, not as
                // it was when the picker was built.
                String setValue = options.get(options1);//选中的新数据
                //步骤1：获取设置结构体
                DeviceSetReq deviceSetReq = createSetRequest(position, setValue);
                //步骤2：根据不同返回对应参数的值光校验
                switch (position) {
                    case 0:
                        // validateLimits takes (upper, lower). For position 0 the picked value is
                        // the new upper limit, checked against the stored lower limit. For
                        // position 1 the picked value is the new lower limit, checked against the
                        // stored upper one. Until refreshLinkageValues sets linkageConfig, its
                        // limits are empty and the check passes.
                        if (validateLimits(setValue, linkageConfig.ecDownLimit, true, 1)) {
                            sendSetting(deviceSetReq, position, setValue);
                        }
                        break;
                    case 1:
                        if (validateLimits(linkageConfig.ecUpLimit, setValue, false, 1)) {
                            sendSetting(deviceSetReq, position, setValue);
                        }
                        break;
                    case 2:
                        if (validateLimits(setValue, linkageConfig.phDownLimit, true, 2)) {
                            sendSetting(deviceSetReq, position, setValue);
                        }
                        break;
                    case 3:
                        if (validateLimits(linkageConfig.phUpLimit, setValue, false, 2)) {
                            sendSetting(deviceSetReq, position, setValue);
                        }
                        break;
                    default:
                        // Rows other than 0 to 3 have no paired limit, so they are sent without
                        // validation.
                        sendSetting(deviceSetReq, position, setValue);
                }
            }
        });
        // The unit is the label of the first column, and cyclic scrolling is off for all three
        // columns.
        builder
                .setCyclic(false, false, false)
                .setTitleSize(14)
                .setSubmitColor(getColorCompat(R.color.t_primary))
                .setCancelColor(getColorCompat(R.color.t_default))
                .setContentTextSize(18)
                .setLabels(unit, "", "");
        OptionsPickerView pvOptions = builder.build();

        pvOptions.setPicker(options);
        // The start index is looked up from the row's current text on the same AlertSetUtils
        // instance that built the list.
        pvOptions.setSelectOptions(alertSetUtils.indexOf(value));//跳转到预定项
        pvOptions.show();
    }

    private void loadData() {
        tvTitle.setText(getString(R.string.liquid_title));
        initListItems();
        boxId = getIntent().getStringExtra("boxId");
        deviceType = getIntent().getIntExtra("deviceType", -1);
        // Both extras are required. A missing boxId, or a deviceType left at -1, shows an error
        // toast and sends no request, so the rows keep "--".
        if (!TextUtils.isEmpty(boxId) && deviceType != -1) {
            requestDeviceSettings(boxId, deviceType);
        } else {
            ToastUtils.showToast("数据错误");
        }
    }

    private void initListItems() {
        items = new ArrayList<>();
        items.add(new LiquidItem(getString(R.string.liquid_ec1), "--", "mS/cm"));
        items.add(new LiquidItem(getString(R.string.liquid_ec2), "--", "mS/cm"));
        items.add(new LiquidItem(getString(R.string.liquid_ec3), "--"));
        items.add(new LiquidItem(getString(R.string.liquid_ec4), "--"));
        // Row values are later changed in place on items, and then notifyDataSetChanged is called.
        adapter = new LiquidAdapter(context, items, R.layout.common_items_arrow);
        lvLiquid.setAdapter(adapter);
    }

    /**
     * MQTT:设备状态改变
     */
    @Override
    public void onStatus(String message) {
        // Only deviceType 2 (EC label) and 1 (pH label) are handled. workStatus 1 shows the
        // working text and any other value the stopped text. onData writes the same labels, so the
        // latest message wins.
        MqttMsg status = GsonUtils.getGson().fromJson(message, MqttMsg.class);
        DeviceData deviceData = status.data;
        if (deviceData != null) {
            if (deviceData.deviceType == 2) { //EC传感器的状态为
                tvLiquidEcState.setText((deviceData.workStatus == 1) ? getString(R.string.state_working) : getString(R.string.state_stop));
            }
            if (deviceData.deviceType == 1) {//PH传感器状态
                tvLiquidPhState.setText((deviceData.workStatus == 1) ? getString(R.string.state_working) : getString(R.string.state_stop));
            }
        }
    }

    /**
     * MQTT:设备配置改变
     */
    @Override
    public void onConfig(String message) {
        // Only messages with deviceType 11 update the rows, and only the first linkage config is
        // read; it also becomes the reference the limits are validated against.
        MqttConfigMsg config = GsonUtils.getGson().fromJson(message, MqttConfigMsg.class);
        DeviceSetting deviceSetting = config.data;
        if (deviceSetting != null) {
            if (deviceSetting.deviceType == 11) {
                LogUtils.log("温度配置改变" + message);
                //存取联锁值返回值
                if (deviceSetting.linkageConfigs == null || deviceSetting.linkageConfigs.size() <= 0) return;
                // Only the first linkage config is used.
                refreshLinkageValues(deviceSetting.linkageConfigs.get(0));
            }
        }
    }

    /**
     * MQTT:设备数据改变
     */
    @Override
    public void onData(String message) {
        // Branches the same way as updateDeviceData. alertStatus 1 is normal and 2 is a sensor
        // error that replaces the reading with an error text. Any other value shows the waiting
        // text but still shows the reading.
        MqttMsg data = GsonUtils.getGson().fromJson(message, MqttMsg.class);
        //存取数据
        DeviceData deviceData = data.data;
        if (deviceData != null) {
            if (deviceData.deviceType == 2) {//EC设备
                if (deviceData.alertStatus == 1) {//电导率正常
                    tvLiquidEcState.setText(getString(R.string.ec_state_normal));
                    // Value and unit are joined with no separator; for example, value 1.2 and unit
                    // mS/cm give "1.2mS/cm". The pH reading below is shown without a unit.
                    tvLiquidEc.setText(String.format("%s%s", deviceData.value, deviceData.valueUnit));
                } else if (deviceData.alertStatus == 2) {//传感器异常
                    tvLiquidEcState.setText(getString(R.string.ec_state_error));
                    tvLiquidEc.setText(getString(R.string.valueError));
                } else {
                    tvLiquidEcState.setText(getString(R.string.ec_state_wait));
                    tvLiquidEc.setText(String.format("%s%s", deviceData.value, deviceData.valueUnit));
                }
            }
            if (deviceData.deviceType == 1) {//PH设备
                if (deviceData.alertStatus == 1) {//正常
                    tvLiquidPhState.setText(getString(R.string.ec_state_normal));
                    tvLiquidPh.setText(String.format("%s", deviceData.value + ""));
                } else if (deviceData.alertStatus == 2) {//传感器异常
                    tvLiquidPhState.setText(getString(R.string.ec_state_error));
                    tvLiquidPh.setText(getString(R.string.valueError));
                } else {
                    tvLiquidPhState.setText(getString(R.string.ec_state_wait));
                    tvLiquidPh.setText(String.format("%s", deviceData.value + ""));
                }
            }
        }
    }

    /**
     * Sends the request, and on success stores the value locally for the given row.
     */
    private void sendSetting(DeviceSetReq req, final int position, final String value) {
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                ToastUtils.showToast(getString(R.string.set_tip));
                // Only a successful reply updates the row and linkageConfig; onFailure changes
                // nothing, so a failed request leaves both as they were.
                items.get(position).value = value;
                // Rows 0 to 3 are copied into linkageConfig so the next validateLimits call
                // compares against the value just set. For example, after row 0 is set to 1.5,
                // picking 1.8 for row 1 fails because the lower limit would exceed the upper.
                switch (position) {
                    case 0:
                        linkageConfig.ecUpLimit = value;
                        break;
                    case 1:
                        linkageConfig.ecDownLimit = value;
                        break;
                    case 2:
                        linkageConfig.phUpLimit = value;
                        break;
                    case 3:
                        linkageConfig.phDownLimit = value;
                        break;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {

            }
        };
        // getDevices and setDevice both take a ProgressObserver built from the context and a
        // listener.
        ApiMethods.setDevice(new ProgressObserver(context, listener), req);
    }

    /**
     * Builds a request with the device code and a new LinkageConfig in which only the field for
     * the given row is assigned. It relies on deviceSetting being non-null, which onItemClick
     * checks before the picker opens.
     */
    private DeviceSetReq createSetRequest(int position, String value) {
        DeviceSetReq deviceSetReq = new DeviceSetReq();
        deviceSetReq.deviceCode = deviceSetting.deviceCode;
        deviceSetReq.linkageConfig = new LinkageConfig();
        switch (position) {
            case 0:
                deviceSetReq.linkageConfig.ecUpLimit = value;
                break;
            case 1:
                deviceSetReq.linkageConfig.ecDownLimit = value;
                break;
            case 2:
                deviceSetReq.linkageConfig.phUpLimit = value;
                break;
            case 3:
                deviceSetReq.linkageConfig.phDownLimit = value;
                break;
            case 4:
                deviceSetReq.linkageConfig.ecCycleTime = value;
                break;
            case 5:
                deviceSetReq.linkageConfig.phCycleTime = value;
                break;
            case 6:
                deviceSetReq.linkageConfig.nutrientSolutionTotal = value;
                break;
        }
        return deviceSetReq;
    }

    /**
     * Returns false, after one toast, when downLimit is greater than or equal to upLimit; compare
     * picks the message pair and is true when the upper limit is being set. Returns true when
     * either string is empty or fails to parse; a parse failure is only logged. For example, up
     * "1.0" and down "1.0" take the equality branch.
     */
    private boolean validateLimits(String upLimit, String downLimit, boolean compare, int type) {
        boolean result = true;
        if (!TextUtils.isEmpty(upLimit) && !TextUtils.isEmpty(downLimit)) {
            try {
                double up = Double.valueOf(upLimit);
                double down = Double.valueOf(downLimit);
                if (down > up) {
                    ToastUtils.showToast(compare ? getString(R.string.compareValue1) : getString(R.string.compareValue2));
                    result = false;
                }
                // Equal limits are rejected as well, with their own pair of messages.
                if (down == up) {
                    ToastUtils.showToast(compare ? getString(R.string.compareValue3) : getString(R.string.compareValue4));
                    result = false;
                }
            } catch (Exception e) {
                LogUtils.log("compareValue Error:" + e.toString());
            }
        }
        return result;
    }

    private void requestDeviceSettings(String boxId, int deviceType) {
        ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                applyDeviceSettings(response);
            }

            @Override
            public void onFailure() {
            }
        };
        // getDevices takes deviceType before boxId, the reverse of this method's parameter order.
        ApiMethods.getDevices(new ProgressObserver(context, listener), deviceType, boxId);
    }

    private void applyDeviceSettings(BaseResponse response) {
        // response.data is turned back into JSON and parsed with a TypeToken to get a typed
        // ArrayList<DeviceSetting>. A missing or empty list returns without touching the screen.
        Type type = new TypeToken<ArrayList<DeviceSetting>>() {
        }.getType();
        String responseJson = GsonUtils.getGson().toJson(response.data);
        ArrayList<DeviceSetting> data = GsonUtils.getGson().fromJson(responseJson, type);
        if (data == null || data.size() <= 0) return;
        // Only the first device is used; it becomes the deviceSetting that row edits depend on.
        deviceSetting = data.get(0);
        if (deviceSetting != null) {
            ArrayList<DeviceData> deviceData = deviceSetting.deviceData;
            if (deviceData != null && deviceData.size() > 0) {
                updateDeviceData(deviceData);
            }
            ArrayList<LinkageConfig> linkageConfigArrayList = deviceSetting.linkageConfigs;
            if (linkageConfigArrayList != null && linkageConfigArrayList.size() > 0) {
                refreshLinkageValues(linkageConfigArrayList.get(0));
            }
        }
    }

    /**
     * Stores the config, then copies its fields into the rows by index. The loop is bounded by
     * items.size(), so a case takes effect only when a row exists at that index.
     */
    private void refreshLinkageValues(LinkageConfig config) {
        // Keeps a reference, not a copy, so sendSetting's later edits also change the object in
        // the list it came from.
        this.linkageConfig = config;
        for (int i = 0; i < items.size(); i++) {
            LiquidItem item = items.get(i);
            String value;
            switch (i) {
                case 0:
                    value = config.ecUpLimit;
                    break;
                case 1:
                    value = config.ecDownLimit;
                    break;
                case 2:
                    value = config.phUpLimit;
                    break;
                case 3:
                    value = config.phDownLimit;
                    break;
                case 4:
                    value = config.ecCycleTime;
                    break;
                case 5:
                    value = config.phCycleTime;
                    break;
                case 6:
                    value = config.nutrientSolutionTotal;
                    break;
                default:
                    continue;
            }
            item.value = value;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks every entry, so for each sensor type (2 EC, 1 pH) the last matching entry sets the
     * labels.
     */
    private void updateDeviceData(ArrayList<DeviceData> data) {
        for (int i = 0; i < data.size(); i++) {
            DeviceData deviceData = data.get(i);
            if (deviceData.deviceType == 2) {//EC
                if (deviceData.alertStatus == 1) {//电导率正常
                    tvLiquidEcState.setText(getString(R.string.ec_state_normal));
                    tvLiquidEc.setText(String.format("%s%s", deviceData.value, deviceData.valueUnit));
                } else if (deviceData.alertStatus == 2) {//传感器异常
                    tvLiquidEcState.setText(getString(R.string.ec_state_error));
                    tvLiquidEc.setText(getString(R.string.valueError));
                } else {
                    tvLiquidEcState.setText(getString(R.string.ec_state_wait));
                    tvLiquidEc.setText(String.format("%s%s", deviceData.value, deviceData.valueUnit));
                }
            }
            if (deviceData.deviceType == 1) {//PH
                if (deviceData.alertStatus == 1) {//正常
                    tvLiquidPhState.setText(getString(R.string.ec_state_normal));
                    tvLiquidPh.setText(String.format("%s", deviceData.value + ""));
                } else if (deviceData.alertStatus == 2) {//传感器异常
                    tvLiquidPhState.setText(getString(R.string.ec_state_error));
                    tvLiquidPh.setText(getString(R.string.valueError));
                } else {
                    tvLiquidPhState.setText(getString(R.string.ec_state_wait));
                    tvLiquidPh.setText(String.format("%s", deviceData.value + ""));
                }
            }
        }
    }

    @OnClick({R.id.layout_title_left})
    void onViewClick(View view) {
        // Closes the screen when the title-left area is tapped.
        if (view.getId() == R.id.layout_title_left) finish();
    }
}
