/*
 * Shows and edits a device's upper and lower pH limits, and shows status text for several
 * deviceData types. A DeviceSetting given to setDeviceSetting is stored and drawn by refreshViews,
 * which fills the limit labels from the first linkage config and the status labels from matching
 * deviceData entries. When editing is allowed, tapping a limit row opens a one-column picker over
 * phOptions, preselected at the current limit. setPhLimit sends the chosen value, and only a
 * successful reply updates the cached limit and its label. Views are bound in onCreateView and
 * cleared in onDestroyView, so drawing needs a live view.
 */
package com.torvotix.container.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.torvotix.container.bean.request.DeviceSetReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.utils.AlertSetUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.RippleView;

import java.util.ArrayList;

public class LiquidPHFragment extends BaseFragment {


    @BindView(R.id.tv_ph_up)
    TextView tvPhUp;
    @BindView(R.id.layout_ph_up)
    RippleView layoutPhUp;
    @BindView(R.id.tv_ph_down)
    TextView tvPhDown;
    @BindView(R.id.layout_ph_down)
    RippleView layoutPhDown;
    @BindView(R.id.tv_ph_acid)
    TextView tvPhAcid;
    @BindView(R.id.tv_ph_alcali)
    TextView tvPhAlcali;
    @BindView(R.id.tv_py_ro)
    TextView tvPyRo;
    @BindView(R.id.tv_py_yyy)
    TextView tvPyYyy;
    Unbinder unbinder;
    /**
     * Last limits drawn from the setting or confirmed by the server; indexOf uses them to
     * preselect the picker row. They stay null until a setting with a linkage config has been
     * drawn.
     */
    private String phUpLimit;
    private String phDownLimit;
    private View rootView;
    private DeviceSetting deviceSetting;
    private ArrayList<String> phOptions;
    /**
     * Set once in initData from app.getSelectedIndex() being 0; when false, row taps only show a
     * toast.
     */
    private boolean editable;

    /**
     * Linear search for the exact string; a null or unlisted value gives 0, so the picker opens on
     * the first option instead of failing.
     */
    private int indexOf(String data) {
        for (int i = 0; i < phOptions.size(); i++) {
            if (phOptions.get(i).equals(data)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * type 1 sets the upper limit and any other type the lower one. The request carries a fresh
     * LinkageConfig with only that one field filled, next to the device code of the stored
     * setting, so a setting must have been stored before a row is tapped.
     */
    private void setPhLimit(int type,String value) {
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showToast(getString(R.string.msg_setting_success));

                // The cached value and label change only here, after success; onFailure leaves
                // both as they were, so the screen keeps the last confirmed limit.
                if (type == 1) {
                    phUpLimit = value;
                    tvPhUp.setText(value);
                } else {
                    phDownLimit = value;
                    tvPhDown.setText(value);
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
            deviceSetReq.linkageConfig.phUpLimit = value;
        } else {
            deviceSetReq.linkageConfig.phDownLimit = value;
        }
        ApiMethods.setDevice(new ProgressObserver(context, listener), deviceSetReq);
    }


    /**
     * Builds a single-column picker: options alone goes to setPicker, so only options1 carries
     * meaning in the callback and indexes straight into options.
     */
    private void showOptionPicker(int type, ArrayList<String> options,int initPosition  ) {
        OptionsPickerView optionsPickerView;
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String limit = options.get(options1);
                // The picked string is sent as it is; nothing is cached until the server replies.
                setPhLimit(type, limit);
            }
        });
        builder.setCyclic(false,false,false);
        builder.setTitleSize(14);
        builder.setSubmitColor(getColorCompat(R.color.colorTextBlack));
        builder.setCancelColor(getColorCompat(R.color.colorWhite));
        builder.setContentTextSize(18);
        builder.setLabels(null, null, null);
        optionsPickerView = builder.build();
        optionsPickerView.setPicker(options);
        // Preselects the row of the current limit, or row 0 when indexOf found none.
        optionsPickerView.setSelectOptions(initPosition);
        optionsPickerView.show();
    }


    /**
     * Only the first linkage config is read. Each deviceData entry is checked against every
     * handled type, so when two entries share a type the later one wins, and a workStatus outside
     * 0 to 2 leaves the text as it was.
     */
    private void refreshViews( DeviceSetting deviceSetting) {
        if (deviceSetting.linkageConfigs != null && deviceSetting.linkageConfigs.size() > 0) {
            LinkageConfig linkageConfig = deviceSetting.linkageConfigs.get(0);
            tvPhUp.setText(linkageConfig.phUpLimit);
            tvPhDown.setText(linkageConfig.phDownLimit);
            phUpLimit = linkageConfig.phUpLimit;
            phDownLimit = linkageConfig.phDownLimit;
        }

        if (deviceSetting.deviceData != null && deviceSetting.deviceData.size() > 0) {
            for (int i = 0; i < deviceSetting.deviceData.size(); i++) {
                DeviceData deviceData = deviceSetting.deviceData.get(i);
                // workStatus 2, 1 and 0 map to the shortage, inadequacy and sufficient messages,
                // in that order.
                if (deviceData.deviceType == 20) {
                    if (deviceData.workStatus == 2) {
                        tvPhAcid.setText(getString(R.string.msg_shortage));
                    } else if (deviceData.workStatus == 1) {
                        tvPhAcid.setText(getString(R.string.msg_inadequacy));
                    } else if (deviceData.workStatus == 0) {
                        tvPhAcid.setText(getString(R.string.msg_sufficient));
                    }
                }
                if (deviceData.deviceType == 21) {
                    if (deviceData.workStatus == 2) {
                        tvPhAlcali.setText(getString(R.string.msg_shortage));
                    } else if (deviceData.workStatus == 1) {
                        tvPhAlcali.setText(getString(R.string.msg_inadequacy));
                    } else if (deviceData.workStatus == 0) {
                        tvPhAlcali.setText(getString(R.string.msg_sufficient));
                    }
                }
                // For this type, workStatus 2 shows the water message; otherwise the value is
                // shown over 500L, e.g. 120 gives "120/500L" in the main color, while 0 or less is
                // drawn in the error color.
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



    private void initData(){
        editable = app.getSelectedIndex()==0;
       AlertSetUtils alertSetUtils = new AlertSetUtils(context);
        // indexOf matches limit strings exactly against these AlertSetUtils entries, so a stored
        // limit written in another form opens the picker at row 0.
        phOptions = alertSetUtils.getDecimalOptions(1,14);
    }


    /**
     * The setting is stored even when null, which makes refresh do nothing. An update with
     * isUpdate true while the fragment is not user-visible is only stored; a call with isUpdate
     * false draws at once.
     */
    public void setDeviceSetting(DeviceSetting deviceSetting,boolean isUpdate){
        this.deviceSetting = deviceSetting;
        if (deviceSetting != null) {
            if (!this.getUserVisibleHint() && isUpdate){
                return;
            }
            refreshViews(this.deviceSetting);
        }

    }


    /**
     * Redraws the stored setting without the visibility check, so updates that setDeviceSetting
     * skipped are shown here.
     */
    public void refresh(){
        if (this.deviceSetting != null) {
            refreshViews(this.deviceSetting);
        }
    }


    @OnClick({R.id.layout_ph_up, R.id.layout_ph_down})
    public void onClick(View view) {
        // When editing is not allowed, both rows break out of the switch to the toast below; any
        // other id returns without it.
        switch (view.getId()) {
            case R.id.layout_ph_up:
                if (editable) {
                    showOptionPicker(1, phOptions, indexOf(phUpLimit));
                    return;
                }
                break;
            case R.id.layout_ph_down:
                if (editable) {
                    showOptionPicker(2, phOptions, indexOf(phDownLimit));
                    return;
                }
                break;
            default:
                return;
        }

        ToastUtils.showToast(context.getString(R.string.msg_oly_host_setting));

    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before anything can reach refreshViews; initData only sets the edit flag
        // and the picker options.
        rootView = inflater.inflate(R.layout.fragment_liquid_ph,null);
        unbinder = ButterKnife.bind(this,rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners, so refreshViews must not run again
        // until onCreateView has bound a new view.
        unbinder.unbind();
    }
}
