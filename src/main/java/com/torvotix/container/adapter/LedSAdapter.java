/*
 * Binds each DeviceSetting to an LED row and turns actions on that row into device requests.
 * convert fills the row from the setting and its linkageConfigs: entry 0 holds the timer start/end
 * times and rates, and entry 1 holds the custom red and white rates driven by two arc seek bars.
 * Each handler first checks controllable. Allowed edits go through a request builder to ApiMethods
 * via a ProgressObserver, and the success callback writes the value into deviceSettings and calls
 * notifyDataSetChanged so the next bind redraws it.
 */
package com.torvotix.container.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.BaseResponse;
import com.torvotix.container.bean.DeviceData;
import com.torvotix.container.bean.DeviceSetting;
import com.torvotix.container.bean.LinkageConfig;
import com.torvotix.container.bean.request.DeviceControlReq;
import com.torvotix.container.bean.request.DeviceSetReq;
import com.torvotix.container.bean.request.ModifyReq;
import com.torvotix.container.http.api.ApiMethods;
import com.torvotix.container.http.observer.ObserverOnNextListener;
import com.torvotix.container.http.progress.ProgressObserver;
import com.torvotix.container.listener.MyClickListener;
import com.torvotix.container.listener.OnPikerSubmitListener;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.ArcSeekBar;
import com.torvotix.container.view.EditDialog;
import com.torvotix.container.view.TimePickerView;

import java.util.ArrayList;

public class LedSAdapter extends CommonAdapter<DeviceSetting> {

    /**
     * Picker entries "0" to "100", 101 in all, so an option's index equals the percentage it
     * shows; showRatePicker relies on this both when preselecting and when reading the choice.
     */
    private ArrayList<String> brightnessOptions;
    /**
     * The same list passed to the superclass; callbacks write confirmed values into it by the
     * position captured at bind time.
     */
    private ArrayList<DeviceSetting> deviceSettings;
    /**
     * Needed beyond context for its window, which dimWindow and restoreWindow change, and its
     * content view, which anchors the time picker popup.
     */
    private Activity activity;
    private Context context;
    /**
     * Gates every edit on a row; when false, each handler shows the devices_editable_error toast
     * and sends nothing.
     */
    private boolean controllable;

    public LedSAdapter(Activity activity, Context context, ArrayList<DeviceSetting> datas, int layoutId, boolean controllable) {
        super(context, datas, layoutId);
        this.activity = activity;
        this.context = context;
        this.deviceSettings = datas;
        this.controllable = controllable;
        brightnessOptions = new ArrayList<>();
        // The inclusive bound gives 101 options, 0 through 100.
        for (int i = 0; i <= 100; i++) {
            brightnessOptions.add(i + "");
        }
    }

    /**
     * Preconditions: item.linkageConfigs must hold at least two entries and its rate strings must
     * parse as integers, or the get and parseInt calls throw during binding.
     */
    @Override
    public void convert(ViewHolder holder, final DeviceSetting item) {
        // Captured once so every listener created below refers to this row's index when it later
        // runs.
        final int position = holder.getPosition();
        holder.setText(R.id.name_tv, item.alias);
        final RadioButton customModeBtn = holder.findView(R.id.rb_button);
        final RadioButton timerModeBtn = holder.findView(R.id.rb_button_left);
        RelativeLayout llLightSettings = holder.findView(R.id.ll_light_custom_setting);
        ImageView seqIcon = holder.findView(R.id.iv_normal);
        //模式选择
        if (item.pattern == 1) {
            // pattern 1 selects timer mode and shows the timer panel; any other value is treated
            // as custom mode and shows the custom panel.
            timerModeBtn.setChecked(true);
            holder.findView(R.id.rl_light_timer_setting).setVisibility(View.VISIBLE);
            llLightSettings.setVisibility(View.GONE);

        } else {
            customModeBtn.setChecked(true);
            holder.findView(R.id.rl_light_timer_setting).setVisibility(View.GONE);
            llLightSettings.setVisibility(View.VISIBLE);
        }

        //当前配置
        if (item.seq == 0) {
            // Only seq 0 and 1 set a background; other values leave whatever background the view
            // already has.
            seqIcon.setBackgroundResource(R.drawable.led_load_nor_d);
        }

        if (item.seq == 1) {
            seqIcon.setBackgroundResource(R.drawable.led_load_nor_n);
        }
        customModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request goes out only when the mode actually changes. pattern is flipped in
                // the model first, and sendLinkageSetting gets type -1 so a failed request flips
                // it back.
                if (controllable) {
                    if (item.pattern == 1) {
                        item.pattern = 0;
                        DeviceSetReq req = buildPatternRequest(position, 0);
                        sendLinkageSetting(req, position, null, 0, -1);
                    }
                } else {
                    // Re-checks the button that matches the stored pattern, undoing the checked
                    // state the click just produced.
                    if (item.pattern == 1) {
                        timerModeBtn.setChecked(true);
                    } else {
                        customModeBtn.setChecked(true);
                    }
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                }

            }
        });

        timerModeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    if (item.pattern == 0) {
                        item.pattern = 1;
                        DeviceSetReq req = buildPatternRequest(position, 1);
                        sendLinkageSetting(req, position, null, 0, -1);
                    }
                } else {
                    if (item.pattern == 1) {
                        timerModeBtn.setChecked(true);
                    } else {
                        customModeBtn.setChecked(true);
                    }
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                }

            }
        });
        final ArrayList<LinkageConfig> linkageConfigs = item.linkageConfigs;
        ArcSeekBar pbRedLightRate = holder.findView(R.id.pb_red_rate);
        ArcSeekBar pbWhiteLightRate = holder.findView(R.id.pb_white_rate);
        final TextView tvRedLightRate = holder.findView(R.id.tv_red_rate);
        final TextView tvWhiteLightRate = holder.findView(R.id.tv_white_rate);
        // Entry 0 feeds the timer panel and the power-state icons; entry 1 feeds the custom seek
        // bars.
        LinkageConfig timerConfig = linkageConfigs.get(0);
        holder.setText(R.id.tv_lightStart_time, timerConfig.startTime);
        holder.setText(R.id.tv_lightEnd_time, timerConfig.endTime);
        holder.setText(R.id.tv_click_red_rate, timerConfig.redLightRate + "%");
        holder.setText(R.id.tv_click_white_rate, timerConfig.whiteLightRate + "%");
        //框内
        LinkageConfig customConfig = linkageConfigs.get(1);
        holder.setText(R.id.tv_red_rate, context.getString(R.string.text_7_info_2) + customConfig.redLightRate + "%");
        holder.setText(R.id.tv_white_rate, context.getString(R.string.text_7_info_3) + customConfig.whiteLightRate + "%");

        // The bars show the rate minus 30 and the listeners add 30 back, so a stored "80" becomes
        // progress 50 and a bar left at 50 reports 80.
        pbRedLightRate.setProgress(Integer.parseInt(customConfig.redLightRate) - 30);
        pbWhiteLightRate.setProgress(Integer.parseInt(customConfig.whiteLightRate) - 30);

        pbRedLightRate.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                // Updates only the label while dragging; no request is sent until the touch ends.
                tvRedLightRate.setText(context.getString(R.string.text_7_info_2) + (progress + 30) + "%");
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                // Converts the bar position back to a rate, e.g. progress 20 becomes 50.
                int progress = seekBar.getProgress() + 30;
                // Read before any change so sendLightRate can restore it if the request fails.
                String oldRedLightRate = linkageConfigs.get(1).redLightRate;
                if (controllable) {
                    sendLightRate(position, oldRedLightRate, progress + "", true);
                } else {
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                    // The rebind from notifyDataSetChanged resets the bar to the stored rate,
                    // which undoes the drag.
                    deviceSettings.get(position).linkageConfigs.get(1).redLightRate = oldRedLightRate;
                    notifyDataSetChanged();
                }
            }
        });
        pbWhiteLightRate.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar seekBar, int progress, boolean fromUser) {
                tvWhiteLightRate.setText(context.getString(R.string.text_7_info_3) + (progress + 30) + "%");
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar seekBar) {
                int progress = seekBar.getProgress() + 30;
                String oldWhiteLightRate = linkageConfigs.get(1).whiteLightRate;
                if (controllable) {
                    sendLightRate(position, oldWhiteLightRate, progress + "", false);
                } else {
                    deviceSettings.get(position).linkageConfigs.get(1).whiteLightRate = oldWhiteLightRate;
                    notifyDataSetChanged();
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                }
            }
        });
        // Toggles power: a workStatus of 1 sends 0, and any other value sends 1. Nothing happens
        // when the row has no device data.
        holder.findView(R.id.iv_power).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    ArrayList<DeviceData> deviceData = item.deviceData;
                    if (deviceData != null && deviceData.size() > 0) {
                        int workStatus = deviceData.get(0).workStatus;
                        controlDevice(position, workStatus == 1 ? 0 : 1);
                    }
                } else {
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                }
            }
        });
        // Type 0 makes the submit path write the start time; the end-time handler below passes
        // type 1. Both read from timer entry 0.
        holder.findView(R.id.ll_start_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    if (linkageConfigs != null && linkageConfigs.size() > 0) {
                        LinkageConfig linkageConfig = linkageConfigs.get(0);
                        String startTime = linkageConfig.startTime;
                        showTimePicker(position, startTime, 0);
                    }
                } else {
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                }
            }
        });
        holder.findView(R.id.ll_end_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    if (linkageConfigs != null && linkageConfigs.size() > 0) {
                        LinkageConfig linkageConfig = linkageConfigs.get(0);
                        String endTime = linkageConfig.endTime;
                        showTimePicker(position, endTime, 1);
                    }
                } else {
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                }
            }
        });
        // Opens the rate picker on the timer entry's current red rate; type 2 marks red, and the
        // white handler below passes type 3.
        holder.findView(R.id.ll_red_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    if (linkageConfigs != null && linkageConfigs.size() > 0) {
                        LinkageConfig linkageConfig = linkageConfigs.get(0);
                        showRatePicker(position, Integer.parseInt(linkageConfig.redLightRate), 2);
                    }
                } else {
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                }

            }
        });
        holder.findView(R.id.ll_white_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    if (linkageConfigs != null && linkageConfigs.size() > 0) {
                        LinkageConfig linkageConfig = linkageConfigs.get(0);
                        showRatePicker(position, Integer.parseInt(linkageConfig.whiteLightRate), 3);
                    }
                } else {
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                }
            }
        });
        holder.findView(R.id.iv_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    showEditDialog(position);
                } else {
                    ToastUtils.showToast(context.getString(R.string.devices_editable_error));
                }
            }
        });
        ImageView ivPower = holder.findView(R.id.iv_power);
        ImageView ivRedRate = holder.findView(R.id.iv_red_rate);
        ImageView ivWhiteRate = holder.findView(R.id.iv_white_rate);
        // The power, red and white icons are set only when device data exists, and the rate icons
        // follow the timer entry, not the custom one.
        ArrayList<DeviceData> deviceData = item.deviceData;
        if (deviceData != null && deviceData.size() > 0) {
            int workStatus = deviceData.get(0).workStatus;
            if (workStatus == 1) {
                ivPower.setBackgroundResource(R.drawable.led_wg_on);
                // A rate of 0 or below shows the "no" icon even when the device is on.
                int redLightRate = Integer.parseInt(linkageConfigs.get(0).redLightRate);
                int whiteLightRate = Integer.parseInt(linkageConfigs.get(0).whiteLightRate);
                if (redLightRate <= 0) {
                    ivRedRate.setBackgroundResource(R.drawable.led_wg_no);
                } else {
                    ivRedRate.setBackgroundResource(R.drawable.led_wg_on2);
                }
                if (whiteLightRate <= 0) {
                    ivWhiteRate.setBackgroundResource(R.drawable.led_wg_no);
                } else {
                    ivWhiteRate.setBackgroundResource(R.drawable.led_wg_on2);
                }
            } else {
                ivPower.setBackgroundResource(R.drawable.led_wg_off);
                ivRedRate.setBackgroundResource(R.drawable.led_wg_no);
                ivWhiteRate.setBackgroundResource(R.drawable.led_wg_no);
            }
        }
    }

    /**
     * Updates the live status of the first row whose deviceCode matches, then returns. deviceCode
     * must not be null, and that row needs at least one DeviceData entry; if no row matches,
     * nothing changes.
     */
    public void updateWorkStatus(String deviceCode, int workStatus) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (deviceCode.equals(dataList.get(i).deviceCode)) {
                    dataList.get(i).deviceData.get(0).workStatus = workStatus;
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Sends a custom-mode rate change with pattern 0, seq 1 and a LinkageConfig holding only the
     * red or only the white rate. The model's entry 1 is updated only after the server confirms.
     */
    private void sendLightRate(int position, String oldVal, String newVal, final boolean isRed) {
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                ToastUtils.showToast(context.getString(R.string.ensure_success));
                if (isRed) {
                    deviceSettings.get(position).linkageConfigs.get(1).redLightRate = newVal;
                } else {
                    deviceSettings.get(position).linkageConfigs.get(1).whiteLightRate = newVal;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                // 如果修改失败，重置显示原先的状态值
                if (isRed) {
                    deviceSettings.get(position).linkageConfigs.get(1).redLightRate = oldVal;
                } else {
                    deviceSettings.get(position).linkageConfigs.get(1).whiteLightRate = oldVal;
                }
                // Rebinding after the old value is restored moves the seek bar back to where it
                // was before the drag.
                notifyDataSetChanged();
            }
        };
        DeviceSetReq req = new DeviceSetReq();
        req.deviceCode = deviceSettings.get(position).deviceCode;
        req.linkageConfig = new LinkageConfig();
        if (isRed) {
            req.linkageConfig.redLightRate = newVal;
        } else {
            req.linkageConfig.whiteLightRate = newVal;
        }
        req.pattern = 0;
        req.seq = 1;
        ProgressObserver observer = new ProgressObserver(context, listener);
        ApiMethods.setDevice(observer, req);
    }

    /**
     * val is the target workStatus. The model's first DeviceData entry is updated only on success,
     * so a failure leaves the icon as it was.
     */
    private void controlDevice(final int position, final int val) {
        DeviceSetting deviceSetting = dataList.get(position);
        // A row without a deviceCode cannot be addressed, so an error toast is shown instead of a
        // request.
        if (deviceSetting != null && !TextUtils.isEmpty(deviceSetting.deviceCode)) {
            DeviceControlReq req = new DeviceControlReq();
            req.deviceCode = deviceSetting.deviceCode;
            req.status = val;
            ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {
                    ToastUtils.showToast(context.getString(R.string.ensure_success));
                    // 成功~更新UI状态.
                    deviceSettings.get(position).deviceData.get(0).workStatus = val;
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure() {

                }
            };
            ProgressObserver observer = new ProgressObserver(context, listener);
            ApiMethods.controlDevice(observer, req);
        } else {
            ToastUtils.showToast("设备数据错误");
        }
    }

    /**
     * Works like controlDevice: alias changes in the model only after the server accepts the new
     * name.
     */
    private void renameDevice(final int position, final String name) {
        DeviceSetting deviceSetting = dataList.get(position);
        if (deviceSetting != null && !TextUtils.isEmpty(deviceSetting.deviceCode)) {
            ModifyReq modifyReq = new ModifyReq(deviceSetting.deviceCode, name);
            ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {
                    ToastUtils.showToast(context.getString(R.string.ensure_success));
                    //成功~更新UI状态.
                    deviceSettings.get(position).alias = name;
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure() {

                }
            };
            ProgressObserver observer = new ProgressObserver(context, listener);
            ApiMethods.modifyDevice(observer, modifyReq);
        } else {
            ToastUtils.showToast("设备数据错误");
        }
    }

    private void showEditDialog(final int position) {
        final EditDialog dialog = new EditDialog(context);
        dialog.setTitle(context.getString(R.string.rename_window_title));
        dialog.setMsg(context.getString(R.string.rename_window_content));
        // Limits input to 12 characters; the current alias is shown as the hint.
        dialog.setInputLength(12);
        dialog.setMsgColor(resolveColor(R.color.dialog_msg_text));
        dialog.setTextHint(deviceSettings.get(position).alias);
        dialog.setListener(new MyClickListener() {
            @Override
            public void onClick(String content) {
                // Empty input or the unchanged alias just closes the dialog, and whitespace-only
                // input keeps it open with an error toast. Anything else is trimmed and sent, e.g.
                // "  Lamp " against alias "Lamp" passes the check and sends "Lamp".
                if (!TextUtils.isEmpty(content) && !content.equals(deviceSettings.get(position).alias)) {
                    if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(content.trim())) {
                        ToastUtils.showToast(context.getString(R.string.modify_device_error_empty));
                    }
                    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(content.trim())) {
                        dialog.dismiss();
                        renameDevice(position, content.trim());
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void showTimePicker(final int position, String time, final int type) {

        // The popup is anchored to the bottom of the activity's content view. dimWindow runs after
        // it is shown and restoreWindow runs on dismiss, so each open is paired with a restore.
        final TimePickerView timePickerView = new TimePickerView(context, time, 0);
        timePickerView.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        timePickerView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreWindow();
            }
        });
        timePickerView.setOnSubmit(new OnPikerSubmitListener() {
            @Override
            public void onSubmit(String time) {
                // type tells buildLinkageRequest and the success callback whether time is the
                // start time or the end time.
                DeviceSetReq req = buildLinkageRequest(position, time, 0, type);
                sendLinkageSetting(req, position, time, 0, type);
            }
        });
        dimWindow();
    }

    private void showRatePicker(final int position, int currentProgress, final int type) {
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked index, which equals the percentage because of how
                // brightnessOptions is filled.
                DeviceSetReq req = buildLinkageRequest(position, null, options1, type);
                // Overrides the current pattern copied by buildLinkageRequest, so a rate change
                // from the picker always goes out with pattern 1.
                req.pattern = 1;
                sendLinkageSetting(req, position, null, options1, type);
            }
        });
        builder.setCyclic(false, false, false);//选择不循环
        builder.setTitleSize(14);//设置title字号
        builder.setSubmitColor(resolveColor(R.color.picker_submit));
        builder.setCancelColor(resolveColor(R.color.picker_cancel));
        builder.setContentTextSize(18);//设置滚轮字号
        builder.setLabels("%", null, null);//设置单位
        OptionsPickerView pvCustomOptions = builder.build();
        pvCustomOptions.setPicker(brightnessOptions);
        // Index and percentage coincide, so the current rate selects its own entry; e.g. 40
        // preselects "40".
        pvCustomOptions.setSelectOptions(currentProgress);
        pvCustomOptions.show();

    }

    /**
     * Copies the device code and current pattern, then sets only the one LinkageConfig field named
     * by type (0 start, 1 end, 2 red, 3 white). Any other type leaves the config empty.
     */
    private DeviceSetReq buildLinkageRequest(int position, String time, int rate, int type) {
        DeviceSetReq req = new DeviceSetReq();
        req.deviceCode = deviceSettings.get(position).deviceCode;
        req.pattern = deviceSettings.get(position).pattern;
        req.linkageConfig = new LinkageConfig();
        if (type == 0) { //开始时间
            req.linkageConfig.startTime = time;
        }
        if (type == 1) { //结束时间
            req.linkageConfig.endTime = time;
        }
        if (type == 2) { //红灯
            req.linkageConfig.redLightRate = rate + "";
        }
        if (type == 3) { //白灯
            req.linkageConfig.whiteLightRate = rate + "";
        }
        return req;
    }

    /**
     * Used for mode switches; the LinkageConfig is left empty so only the pattern changes.
     */
    private DeviceSetReq buildPatternRequest(int position, int pattern) {
        DeviceSetReq req = new DeviceSetReq();
        req.deviceCode = deviceSettings.get(position).deviceCode;
        req.linkageConfig = new LinkageConfig();
        req.pattern = pattern;
        return req;
    }

    /**
     * type selects which field of timer entry 0 is written on success. -1 marks a mode switch,
     * which writes nothing on success but reverts pattern on failure; time and rate are read only
     * for their matching type.
     */
    private void sendLinkageSetting(DeviceSetReq req, final int position, final String time, final int rate, final int type) {
        ObserverOnNextListener listener = new ObserverOnNextListener<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                ToastUtils.showToast(context.getString(R.string.ensure_success));
                if (type == 0) { //开始时间
                    deviceSettings.get(position).linkageConfigs.get(0).startTime = time;
                }
                if (type == 1) { //结束时间
                    deviceSettings.get(position).linkageConfigs.get(0).endTime = time;

                }
                if (type == 2) { //红灯
                    deviceSettings.get(position).linkageConfigs.get(0).redLightRate = rate + "";

                }
                if (type == 3) { //白灯
                    deviceSettings.get(position).linkageConfigs.get(0).whiteLightRate = rate + "";

                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
                //请求失败时，若为模式切换则恢复原来的模式
                if (type == -1) {
                    // Restores the opposite of the requested pattern, e.g. a failed request for 0
                    // sets the row back to 1, and the rebind re-checks the matching button.
                    deviceSettings.get(position).pattern = req.pattern == 1 ? 0 : 1;
                    notifyDataSetChanged();
                }
            }
        };
        ProgressObserver observer = new ProgressObserver(context, listener);
        ApiMethods.setDevice(observer, req);
    }

    /**
     * 设置对话框背景变灰
     */
    public void dimWindow() {
        // Halves the opacity of the activity window while the time picker is open; restoreWindow
        // sets the same two values back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 恢复界面背景
     */
    public void restoreWindow() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        lp.dimAmount = 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Reads a color resource through ContextCompat with the adapter's context.
     */
    public int resolveColor(int res) {
        return ContextCompat.getColor(context, res);
    }
}
