/*
 * Shows and edits a device's liquid dosing linkage settings, plus the levels of two liquids. The
 * settings are a start-end time window, a drop time in seconds and an interval in minutes. Data
 * arrives through setDeviceSetting or refreshData, and both feed updateViews, which copies the
 * first linkage config into the startTime, endTime, dropTime and intervalTime fields and into the
 * text views. Clicks go through viewClick, which opens a time picker or a number dialog only when
 * editable. Each result goes to saveLinkageConfig, which sends a request carrying only the changed
 * value and, on success, updates the same fields and text. Views must be bound in onCreateView
 * before any of this runs.
 */
package com.torvotix.container.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.torvotix.container.bean.request.DeviceSetReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.MyClickListener;
import com.torvotix.container.utils.NavBarUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.EditNumDialog;
import com.torvotix.container.view.PickerView;
import com.torvotix.container.view.RippleView;

import java.util.ArrayList;

public class LiquidDGFragment extends BaseFragment {
    @BindView(R.id.tv_co2_lable_2)
    TextView tvCo2Lable2;
    @BindView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @BindView(R.id.tv_dg_start)
    TextView tvDgStart;
    @BindView(R.id.layout_dg_starttime)
    RippleView layoutDgStarttime;
    @BindView(R.id.iv_arrow_right2)
    ImageView ivArrowRight2;
    @BindView(R.id.tv_dg_space)
    TextView tvDgSpace;
    @BindView(R.id.layout_dg_space)
    RelativeLayout layoutDgSpace;
    @BindView(R.id.tv_py_ro)
    TextView tvPyRo;
    @BindView(R.id.tv_py_yyy)
    TextView tvPyYyy;
    @BindView(R.id.tv_jg_time)
    TextView tvJgTime;
    Unbinder unbinder;
    private View rootView;
    /**
     * Last setting passed in; it must be set before any save, since saveLinkageConfig reads its
     * deviceCode.
     */
    private DeviceSetting deviceSetting;
    private ArrayList<String> hours;
    /**
     * Decided once in initHours from the app's selected index; when false, every edit click only
     * shows a no-permission toast.
     */
    private boolean editable;
    /**
     * Current values as shown on screen; the picker opens with startTime and endTime, and each
     * successful save overwrites the matching ones.
     */
    private String startTime, endTime, dropTime, intervalTime;

    /**
     * The setting is stored even when the view update is skipped, so a later refreshData can still
     * show it. With isMain true and the fragment not visible to the user, no views are touched;
     * with isMain false the views update regardless of visibility.
     */
    public void setDeviceSetting(DeviceSetting deviceSetting, boolean isMain) {
        this.deviceSetting = deviceSetting;
        if (this.deviceSetting != null) {
            if (!getUserVisibleHint() && isMain)
                return;
            updateViews(this.deviceSetting);
        }
    }

    public void refreshData() {
        if (this.deviceSetting != null)
            updateViews(this.deviceSetting);
    }

    /**
     * type selects which value is saved: 0 sends start and end, 1 sends time as dropTime, and 2
     * sends time as intervalTime; the arguments a type does not use are passed as null.
     */
    private void saveLinkageConfig(final int type, final String time, final String start, final String end) {
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showToast(getString(R.string.save_success));
                // 成功后需要更新页面显示数据
                if (type == 0) {
                    startTime = start;
                    endTime = end;
                    tvDgStart.setText(start + "-" + end);
                } else if (type == 1) {
                    dropTime = time;
                    tvJgTime.setText(dropTime + getString(R.string.sec));
                } else if (type == 2) {
                    intervalTime = time;
                    tvDgSpace.setText(intervalTime + getString(R.string.min));
                }
            }

            @Override
            public void onFailure() {

            }
        };
        DeviceSetReq req = new DeviceSetReq();
        req.deviceCode = deviceSetting.deviceCode;
        req.linkageConfig = new LinkageConfig();
        // Only the field for this type is set on the new LinkageConfig, so the request carries
        // just the edited value and the others stay null.
        if (type == 0) {
            req.linkageConfig.startTime = start;
            req.linkageConfig.endTime = end;
        } else if (type == 1) {
            req.linkageConfig.dropTime = time;
        } else if (type == 2) {
            req.linkageConfig.intervalTime = time;
        }
        ApiMethods.setDevice(new ProgressObserver(context, listener), req);
    }

    private void updateViews(DeviceSetting deviceSetting) {
        // Only the first linkage config is shown and later entries are ignored; an empty or null
        // list leaves the previous fields and texts as they were.
        if (deviceSetting.linkageConfigs != null && deviceSetting.linkageConfigs.size() > 0) {
            LinkageConfig config = deviceSetting.linkageConfigs.get(0);
            startTime = config.startTime;
            endTime = config.endTime;
            dropTime = config.dropTime;
            intervalTime = config.intervalTime;
            tvDgStart.setText(startTime + "-" + endTime);
            tvDgSpace.setText(intervalTime + getString(R.string.min));
            tvJgTime.setText(dropTime + getString(R.string.sec));
        }
        // Device rows drive the two level labels: type 16 writes to tvPyRo and type 18 to tvPyYyy.
        // If several rows share a type, the last one wins.
        if (deviceSetting.deviceData == null || deviceSetting.deviceData.size() <= 0)
            return;
        for (int i = 0; i < deviceSetting.deviceData.size(); i++) {
            DeviceData data = deviceSetting.deviceData.get(i);
            if (data.deviceType == 16) {
                // Work status 2 replaces the level with a fixed string and leaves the text colour
                // as it was before.
                if (data.workStatus == 2) {
                    tvPyRo.setText(getString(R.string.change_yyy));
                } else {
                    // A value of zero or below turns the text red. For example, value 0 shows
                    // "0/500L" in red, and value 120 shows "120/500L" in the main text colour.
                    if (data.value <= 0)
                        tvPyRo.setTextColor(getColorCompat(R.color.red));
                    else
                        tvPyRo.setTextColor(getColorCompat(R.color.text_main));
                    tvPyRo.setText(data.value + "/500L");
                }
            }
            if (data.deviceType == 18) {
                if (data.workStatus == 2) {
                    tvPyYyy.setText(getString(R.string.change_yyy));
                } else {
                    if (data.value <= 0)
                        tvPyYyy.setTextColor(getColorCompat(R.color.red));
                    else
                        tvPyYyy.setTextColor(getColorCompat(R.color.text_main));
                    tvPyYyy.setText(data.value + "/500L");
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_liquid_dg, null);
        unbinder = ButterKnife.bind(this, rootView);
        initHours();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves three clickable rows, tells them apart by view id, and gates each of them
     * on editable.
     */
    @OnClick({R.id.layout_dg_starttime, R.id.layout_dg_space, R.id.drop_time})
    void viewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_dg_starttime:
                // 选择开始时间
                if (editable) {
                    showTimePicker();
                } else {
                    ToastUtils.showToast(context.getString(R.string.not_permission));
                }
                break;
            case R.id.layout_dg_space:
                if (editable) {
                    showEditDialog(0);
                } else {
                    ToastUtils.showToast(context.getString(R.string.not_permission));
                }
                break;
            case R.id.drop_time:
                if (editable) {
                    showEditDialog(1);
                } else {
                    ToastUtils.showToast(context.getString(R.string.not_permission));
                }
                break;
        }
    }

    private void showEditDialog(final int type) {
        EditNumDialog dialog = new EditNumDialog(context);
        // Dialog type 0 edits the interval in minutes and type 1 edits the drop time in seconds;
        // the callback maps them to saveLinkageConfig types 2 and 1.
        dialog.setLableText(getString(type == 0 ? R.string.min : R.string.sec_lable));
        dialog.setTitle(getString(type == 0 ? R.string.jg_time : R.string.ssc));
        dialog.setToastText(getString(type == 0 ? R.string.please_jg : R.string.please_ssc));
        dialog.setListener(new MyClickListener() {
            @Override
            public void onClick(String msg) {
                // For example, entering 30 in the interval dialog (type 0) calls
                // saveLinkageConfig(2, "30", null, null), and on success tvDgSpace shows 30
                // followed by the minute string.
                saveLinkageConfig(type == 0 ? 2 : 1, msg, null, null);
            }
        });
        dialog.show();
    }

    private void showTimePicker() {
        PickerView pickerView = new PickerView(context, startTime, endTime);
        // Anchored at the bottom of the window and raised by the navigation bar height, so the bar
        // does not cover it.
        pickerView.showAtLocation((View) rootView.findViewById(R.id.line2), Gravity.BOTTOM, 0, NavBarUtils.getNavigationBarHeight(context));
        // Undoes the dimWindow call below, so the window stays dimmed while the picker is open and
        // is restored however the picker closes.
        pickerView.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                undimWindow();
            }
        });
        pickerView.setOnSubmit(new PickerView.OnSubmit() {
            @Override
            public void onSubmit(String start, String end) {
                saveLinkageConfig(0, null, start, end);
            }
        });
        dimWindow();
    }

    private void initHours() {
        // editable is fixed when the view is created, so a later change of the selected index
        // takes effect only with a new view.
        editable = app.getSelectedIndex() == 0;
        hours = new ArrayList<>();
        for (int i = 1; i <= 24; i++)
            hours.add(i + "");
    }
}
