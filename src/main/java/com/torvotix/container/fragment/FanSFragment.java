/*
 * Shows and changes the settings of one fan device: an auto/manual mode pair, a linkage time range
 * and an on/off switch. A host passes a DeviceSetting to setDeviceSetting, which sets autoMode,
 * redraws the mode views and copies the work status and the first time range into the widgets.
 * Taps on the two mode rows and flips of btnFan send requests through ApiMethods. Their callbacks
 * update or roll back the shared fields autoMode, workStatus, startTime and endTime. Every request
 * needs a non-null deviceSetting with a non-empty deviceCode; otherwise a toast is shown and
 * nothing is sent.
 */
package com.torvotix.container.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseFragment;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.DeviceData;
import com.torvotix.container.bean.DeviceSetting;
import com.torvotix.container.bean.LinkageConfig;
import com.torvotix.container.bean.request.DeviceControlReq;
import com.torvotix.container.bean.request.DeviceSetReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.RippleView;
import com.torvotix.container.view.SwitchView;

import java.util.ArrayList;

public class FanSFragment extends BaseFragment {

    @BindView(R.id.iv_fan_auto) ImageView ivFanAuto;
    @BindView(R.id.rl_fan_auto) RelativeLayout rlFanAuto;
    @BindView(R.id.iv_fan_manual) ImageView ivFanManual;
    @BindView(R.id.rl_fan_manual) RelativeLayout rlFanManual;
    @BindView(R.id.btn_fan) SwitchView btnFan;
    @BindView(R.id.ll_fan_auto) LinearLayout llFanAuto;
    @BindView(R.id.tv_fan_time) TextView tvFanTime;
    @BindView(R.id.layout_fan_top) LinearLayout layoutFanTop;
    @BindView(R.id.tv_fan_auto) TextView tvFanAuto;
    @BindView(R.id.tv_fan_manual) TextView tvFanManual;
    @BindView(R.id.layout_fan_time) RippleView layoutFanTime;
    @BindView(R.id.layout_switch) RelativeLayout layoutSwitch;

    Unbinder unbinder;
    private DeviceSetting deviceSetting;
    private boolean autoMode;
    private String endTime;
    private String startTime;
    private View rootView;
    private boolean switchEnabled;
    /**
     * Stays -1 until refreshSetting reads a first DeviceData entry, and is 0 or 1 after a
     * successful sendWorkStatus.
     */
    private int workStatus = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the container's layout params are not
        // applied. The views must be bound here, before initSwitchListener, because that method
        // uses btnFan.
        rootView = inflater.inflate(R.layout.fragment_fan, null);
        unbinder = ButterKnife.bind(this, rootView);

        initSwitchListener();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.rl_fan_auto, R.id.rl_fan_manual})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_fan_auto:
                if (!checkAccountEnabled()) {
                    return;
                }
                // autoMode is flipped before the request goes out, so a second tap on the same row
                // does nothing while the request is pending. For example, with autoMode false, a
                // tap on auto sets it to true and sends pattern 1; if the request fails, onFailure
                // sets it back to !true, which is false.
                if (!autoMode) {
                    autoMode = true;
                    setPatternAndTime(autoMode, null, null);
                }
                break;
            case R.id.rl_fan_manual:
                if (!checkAccountEnabled()) {
                    return;
                }
                if (autoMode) {
                    autoMode = false;
                    setPatternAndTime(autoMode, null, null);
                }
                break;
        }
    }

    /**
     * 设置工作模式和联动时间
     */
    private void setPatternAndTime(boolean auto, String startTime, String endTime) {
        // Without a device code there is nothing to address, so the method stops before building
        // any request.
        if (deviceSetting == null || TextUtils.isEmpty(deviceSetting.deviceCode)) {
            ToastUtils.showToast("设备数据错误");
            return;
        }

        final DeviceSetReq req = new DeviceSetReq();
        req.deviceCode = deviceSetting.deviceCode;
        // 1 means auto and 0 means manual, the same coding that setDeviceSetting reads back from
        // pattern.
        req.pattern = auto ? 1 : 0;
        // A LinkageConfig is always attached, but its times are filled only when both are
        // non-empty. The mode-row calls pass null for both, so they send an empty config.
        req.linkageConfig = new LinkageConfig();
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            req.linkageConfig.startTime = startTime;
            req.linkageConfig.endTime = endTime;
        }

        // The branch is chosen by the parameters, not the fields. Null times mean a mode change,
        // and only then are the mode views redrawn, so the screen keeps the old mode until the
        // request succeeds. Two non-empty times are stored and shown as "start-end", for example
        // "08:00-18:00".
        ObserverOnNextListener observer = new ObserverOnNextListener<BaseResponse>() {
            @Override public void onNext(BaseResponse baseDto) {
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    ToastUtils.showToast(getString(R.string.msg_mode_success));
                    updateModeView(auto);
                } else {
                    ToastUtils.showToast(context.getString(R.string.msg_setting_success));
                    FanSFragment.this.startTime = startTime;
                    FanSFragment.this.endTime = endTime;
                    tvFanTime.setText(startTime + "-" + endTime);
                }
            }

            @Override public void onFailure() {
                autoMode = !auto;
            }
        };

        ApiMethods.setDevice(new ProgressObserver(context, observer), req);
    }

    /**
     * 刷新设置组件状态
     */
    private void refreshSetting(DeviceSetting deviceSetting) {
        // Only the first DeviceData and the first LinkageConfig are read. A null or empty list
        // leaves the switch or the time text as it was.
        ArrayList<DeviceData> deviceDatas = deviceSetting.deviceData;
        if (deviceDatas != null && deviceDatas.size() > 0) {
            workStatus = deviceDatas.get(0).workStatus;
            // Only workStatus 1 checks the switch; 0 and any other value uncheck it.
            if (workStatus == 1) {
                btnFan.setCheck(true);
            } else {
                btnFan.setCheck(false);
            }
        }
        ArrayList<LinkageConfig> linkageConfigs = deviceSetting.linkageConfigs;
        if (linkageConfigs != null && linkageConfigs.size() > 0) {
            LinkageConfig linkageConfig = linkageConfigs.get(0);
            startTime = linkageConfig.startTime;
            endTime = linkageConfig.endTime;
            tvFanTime.setText(linkageConfig.startTime + "-" + linkageConfig.endTime);
        }
    }

    /**
     * A true status sends 1 and a false one sends 0. On success, workStatus takes the value that
     * was sent; on failure, only the switch is reset and workStatus is left as it was.
     */
    private void sendWorkStatus(final boolean status) {
        if (deviceSetting == null || TextUtils.isEmpty(deviceSetting.deviceCode)) {
            ToastUtils.showToast("设备数据错误");
            return;
        }

        final DeviceControlReq req = new DeviceControlReq();
        req.deviceCode = deviceSetting.deviceCode;
        req.status = status ? 1 : 0;

        ObserverOnNextListener observer = new ObserverOnNextListener<BaseResponse>() {
            @Override public void onNext(BaseResponse baseResponse) {
                ToastUtils.showToast(getString(R.string.msg_setting_success));
                workStatus = req.status;
            }

            @Override public void onFailure() {
                // The switch goes back to the state the device still has.
                btnFan.setCheck(!status);
            }
        };
        ApiMethods.controlDevice(new ProgressObserver(context, observer), req);
    }

    /**
     * The selected row gets the btn_round_white_s background and the toolbar_text colour, and the
     * other row gets the plain background and text_tan. Auto mode hides layoutSwitch and shows
     * llFanAuto, and manual mode does the reverse, so the switch is visible only in manual mode.
     */
    private void updateModeView(boolean auto) {
        if (auto) {
            ivFanAuto.setBackgroundResource(R.drawable.btn_round_white_s);
            ivFanManual.setBackgroundResource(R.drawable.btn_round_white);
            tvFanAuto.setTextColor(getColorCompat(R.color.toolbar_text));
            tvFanManual.setTextColor(getColorCompat(R.color.text_tan));
            layoutSwitch.setVisibility(View.GONE);
            llFanAuto.setVisibility(View.VISIBLE);
        } else {
            ivFanManual.setBackgroundResource(R.drawable.btn_round_white_s);
            ivFanAuto.setBackgroundResource(R.drawable.btn_round_white);
            tvFanManual.setTextColor(getColorCompat(R.color.toolbar_text));
            tvFanAuto.setTextColor(getColorCompat(R.color.text_tan));
            layoutSwitch.setVisibility(View.VISIBLE);
            llFanAuto.setVisibility(View.GONE);
        }
    }

    private void initSwitchListener() {
        // This is worked out once, when the view is created. The switch is enabled only when
        // app.getSelectedIndex() returns 0.
        switchEnabled = app.getSelectedIndex() == 0;

        btnFan.setEnabled(switchEnabled);
        btnFan.SetOnChangedListener(new SwitchView.OnChangedListener() {
            @Override public void OnChanged(boolean checkState) {
                // The request carries the negation of checkState, so a checkState of true sends
                // status 0.
                sendWorkStatus(!checkState);
            }
        });
    }

    /**
     * A null argument is stored but the views are left untouched, so later requests show the error
     * toast.
     */
    public void setDeviceSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
        if (deviceSetting != null) {
            // A pattern of 1 selects auto mode; any other value selects manual.
            autoMode = deviceSetting.pattern == 1;
            updateModeView(autoMode);
            refreshSetting(this.deviceSetting);
        }
    }

    /**
     * This sets only the switch, not workStatus. It needs the bound views, which exist from
     * onCreateView until onDestroyView.
     */
    public void setFanChecked(boolean checked) {
        btnFan.setCheck(checked);
    }

}
