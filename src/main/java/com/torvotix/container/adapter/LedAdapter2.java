/*
 * Binds each device setting to a list row showing its name, mode, cycle colour, run status and the
 * timing of its first linkage config, and turns taps on that row into server requests. Taps only
 * show a no-permission toast unless the adapter was built editable. Pickers and dialogs collect a
 * value, a build method shapes a DeviceSetReq, and sendSettingUpdate posts it. On success it
 * writes the same change into the local list and redraws. Mode changes are applied to the item
 * before the request and undone on failure, while other edits touch local data only after success.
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
import com.torvotix.container.utils.DateUtils;
import com.torvotix.container.utils.NavBarUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.EditDialog;
import com.torvotix.container.view.TimePickerView;

import java.util.ArrayList;

public class LedAdapter2 extends CommonAdapter<DeviceSetting> {
	
	/**
	 * Sign flags passed as index or timeMode. A positive value means the picked time is the start
	 * time, which also moves the end time; a negative value means it is the launch time.
	 */
	private static int timeModeStart = 1;
	private static int timeModeLaunch = -1;
	
	private Activity activity;
	private Context context;
	private ArrayList<DeviceSetting> deviceSettings;
	/**
	 * The four cycle counts offered by the cycle picker, as strings. Both the request builder and
	 * the success handler map each of them to a fixed start and end time.
	 */
	private ArrayList<String> cycleOptions;
	/**
	 * When false, every tap handler in a row only shows a no-permission toast.
	 */
	private boolean editable;
	
	public LedAdapter2(Activity activity, Context context, ArrayList<DeviceSetting> datas,
	                   int layoutId, boolean editable) {
		super(context, datas, layoutId);
		this.activity = activity;
		this.context = context;
		this.deviceSettings = datas;
		this.editable = editable;
		cycleOptions = new ArrayList<>();
		cycleOptions.add("1");
		cycleOptions.add("2");
		cycleOptions.add("3");
		cycleOptions.add("4");
	}
	
	/**
	 * Fills one row from item and wires its listeners. The handlers capture this item and the row
	 * position read from the holder, and later use that position to index the list again.
	 */
	@Override
	public void convert(ViewHolder holder, final DeviceSetting item) {
	
		final int position = holder.getPosition();
		
		holder.setText(R.id.tv_recipe_name, item.alias);
		RadioButton rbAuto = holder.findView(R.id.rb_mode_auto);
		RadioButton rbManual = holder.findView(R.id.rb_mode_manual);
		
		final ImageView workStatusIcon = holder.findView(R.id.iv_open_close_icon);
		final ImageView openCloseButtonBg = holder.findView(R.id.fl_open_close_icon_bg);
		
		
		//手动模式
		if (item.pattern == 1) {
			// Pattern 1 shows the manual open/close button and hides the round status toggle; any
			// other value is treated as auto.
			rbManual.setChecked(true);
			holder.findView(R.id.ll_open_close_btn).setVisibility(View.VISIBLE);
			openCloseButtonBg.setVisibility(View.GONE);
			workStatusIcon.setVisibility(View.GONE);
		} else {
			//自动模式
			rbAuto.setChecked(true);
			holder.findView(R.id.ll_open_close_btn).setVisibility(View.GONE);
			openCloseButtonBg.setVisibility(View.VISIBLE);
			workStatusIcon.setVisibility(View.VISIBLE);
		}
		
		final ImageView circleUnit = holder.findView(R.id.iv_circle_unit);
		// Seq 0 to 3 picks grey, blue, green or red for the circle; any other value sets no
		// background here.
		if (item.seq == 0) {
			circleUnit.setBackgroundResource(R.mipmap.icon_circle_transparent_grey);
		}
		if (item.seq == 1) {
			circleUnit.setBackgroundResource(R.mipmap.icon_circle_transparent_blue);
		}
		if (item.seq == 2) {
			circleUnit.setBackgroundResource(R.mipmap.icon_circle_transparent_green);
		}
		if (item.seq == 3) {
			circleUnit.setBackgroundResource(R.mipmap.icon_circle_transparent_red);
		}
		
		// Switching to auto happens only from manual. item.pattern is set to 0 before the request,
		// and the failure path of sendSettingUpdate flips it back. Tapping the mode that is
		// already active sends nothing.
		rbAuto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					if (item.pattern == 1) {
						item.pattern = 0;
						DeviceSetReq req = buildPatternRequest(position, 0);
						sendSettingUpdate(req, position, null, null, timeModeLaunch);
					}
				} else {
					ToastUtils.showToast(context.getString(R.string.tip_no_operation_permission));
				}
			}
		});
		
		// Mirror of the auto handler, going from 0 to 1.
		rbManual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					if (item.pattern == 0) {
						item.pattern = 1;
						DeviceSetReq req = buildPatternRequest(position, 1);
						sendSettingUpdate(req, position, null, null, timeModeLaunch);
					}
				} else {
					ToastUtils.showToast(context.getString(R.string.tip_no_operation_permission));
				}
			}
		});
		
		// Only the first linkage config is shown and edited. With a null or empty list the timing
		// views are not set here, and the timing taps do nothing.
		final ArrayList<LinkageConfig> linkageConfigs = item.linkageConfigs;
		if (linkageConfigs != null && linkageConfigs.size() > 0) {
			LinkageConfig config = linkageConfigs.get(0);
			holder.setText(R.id.tv_launch_time_value, config.launchTime);
			holder.setText(R.id.tv_cycle_value, config.cycleTimes);
			String startTime = formatTime(config.startTime);
			String endTime = formatTime(config.endTime);
			holder.setText(R.id.tv_start_time_value, startTime);
			holder.setText(R.id.tv_end_time_value, endTime);
		}
		
		// The launch picker gets timeModeLaunch as its index, so its submit builds a launch-time
		// request.
		holder.findView(R.id.ll_launch_time).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					if (linkageConfigs != null && linkageConfigs.size() > 0) {
						LinkageConfig config = linkageConfigs.get(0);
						showTimePicker(position, config.launchTime, timeModeLaunch);
					}
				} else {
					ToastUtils.showToast(context.getString(R.string.tip_no_operation_permission));
				}
			}
		});
		
		holder.findView(R.id.ll_start_time).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					if (linkageConfigs != null && linkageConfigs.size() > 0) {
						LinkageConfig config = linkageConfigs.get(0);
						// The cycle count, 1 to 4 from the picker, doubles as a positive index,
						// which makes the submit a start-time edit. A non-numeric cycleTimes
						// throws NumberFormatException here.
						int cycleTimes = Integer.parseInt(config.cycleTimes);
						showTimePicker(position, config.startTime, cycleTimes);
					}
				} else {
					ToastUtils.showToast(context.getString(R.string.tip_no_operation_permission));
				}
			}
		});
		
		holder.findView(R.id.ll_cycle_times).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					if (linkageConfigs != null && linkageConfigs.size() > 0) {
						LinkageConfig config = linkageConfigs.get(0);
						showCycleTimePicker(position, config.cycleTimes);
					}
				} else {
					ToastUtils.showToast(context.getString(R.string.tip_no_operation_permission));
				}
			}
		});
		
		holder.findView(R.id.ll_recipe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					showRenameDialog(position);
				} else {
					ToastUtils.showToast(context.getString(R.string.tip_no_operation_permission));
				}
				
			}
		});
		
		final ImageView oc1 = holder.findView(R.id.iv_oc1);
		final ImageView oc2 = holder.findView(R.id.iv_oc2);
		
		// oc2 is hidden by default; oc1 is only changed when device data exists.
		oc2.setVisibility(View.GONE);
		
		ArrayList<DeviceData> deviceData = item.deviceData;
		// Run status is read from the first DeviceData. A value of 1 shows the shutdown icon on
		// red with oc1; anything else shows the launch icon on blue with oc2.
		if (deviceData != null && deviceData.size() > 0) {
			//运行
			if (deviceData.get(0).workStatus == 1) {
				workStatusIcon.setBackgroundResource(R.mipmap.icon_shutdown);
				openCloseButtonBg.setBackgroundResource(R.drawable.icon_circle_transparent_red);
				oc1.setVisibility(View.VISIBLE);
				oc2.setVisibility(View.GONE);
			} else {
				//停止
				workStatusIcon.setBackgroundResource(R.mipmap.icon_launch);
				openCloseButtonBg.setBackgroundResource(R.drawable.icon_circle_transparent_blue);
				oc2.setVisibility(View.VISIBLE);
				oc1.setVisibility(View.GONE);
			}
		}
		
		// Requests the opposite of the current status: 1 becomes 0, and any other value becomes 1.
		// The local status changes only once controlDevice succeeds.
		workStatusIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editable) {
					ArrayList<DeviceData> deviceData = item.deviceData;
					if (deviceData != null && deviceData.size() > 0) {
						int status;
						if (deviceData.get(0).workStatus == 1) {
							status = 0;
						} else {
							status = 1;
						}
						controlDevice(position, status);
					}
				} else {
					ToastUtils.showToast(context.getString(R.string.tip_no_operation_permission));
				}
			}
		});
	}
	
	/**
	 * @param cycleTimes    周期   : 修改周期的时候也要重新设置开始和结束时间
	 */
	private DeviceSetReq buildSetRequest(int position, String launchTime, String cycleTimes, int index) {
		// Builds a settings request that keeps the current pattern. An index below 0 sends
		// launchTime as the launch time, and an index above 0 treats launchTime as the new start
		// time. An index of 0 sends no launch or start time. A non-empty cycleTimes sends that
		// cycle with its preset start and end; for example, cycle "4" sends start "04:00" and end
		// "02:00".
		DeviceSetReq req = new DeviceSetReq();
		req.deviceCode = deviceSettings.get(position).deviceCode;
		req.pattern = deviceSettings.get(position).pattern;
		req.linkageConfig = new LinkageConfig();
		if (!TextUtils.isEmpty(launchTime) && index < 0) {
			req.linkageConfig.launchTime = launchTime;
		}
		if (!TextUtils.isEmpty(cycleTimes)) {
			req.linkageConfig.cycleTimes = cycleTimes;
			// These presets must match the ones sendSettingUpdate writes locally on success, or
			// the row will show times that differ from what was sent.
			if ("1".equals(cycleTimes)) {
				req.linkageConfig.startTime = "16:00";
				req.linkageConfig.endTime = "08:00";
			}
			if ("2".equals(cycleTimes)) {
				req.linkageConfig.startTime = "08:00";
				req.linkageConfig.endTime = "04:00";
			}
			if ("3".equals(cycleTimes)) {
				req.linkageConfig.startTime = "06:00";
				req.linkageConfig.endTime = "02:00";
			}
			if ("4".equals(cycleTimes)) {
				req.linkageConfig.startTime = "04:00";
				req.linkageConfig.endTime = "02:00";
			}
		}
		// The end time is the rest of the cycle, 24 / cycle hours zero-padded to "HH:00" less the
		// start. For example, cycle "3" gives "08:00", so start "06:00" ends "02:00"; cycle "1"
		// gives "24:00". This needs linkageConfigs.get(0).cycleTimes to be a non-zero number.
		if (index > 0) {
			req.linkageConfig.startTime = launchTime;
			// The cycle comes from the stored config, not from the request, so a start-time edit
			// uses the cycle the row already has.
			int cycle = 24 / Integer.parseInt(dataList.get(position).linkageConfigs.get(0).cycleTimes);
			
			String endTime = DateUtils.addTime(cycle >= 10 ? cycle + ":00" : "0" + cycle + ":00",
					launchTime);
			req.linkageConfig.endTime = endTime;
		}
		return req;
	}
	
	/**
	 * @param pattern 模式
	 */
	private DeviceSetReq buildPatternRequest(int position, int pattern) {
		// Sends only the device code, the new pattern and an empty LinkageConfig, so no timing
		// fields are set.
		DeviceSetReq req = new DeviceSetReq();
		req.deviceCode = deviceSettings.get(position).deviceCode;
		req.linkageConfig = new LinkageConfig();
		req.pattern = pattern;
		return req;
	}
	
	/**
	 * Turns "HH:MM" into hours and minutes with the localized unit strings, dropping one leading
	 * zero from each part. For example, "06:05" becomes 6, hours, 5, minutes, and "00:00" keeps
	 * one "0" in each part. The input must be non-null and contain a colon, or reading the minutes
	 * part throws.
	 */
	private String formatTime(String t) {
		String[] strings = t.split(":");
		if (strings[0].startsWith("0")) {
			strings[0] = strings[0].substring(1, strings[0].length());
		}
		if (strings[1].startsWith("0")) {
			strings[1] = strings[1].substring(1, strings[1].length());
		}
		return strings[0] + context.getString(R.string.hours) + strings[1] +
				context.getString(R.string.min);
	}
	
	/**
	 * Sends a start/stop command for the row's device. On success the first DeviceData of that
	 * entry takes the requested status and the list redraws; on failure nothing local changes. The
	 * entry must have at least one DeviceData, which the status tap already checks.
	 */
	private void controlDevice(final int position, final int status) {
		final DeviceSetting deviceSetting = dataList.get(position);
		if (deviceSetting == null || TextUtils.isEmpty(deviceSetting.deviceCode)) {
			ToastUtils.showToast("设备数据错误");
			return;
		}
		DeviceControlReq req = new DeviceControlReq();
		req.deviceCode = deviceSetting.deviceCode;
		req.status = status;
		ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>
				() {
			@Override
			public void onNext(BaseResponse response) {
				ToastUtils.showToast(context.getString(R.string.tip_operation_success));
				deviceSettings.get(position).deviceData.get(0).workStatus = status;
				notifyDataSetChanged();
			}
			
			@Override
			public void onFailure() {
			
			}
		};
		ApiMethods.controlDevice(new ProgressObserver(context, listener), req);
	}
	
	/**
	 * Applies a status pushed from elsewhere to the first entry whose deviceCode matches, then
	 * stops. deviceCode must not be null, and the matching entry needs a non-empty deviceData
	 * list. If nothing matches, the list is left untouched.
	 */
	public void updateWorkStatusByCode(String deviceCode, int workStatus) {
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
	 * Same shape as controlDevice: the alias is stored locally and the list redrawn only after the
	 * server accepts the new name.
	 */
	private void renameDevice(final int position, final String deviceAlias) {
		final DeviceSetting deviceSetting = dataList.get(position);
		if (deviceSetting == null || TextUtils.isEmpty(deviceSetting.deviceCode)) {
			ToastUtils.showToast("设备数据错误");
			return;
		}
		
		ModifyReq modifyReq = new ModifyReq(deviceSetting.deviceCode, deviceAlias);
		ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>
				() {
			@Override
			public void onNext(BaseResponse response) {
				ToastUtils.showToast(context.getString(R.string.tip_operation_success));
				deviceSettings.get(position).alias = deviceAlias;
				notifyDataSetChanged();
			}
			
			@Override
			public void onFailure() {
			
			}
		};
		ApiMethods.modifyDevice(new ProgressObserver(context, listener), modifyReq);
	}
	
	/**
	 * Shows the time picker at the bottom, raised by the navigation bar height, and then dims the
	 * window; the dismiss listener restores it. An index at or below 0 submits a launch-time edit,
	 * and an index above 0 submits a start-time edit.
	 */
	private void showTimePicker(final int position, String startTime, final int index) {
		TimePickerView popupView = new TimePickerView(context, startTime, index);
		popupView.showAtLocation((View) activity.findViewById(android.R.id.content),
				Gravity.BOTTOM, 0, NavBarUtils.getNavigationBarHeight(context));
		popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				restoreWindow();
			}
		});
		popupView.setOnSubmit(new OnPikerSubmitListener() {
			@Override
			public void onSubmit(String time) {
				DeviceSetReq req;
				if (index <= 0) {
					req = buildSetRequest(position, time, null, timeModeLaunch);
					sendSettingUpdate(req, position, time, null, timeModeLaunch);
				} else {
					req = buildSetRequest(position, time, null, timeModeStart);
					sendSettingUpdate(req, position, time, null, timeModeStart);
				}
			}
		});
		dimWindow();
	}
	
	/**
	 * Asks for a new name of at most 12 characters, with the current alias as the hint. Empty
	 * input or the unchanged alias just closes the dialog. Whitespace-only input shows an error
	 * and keeps the dialog open. Anything else is trimmed and sent through renameDevice.
	 */
	private void showRenameDialog(final int position) {
		final EditDialog dialog = new EditDialog(context);
		dialog.setTitle(context.getString(R.string.enter_revise_name));
		dialog.setMsg(context.getString(R.string.enter_your_custom_names));
		dialog.setInputLength(12);
		dialog.setMsgColor(getColor(R.color.color_16));
		dialog.setTextHint(deviceSettings.get(position).alias);
		dialog.setListener(new MyClickListener() {
			@Override
			public void onClick(String content) {
				if (!TextUtils.isEmpty(content) &&
						!content.equals(deviceSettings.get(position).alias)) {
					if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(content.trim())) {
						ToastUtils.showToast(context.getString(R.string.name_empty_error));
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
	
	/**
	 * Opens a picker preselected on the current cycle, or on the first option when cycleTime is
	 * not one of the four options. Choosing the current value sends nothing. Another value sends a
	 * cycle request, which also resets the start and end times to that cycle's preset. cycleTime
	 * must not be null.
	 */
	private void showCycleTimePicker(final int position, String cycleTime) {
		int selectPosition = 0;
		for (int i = 0; i < cycleOptions.size(); i++) {
			if (cycleTime.equals(cycleOptions.get(i))) {
				selectPosition = i;
				break;
			}
		}
		
		OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String originTime = dataList.get(position).linkageConfigs.get(0).cycleTimes;
				String newTime = cycleOptions.get(options1);
				if (newTime.equals(originTime)) {
					return;
				}
				DeviceSetReq req = buildSetRequest(position, null, newTime, timeModeLaunch);
				sendSettingUpdate(req, position, null, newTime, timeModeLaunch);
			}
		});
		
		builder.setCyclic(false, false, false);
		builder.setTitleSize(14);
		builder.setSubmitColor(getColor(R.color.picker_bg));
		builder.setCancelColor(getColor(R.color.transparent_black));
		builder.setContentTextSize(18);
		
		OptionsPickerView pvOptions = builder.build();
		pvOptions.setPicker(cycleOptions);
		pvOptions.setSelectOptions(selectPosition);
		pvOptions.show();
	}
	
	public int getColor(int colorId) {
		return ContextCompat.getColor(context, colorId);
	}
	
	/**
	 * Posts a settings request and, on success, updates only the entry at position. The arguments
	 * choose the field: launchTime with a negative timeMode means a launch-time edit, a non-empty
	 * cycleTimes a cycle edit, a positive timeMode a start-time edit, and none of these a mode
	 * change. Callers must pass the same values they used to build req.
	 */
	private void sendSettingUpdate(final DeviceSetReq req, final int position, final String launchTime, final String cycleTimes, final int timeMode) {
		ObserverOnNextListener<BaseResponse> listener = new ObserverOnNextListener<BaseResponse>
				() {
			@Override
			public void onNext(BaseResponse response) {
				// Only the index equal to position is handled; if position is past the end of the
				// list, nothing is updated.
				for (int i = 0; i < deviceSettings.size(); i++) {
					if (i != position) {
						continue;
					}
					if (!TextUtils.isEmpty(launchTime) && timeMode < 0) {
						ToastUtils.showToast(context.getString(R.string.tip_operation_success));
						deviceSettings.get(i).linkageConfigs.get(0).launchTime = launchTime;
					} else if (!TextUtils.isEmpty(cycleTimes)) {
						ToastUtils.showToast(context.getString(R.string.tip_operation_success));
						
						deviceSettings.get(i).linkageConfigs.get(0).cycleTimes = cycleTimes;
						if ("1".equals(cycleTimes)) {
							deviceSettings.get(i).linkageConfigs.get(0).startTime = "16:00";
							deviceSettings.get(i).linkageConfigs.get(0).endTime = "08:00";
						}
						if ("2".equals(cycleTimes)) {
							deviceSettings.get(i).linkageConfigs.get(0).startTime = "08:00";
							deviceSettings.get(i).linkageConfigs.get(0).endTime = "04:00";
						}
						if ("3".equals(cycleTimes)) {
							deviceSettings.get(i).linkageConfigs.get(0).startTime = "06:00";
							deviceSettings.get(i).linkageConfigs.get(0).endTime = "02:00";
						}
						if ("4".equals(cycleTimes)) {
							deviceSettings.get(i).linkageConfigs.get(0).startTime = "04:00";
							deviceSettings.get(i).linkageConfigs.get(0).endTime = "02:00";
						}
					} else if (timeMode > 0) {
						ToastUtils.showToast(context.getString(R.string.tip_operation_success));
						deviceSettings.get(i).linkageConfigs.get(0).startTime = launchTime;
						// Recomputes the end time the same way as buildSetRequest, from the cycle
						// already stored for this entry.
						int cycle = 24 / Integer.parseInt(deviceSettings.get(i).linkageConfigs.get(0).cycleTimes);
						String endTime = DateUtils.addTime(cycle >= 10 ? cycle + ":00" : "0" + cycle + ":00",
								launchTime);
						deviceSettings.get(i).linkageConfigs.get(0).endTime = endTime;
					} else {
						ToastUtils.showToast(context.getString(R.string
								.tip_mode_changed));
						deviceSettings.get(i).pattern = req.pattern;
					}
					notifyDataSetChanged();
					break;
				}
			}
			
			@Override
			public void onFailure() {
				for (int i = 0; i < deviceSettings.size(); i++) {
					if (i != position) {
						continue;
					}
					// Only a mode change is undone, because only the mode handlers change the item
					// before the request. Setting the opposite of req.pattern restores the old
					// value, since those handlers only switch between 0 and 1.
					if (TextUtils.isEmpty(launchTime) && TextUtils.isEmpty(cycleTimes) &&
							timeMode <= 0) {
						if (req.pattern == 1) {
							deviceSettings.get(i).pattern = 0;
						} else {
							deviceSettings.get(i).pattern = 1;
						}
						notifyDataSetChanged();
					}
					break;
				}
				
			}
		};
		ApiMethods.setDevice(new ProgressObserver(context, listener), req);
	}
	
	/**
	 * Makes the window half-opaque while a time picker is open; restoreWindow resets alpha and
	 * dimAmount to 1 when the picker closes.
	 */
	public void dimWindow() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		activity.getWindow().setAttributes(lp);
	}
	
	public void restoreWindow() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1;
		lp.dimAmount = 1f;
		activity.getWindow().setAttributes(lp);
	}
}
