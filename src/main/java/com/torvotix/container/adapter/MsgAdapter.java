/*
 * Binds each MsgRecord to a list row. It fills in the box name, a relative or absolute creation
 * time, a level icon, a message text built from the record's params, and an unread marker. The
 * selectMode flag is changed through setSelectMode and swaps the level icon for a checkbox. In
 * that mode, tapping a row's check container flips the record's isCheck, sends every checked id to
 * the OnItemSelectListener and redraws the list. Check state is stored on the MsgRecord objects
 * rather than on the views, so it survives row recycling and getCheckedIds reads it back from
 * there.
 */
package com.torvotix.container.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvotix.container.R;
import com.torvotix.container.base.CommonAdapter;
import com.torvotix.container.base.ViewHolder;
import com.torvotix.container.bean.MsgRecord;
import com.torvotix.container.utils.DataUtils;
import com.torvotix.container.utils.DateUtils;

import java.util.ArrayList;

public class MsgAdapter extends CommonAdapter<MsgRecord> {

    /**
     * When true, convert shows checkboxes and wires the check-container tap. It changes only
     * through setSelectMode, which also redraws every row.
     */
    private boolean selectMode;
    /**
     * The same Context handed to the superclass. It is used for string lookups and for every
     * DataUtils conversion in convert.
     */
    private Context context;

    public MsgAdapter(Context context, ArrayList<MsgRecord> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.context = context;
    }

    /**
     * Walks the whole data list in order and collects the id of each record whose isCheck is set.
     * A null or empty list gives an empty result. It is rebuilt on every tap, so the listener
     * always gets the full current selection rather than only the change.
     */
    private ArrayList<String> getCheckedIds() {
        ArrayList<String> checkedIds = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCheck) {
                    checkedIds.add(dataList.get(i).id);
                }
            }
        }
        return checkedIds;
    }

    /**
     * Called after each toggle in select mode with the complete list of checked ids.
     */
    public interface OnItemSelectListener {
        void onItemSelected(ArrayList<String> ids);
    }

    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }


    /**
     * Fills one row, and runs on every getView. Because rows are recycled, each view this method
     * touches is set again here for the current record.
     */
    @Override
    public void convert(ViewHolder holder, final MsgRecord msg) {
        holder.setText(R.id.device_name, msg.boxName);
        // [days, hours, minutes] elapsed since creation
        int[] dateInt = DateUtils.getTimeAgo(msg.createTime);
        String time;
        int day = dateInt[0];
        int hour = dateInt[1];
        int minute = dateInt[2];
        // The time comes from getTimeAgo's [days, hours, minutes]. For example, [0, 3, 12] gives
        // "3" plus hours_ago and [0, 0, 12] gives "12" plus minutes_ago. A day or more, or a
        // negative day or minute part, falls back to the full yyyy-MM-dd HH:mm:ss timestamp.
        if (day < 1) {
            if (day == 0 && hour > 0) {
                time = hour + context.getString(R.string.hours_ago);
            } else if (day == 0 && hour == 0 && minute >= 0) {
                time = minute + context.getString(R.string.minutes_ago);
            } else {
                time = DateUtils.formatTime(msg.createTime, "yyyy-MM-dd HH:mm:ss");
            }
        } else {
            time = DateUtils.formatTime(msg.createTime, "yyyy-MM-dd HH:mm:ss");
        }
        holder.setText(R.id.message_time, time);
        ImageView level = holder.findView(R.id.message_level);
        TextView tvMsg = holder.findView(R.id.message_info);

        // The unit label and display unit are worked out once from the device type and shared by
        // every range-warning branch below.
        String unitName = DataUtils.getUnitName(context, msg.params.device_type);
        String valueUnit = DataUtils.getDisplayUnit(context, msg.params.device_type, msg.params.value_unit);

        // The level picks the icon. Each range warning is built from limits converted to display
        // units and then rendered as HTML through Html.fromHtml.
        if (msg.level == 1) {
            level.setBackgroundResource(R.mipmap.ic_msg_dange_level);

            double upLimitDisplay = DataUtils.convertToDisplayUnit(context, msg.params.device_type, msg.params.up_limit);
            double lowerLimitDisplay = DataUtils.convertToDisplayUnit(context, msg.params.device_type, msg.params.down_limit);
            double limitValueDisplay = DataUtils.convertToDisplayUnit(context, msg.params.device_type, msg.params.limit_value);
            String warning = DataUtils.getRangeWarning(context, unitName, valueUnit, limitValueDisplay, upLimitDisplay, lowerLimitDisplay);
            tvMsg.setText(Html.fromHtml(warning));

        } else if (msg.level == 2) {
            level.setBackgroundResource(R.mipmap.ic_msg_warning_level);

            // For level 2, only type 1 builds a range warning. Other level-2 types get text only
            // from the type checks further down.
            if (msg.type == 1) {
                double upLimitDisplay = DataUtils.convertToDisplayUnit(context, msg.params.device_type, msg.params.up_limit);
                double lowerLimitDisplay = DataUtils.convertToDisplayUnit(context, msg.params.device_type, msg.params.down_limit);
                double limitValueDisplay = DataUtils.convertToDisplayUnit(context, msg.params.device_type, msg.params.limit_value);
                String warning = DataUtils.getRangeWarning(context, unitName, valueUnit, limitValueDisplay, upLimitDisplay, lowerLimitDisplay);
                tvMsg.setText(Html.fromHtml(warning));
                level.setBackgroundResource(R.mipmap.ic_msg_warning_level);
            }

        } else if (msg.level == 3) {
            level.setBackgroundResource(R.mipmap.ic_msg_normal_level);

            // Level 3 first tries a device-specific message keyed by limit_value. Only when that
            // is empty, and the type is neither 4 nor 5, does it fall back to the same range
            // warning as the other levels.
            String warning = DataUtils.getWarningMessage(context, msg.params.device_type, msg.params.limit_value);
            if (!TextUtils.isEmpty(warning)) {
                tvMsg.setText(Html.fromHtml(warning));
            } else if (msg.type != 4 && msg.type != 5) {
                double upLimitDisplay = DataUtils.convertToDisplayUnit(context, msg.params.device_type, msg.params.up_limit);
                double lowerLimitDisplay = DataUtils.convertToDisplayUnit(context, msg.params.device_type, msg.params.down_limit);
                double limitValueDisplay = DataUtils.convertToDisplayUnit(context, msg.params.device_type, msg.params.limit_value);

                warning = DataUtils.getRangeWarning(context, unitName, valueUnit, limitValueDisplay, upLimitDisplay, lowerLimitDisplay);
                tvMsg.setText(Html.fromHtml(warning));
            }
        }

        // These type checks run after the level branches and overwrite message_info. For types 2
        // to 5, the fixed string replaces any warning set above.
        if (msg.type == 3) {
            holder.setText(R.id.message_info, context.getString(R.string.link_msg));
        }
        if (msg.type == 2) {
            holder.setText(R.id.message_info, context.getString(R.string.rmid_msg));
        }

        if (msg.type == 4) {
            holder.setText(R.id.message_info, context.getString(R.string.mid_warn));
        }

        if (msg.type == 5) {
            holder.setText(R.id.message_info, context.getString(R.string.mqtt_warn));
        }

        //check box
        CheckBox chk = holder.findView(R.id.check);
        // Set from the record on every bind, so a recycled row never shows another record's check
        // state.
        chk.setChecked(msg.isCheck);
        if (selectMode) {
            chk.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout while the checkbox is
            // shown.
            level.setVisibility(View.INVISIBLE);
            View v = holder.findView(R.id.check_container);
            // The listener captures this bind's msg. Each rebind installs a new listener, so a
            // recycled container always toggles its current record.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msg.isCheck = !msg.isCheck;
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(getCheckedIds());
                    }
                    // The checkbox is not updated directly. Redrawing the list runs convert again,
                    // which sets it from the flipped isCheck.
                    MsgAdapter.this.notifyDataSetChanged();
                }
            });
        } else {
            chk.setVisibility(View.GONE);
            level.setVisibility(View.VISIBLE);
            // Drops the select-mode listener, so a tap opens the row again.
            holder.findView(R.id.check_container).setOnClickListener(null);
            // setOnClickListener marks a view clickable, so clickable is also cleared here after
            // the listener is removed.
            holder.findView(R.id.check_container).setClickable(false);
        }


        ImageView isNew = holder.findView(R.id.message_unread);
        // Status 1 hides the unread marker, and any other status shows it.
        if (msg.status == 1) {
            isNew.setVisibility(View.INVISIBLE);
        } else {
            isNew.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores the mode and redraws all rows so each convert applies the new checkbox and icon
     * visibility. Check states already on the records are kept as they are.
     */
    public void setSelectMode(boolean editMode) {
        this.selectMode = editMode;
        notifyDataSetChanged();
    }

}
