/*
 * Shows and edits a device's scale, mixing time and solution total, shows values for two
 * deviceData types, and switches an auto mode on and off. setDeviceSetting stores each setting and
 * picks up the auto state, then draws through updateAutoIcon and refreshViews unless the call is
 * an update while hidden; refresh draws the stored setting later. When editing is allowed, tapping
 * a row opens a one-column picker over lists built in initData, preselected at the cached value.
 * setPyValue sends the choice, and only a successful reply updates the cached string and label.
 * The auto icon sends a control request through toggleAuto, which also updates only on success.
 */
package com.torvotix.container.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.RippleView;

import java.util.ArrayList;

public class LiquidPYFragment extends BaseFragment {
    @BindView(R.id.layout_py_scale)
    RippleView layoutPyScale;
    @BindView(R.id.layout_py_time)
    RippleView layoutPyTime;
    @BindView(R.id.layout_py_amount)
    RippleView layoutPyAmount;
    @BindView(R.id.tv_py_ro)
    TextView tvPyRo;
    @BindView(R.id.tv_py_yyy)
    TextView tvPyYyy;
    @BindView(R.id.tv_py_amount)
    TextView tvPyAnount;
    @BindView(R.id.tv_py_scale)
    TextView tvPyScale;
    @BindView(R.id.tv_py_time)
    TextView tvPyTime;
    @BindView(R.id.iv_py_auto)
    ImageView ivPyAuto;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.iv_arrow_right_2)
    ImageView ivArrowRight2;
    @BindView(R.id.tv_co2_lable_2)
    TextView tvCo2Lable2;
    Unbinder unbinder;
    /**
     * Holds the last picker built; each tap builds a new one.
     */
    private OptionsPickerView optionsPickerView;
    private ArrayList<String> scaleOptions;
    private ArrayList<String> mixTimeOptions;
    private ArrayList<String> amountOptions;
    private View rootView;
    private DeviceSetting deviceSetting;
    /**
     * Cached as bare strings, without the "1:" prefix, minute text or "L" unit, so they can be
     * matched against the option lists and sent back.
     */
    private String scale;
    private String mixTime;
    private String solutionTotal;
    /**
     * Changed by a reported deviceType 11 status, by a successful toggle and by updateAutoIcon;
     * viewClick flips it to choose the next request.
     */
    private boolean autoEnabled = false;
    /**
     * Set once in initData from app.getSelectedIndex() being 0; when false, taps end in the toast
     * in viewClick.
     */
    private boolean editable;


    /**
     * Options carry a "1:" prefix, so the cached bare value is prefixed before comparing, e.g.
     * "150" becomes "1:150" and gives 5; null or an unlisted value gives 0.
     */
    private int indexOfScale(String data) {
        String str = "1:" + data;
        for (int i = 0; i < scaleOptions.size(); i++) {
            if (str.equals(scaleOptions.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A null value, or one not in the list, gives 0.
     */
    private int indexOfMixTime(String data) {
        for (int i = 0; i < mixTimeOptions.size(); i++) {
            if (mixTimeOptions.get(i).equals(data)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A null value, or one not in the list, gives 0, e.g. "120" is not among the steps of 50.
     */
    private int indexOfAmount(String data) {
        for (int i = 0; i < amountOptions.size(); i++) {
            if (amountOptions.get(i).equals(data)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * type 1 sends roRate, 2 sends mixTime and any other type sends solutionTotal, each in a fresh
     * LinkageConfig holding only that field plus the stored setting's device code.
     */
    private void setPyValue(int type, String value) {
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showToast(getString(R.string.msg_setting_success));

                // Labels are rebuilt with the same prefix and units that refreshViews uses;
                // onFailure leaves the old value and label.
                if (type == 1) {
                    scale = value;
                    tvPyScale.setText("1:" + scale);
                } else if (type == 2) {
                    mixTime = value;
                    tvPyTime.setText(mixTime + getString(R.string.minute_text));
                } else {
                    solutionTotal = value;
                    tvPyAnount.setText(solutionTotal + "L");
                }
            }

            @Override
            public void onFailure() {

            }
        };
        DeviceSetReq deviceSetReq = new DeviceSetReq();
        deviceSetReq.deviceCode = deviceSetting.deviceCode;
        deviceSetReq.linkageConfig = new LinkageConfig();
        if (type == 1) {
            deviceSetReq.linkageConfig.roRate = value;
        } else if (type == 2) {
            deviceSetReq.linkageConfig.mixTime = value;
        } else {
            deviceSetReq.linkageConfig.solutionTotal = value;
        }
        ApiMethods.setDevice(new ProgressObserver(context, listener), deviceSetReq);
    }


    /**
     * Only options1 is used, since a single list goes to setPicker, and lable is the unit text
     * shown with the column. The callback reads from the option field that matches type, which is
     * the same list viewClick passes as options.
     */
    private void showOptionPicker(int type, String posValue, ArrayList<String> options, String lable, int initPosition) {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String value;
                if (type == 1) {
                    // Strips the prefix so the value is cached and sent bare, e.g. "1:150" sends
                    // "150".
                    value = scaleOptions.get(options1).replace("1:", "");
                } else if (type == 2) {
                    value = mixTimeOptions.get(options1);
                } else {
                    value = amountOptions.get(options1);
                }
                setPyValue(type, value);
            }
        });
        builder.setCyclic(false, false, false);
        builder.setTitleSize(14);
        builder.setSubmitColor(getColorCompat(R.color.colorTextBlack));
        builder.setCancelColor(getColorCompat(R.color.colorWhite));
        builder.setContentTextSize(18);
        builder.setLabels(lable, null, null);
        optionsPickerView = builder.build();
        optionsPickerView.setPicker(options);
        optionsPickerView.setSelectOptions(initPosition);
        optionsPickerView.show();
    }


    /**
     * Only the first linkage config is read. mixTime and solutionTotal are turned into strings by
     * concatenation so they compare with the picker entries, e.g. 10 becomes "10" and matches row
     * 9.
     */
    private void refreshViews(DeviceSetting deviceSetting) {
        if (deviceSetting.linkageConfigs != null && deviceSetting.linkageConfigs.size() > 0) {
            LinkageConfig linkageConfig = deviceSetting.linkageConfigs.get(0);
            tvPyScale.setText("1:" + linkageConfig.roRate);
            scale = linkageConfig.roRate;
            mixTime = linkageConfig.mixTime + "";
            solutionTotal = linkageConfig.solutionTotal + "";
            tvPyTime.setText(linkageConfig.mixTime + getString(R.string.minute_text));
            tvPyAnount.setText(linkageConfig.solutionTotal + "L");
        }

        if (deviceSetting.deviceData != null && deviceSetting.deviceData.size() > 0) {
            for (int i = 0; i < deviceSetting.deviceData.size(); i++) {
                DeviceData deviceData = deviceSetting.deviceData.get(i);
                // workStatus 2 shows the water message; otherwise the value is shown over 500L,
                // e.g. 120 gives "120/500L", with 0 or less in the error color. A later entry of
                // the same type overwrites an earlier one.
                if (deviceData.deviceType == 16) {
                    if (deviceData.workStatus == 2) {
                        tvPyRo.setText(getString(R.string.msg_insufficient_water));
                    } else {
                        if (deviceData.value <= 0) {
                            tvPyRo.setTextColor(getColorCompat(R.color.colorError));
                        } else {
                            tvPyRo.setTextColor(getColorCompat(R.color.text_main));
                        }
                        tvPyRo.setText(deviceData.value + "/500L");
                    }
                }
                if (deviceData.deviceType == 18) {

                    if (deviceData.workStatus == 2) {
                        tvPyYyy.setText(getString(R.string.msg_insufficient_water));
                    } else {
                        if (deviceData.value <= 0) {
                            tvPyYyy.setTextColor(getColorCompat(R.color.colorError));
                        } else {
                            tvPyYyy.setTextColor(getColorCompat(R.color.text_main));
                        }
                        tvPyYyy.setText(deviceData.value + "/500L");
                    }
                }

            }
        }

    }


    /**
     * Scale has 21 entries from "1:100" to "1:300" in steps of 10, mixing time has 30 entries from
     * "1" to "30", and the total has 11 entries from "0" to "500" in steps of 50.
     */
    private void initData() {
        editable = app.getSelectedIndex() == 0;
        scaleOptions = new ArrayList<String>();
        for (int i = 100; i <= 300; i += 10) {
            scaleOptions.add("1:" + i);
        }
        mixTimeOptions = new ArrayList<String>();
        for (int i = 1; i <= 30; i++) {
            mixTimeOptions.add(i + "");
        }


        amountOptions = new ArrayList<String>();
        for (int i = 0; i <= 500; i += 50) {
            amountOptions.add(i + "");
        }
    }


    /**
     * The setting and its auto state are stored first, and updates that arrive while the fragment
     * is not visible are only stored. The auto state comes from the first deviceType 11 entry,
     * taking workStatus 1 as on. Without such an entry, autoEnabled keeps its previous value.
     */
    public void setDeviceSetting(DeviceSetting deviceSetting, boolean isUpdate) {
        this.deviceSetting = deviceSetting;
        if (deviceSetting != null) {
            if (deviceSetting.deviceData != null && deviceSetting.deviceData.size() > 0) {
                for (int i = 0; i < deviceSetting.deviceData.size(); i++) {
                    DeviceData deviceData = deviceSetting.deviceData.get(i);
                    if (deviceData.deviceType == 11) {
                        autoEnabled = deviceData.workStatus == 1;
                        break;
                    }
                }
            }
            // With isUpdate false the setting is drawn even while hidden; in either case the auto
            // state found above is already stored.
            if (!this.getUserVisibleHint() && isUpdate  ){
                return;
            }
            updateAutoIcon(autoEnabled);
            refreshViews(this.deviceSetting);
        }

    }

    /**
     * The enabled drawable is used only when auto is on and the fragment is user-visible, so a
     * hidden fragment shows the disabled one even with auto on until a later redraw.
     */
    public void updateAutoIcon(boolean enabled) {
        autoEnabled = enabled;
        if (enabled && this.getUserVisibleHint()) {
            ivPyAuto.setBackgroundResource(R.drawable.ic_accept);
        } else {
            ivPyAuto.setBackgroundResource(R.drawable.ic_accept_disable);
        }
    }


    /**
     * Redraws from the stored setting whatever the visibility, unlike an update through
     * setDeviceSetting, with the auto state last set or reported (status messages change it too).
     */
    public void refresh() {
        if (this.deviceSetting != null) {
            updateAutoIcon(autoEnabled);
            refreshViews(this.deviceSetting);
        }
    }


    @OnClick({R.id.iv_py_auto, R.id.layout_py_scale, R.id.layout_py_time, R.id.layout_py_amount})
    void viewClick(View view) {
        switch (view.getId()) {

            case R.id.iv_py_auto:
                // When ClickUtils.isFastClick reports true for this id, the tap is dropped before
                // the editable check, so no toast appears either.
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                if (editable) {
                    // Requests the opposite of the cached state; the cached value changes only
                    // after the server confirms.
                    toggleAuto(!autoEnabled);
                    return;
                }
                break;
            case R.id.layout_py_scale:
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                if (editable) {
                    showOptionPicker(1, scale, scaleOptions, null, indexOfScale(scale));
                    return;
                }
                break;


            case R.id.layout_py_time:
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                if (editable) {
                    showOptionPicker(2, mixTime, mixTimeOptions, getString(R.string.minute_text), indexOfMixTime(mixTime));
                    return;
                }
                break;
            case R.id.layout_py_amount:
                if (ClickUtils.isFastClick(view.getId())) {
                    return;
                }
                if (editable) {
                    showOptionPicker(3, solutionTotal, amountOptions, "L", indexOfAmount(solutionTotal));
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only by a listed id when editing is not allowed.
        ToastUtils.showToast(context.getString(R.string.msg_oly_host_setting));
    }

    /**
     * status is 1 to enable and 0 to disable; the device code comes from the stored setting, which
     * must be set before the icon is tapped.
     */
    private void toggleAuto(final boolean enable) {
        DeviceControlReq deviceControlReq = new DeviceControlReq();
        deviceControlReq.deviceCode = deviceSetting.deviceCode;
        deviceControlReq.status = enable ? 1 : 0;

        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showToast(getString(R.string.msg_operate_success));
                // On success the cached state and icon follow the request; onFailure changes
                // nothing, so the icon keeps the last confirmed state.
                autoEnabled = enable;
                updateAutoIcon(autoEnabled);

            }

            @Override
            public void onFailure() {

            }
        };

        ApiMethods.controlDevice(new ProgressObserver(context, listener), deviceControlReq);

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before initData builds the option lists; editable is fixed here for the
        // life of this view.
        rootView = inflater.inflate(R.layout.fragment_liquid_py, null);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and listeners, so refreshViews and updateAutoIcon must not run
        // until the view is created again.
        unbinder.unbind();
    }



}
