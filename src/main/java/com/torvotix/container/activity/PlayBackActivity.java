/*
 * Plays back recorded video from one camera, starting at a time taken from the launching intent or
 * picked in a dialog. onCreate binds the views and calls playFromTime, which sets up the EZUIKit
 * SDK on first use and hands the player a playback URL. The player then calls onPrepared, which
 * fills the time-shaft bar from the recording list, seeks into the chosen time when a recording
 * covers it, and starts playing. Later callbacks keep the play/pause icon and the bar's position
 * in step, and dragging the bar seeks the player. startTimeMillis is shared by initViews, the
 * picker and onPrepared, and must hold the chosen time before the URL changes.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.CameraInfo;
import com.torvotix.container.utils.ClickUtils;
import com.torvotix.container.utils.DateUtils;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.timeshaftbar.TimerShaftBar;
import com.torvotix.container.view.timeshaftbar.TimerShaftRegionItem;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.videogo.openapi.bean.EZRecordFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * @describe：录像回放页面
 */
public class PlayBackActivity extends BaseActivity implements EZUIPlayer.EZUIPlayerCallBack {
    /**
     * These views are bound by PlayBackActivity_ViewBinding, which also routes clicks on six of
     * them to onClick.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_title_left)
    RelativeLayout layoutTitleLeft;
    @BindView(R.id.player_live)
    EZUIPlayer playerLive;
    @BindView(R.id.iv_full)
    ImageView ivFull;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.timershaft_bar)
    TimerShaftBar timershaftBar;
    @BindView(R.id.tv_video_error)
    TextView tvVideoError;
    @BindView(R.id.iv_forward)
    ImageView ivForward;

    /**
     * Loaded from app on the first playFromTime call; once it is non-null, later calls skip the
     * SDK setup.
     */
    private CameraInfo camera;
    /**
     * Built anew on each showTimePicker call; the custom buttons read it at click time, after
     * build() has assigned it.
     */
    private TimePickerView timePicker;
    /**
     * Found in the picker's custom layout; it stays null until customLayout runs, which is why the
     * change listener checks it.
     */
    private TextView pickerTimeText;
    //播放链接
    private String playUrl;
    //开始播放时间
    private String startTime;
    //开始播放毫秒值
    private long startTimeMillis;

    /**
     * Replaced on each onPrepared() callback that finds recordings; an empty or null play list leaves the
     * bar with its previous items.
     */
    private ArrayList<TimerShaftRegionItem> timeShaftItems;

    //暂停
    private boolean pausedOnStop = false;

    //所选时间内是否有录像视频
    private boolean hasRecordInRange = false;

    /**
     * Order matters: the views must be bound before initViews reads the intent into startTime and
     * startTimeMillis, and playFromTime then uses that startTime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        setStatusBarDark(true);
        initViews();
        playFromTime(startTime);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only set by onStop when the player was not stopped, so the resume call runs
        // only in that case.
        if (pausedOnStop) {
            pausedOnStop = false;
            playerLive.startPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The status is read before stopPlay() is called, so it reflects the state from before the stop.
        if (playerLive.getStatus() != EZUIPlayer.STATUS_STOP) {
            pausedOnStop = true;
        }
        playerLive.stopPlay();
    }

    //从指定时间播放
    private void playFromTime(String startTime) {
        // Hides any error text left by an earlier failure before the new URL is loaded.
        tvVideoError.setVisibility(View.GONE);
        LogUtils.log("播放时间：" + startTime);
        // SDK setup, the access token and the callback registration happen only while camera is
        // still null, so a later call from the picker only swaps the URL.
        if (camera == null) {
            camera = app.getCameraInfo();
            EZUIKit.setDebug(true);
            EZUIKit.initWithAppKey(app, getString(R.string.app_key));
            EZUIKit.setAccessToken(camera.token);
            playerLive.setCallBack(this);
        }
        // Combines the camera's validateCode and serial with startTime as the begin parameter;
        // startTime is used as given, so after the picker it is the twelve-digit yyyyMMddHHmm
        // form.
        playUrl = "ezopen://" + camera.validateCode + "@open.ys7.com/" + camera.serial + "/1.local.rec?begin=" + startTime;
        LogUtils.log("播放地址：" + playUrl);
        // Playback does not start here; onPrepared calls startPlay once the player reports it is
        // prepared.
        playerLive.setUrl(playUrl);
    }

    /**
     * Opens a year-to-minute picker limited to the last fifteen days; confirming stores the chosen
     * time in startTimeMillis and reloads playback from it.
     */
    private void showTimePicker() {
        // maxTime is today's midnight (hour, minute and second zeroed), so the latest selectable
        // moment is 00:00 of the current day, which is also the initial selection and header text.
        Calendar maxTime = Calendar.getInstance();
        maxTime.setTime(new Date());
        maxTime.set(Calendar.HOUR_OF_DAY, 0);
        maxTime.set(Calendar.MINUTE, 0);
        maxTime.set(Calendar.SECOND, 0);
        final String dateText = DateUtils.formatDate(maxTime.getTime(), "yyyy-MM-dd HH:mm");

        Calendar minTime = Calendar.getInstance();
        minTime.setTime(new Date());
        minTime.set(Calendar.HOUR_OF_DAY, 0);
        minTime.set(Calendar.MINUTE, 0);
        minTime.set(Calendar.SECOND, 0);
        // minTime is the same midnight moved back 15 days: if today is the 20th, the range runs
        // from 00:00 on the 5th to 00:00 on the 20th.
        minTime.add(Calendar.DATE, -15);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Set before playFromTime so that the onPrepared() callback checks the recordings against
                // the newly chosen time.
                startTimeMillis = date.getTime();
                // The yyyyMMddHHmm form has no seconds, matching the picker, which has no seconds
                // column.
                String startTime = DateUtils.formatDate(date, "yyyyMMddHHmm");
                playFromTime(startTime);
            }
        });
        // Year, month, day, hour and minute columns are shown and seconds hidden; the null last
        // label matches the hidden column.
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setRangDate(minTime, maxTime);
        timePickerBuilder.setDate(maxTime);
        timePickerBuilder.setTitleSize(14);
        timePickerBuilder.setSubmitColor(getColorCompat(R.color.text_main));
        timePickerBuilder.setCancelColor(getColorCompat(R.color.line));
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day), getString(R.string.hour), getString(R.string.minute), null);
        // The custom layout supplies its own buttons, so cancel and confirm are wired here by
        // hand.
        timePickerBuilder.setLayoutRes(R.layout.picker_time_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                pickerTimeText = v.findViewById(R.id.timepicker_time);
                pickerTimeText.setText(dateText);
                Button btCancel = v.findViewById(R.id.btn_cancel);
                Button btnConfirm = v.findViewById(R.id.btn_confirm);
                btCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A repeat click that ClickUtils.isFastClick flags for this id is dropped,
                        // so the selection is not delivered twice.
                        if (ClickUtils.isFastClick(v.getId())) return;
                        // returnData() hands the current wheel date to the OnTimeSelectListener
                        // above, which starts playback from it.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
            }
        });
        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                // Keeps the custom header text in step with the wheels as they turn.
                if (pickerTimeText != null) {
                    String dateText = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                    pickerTimeText.setText(dateText);
                }
            }
        });
        // timePicker must be assigned before the buttons can be tapped, since their click handlers
        // call it.
        timePicker = timePickerBuilder.build();
        timePicker.show();
    }

    //视频加载视图
    private View createLoadingView() {
        // Black full-size container with an indeterminate ProgressBar using
        // ezopen_loading_drawable centred in it; the player shows it while loading.
        RelativeLayout rLayout = new RelativeLayout(this);
        rLayout.setBackgroundColor(Color.parseColor("#000000"));
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rLayout.setLayoutParams(rParams);
        RelativeLayout.LayoutParams pLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProgressBar pb = new ProgressBar(this);
        pb.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.ezopen_loading_drawable));
        rLayout.addView(pb, pLayout);
        return rLayout;
    }

    /**
     * startTimeMillis falls back to 0 when the startTimeLong extra is absent; onPrepared compares
     * it against the recording ranges. The play button starts with the play image until
     * onPlaySuccess switches it.
     */
    private void initViews() {
        startTime = getIntent().getStringExtra("startTime");
        startTimeMillis = getIntent().getLongExtra("startTimeLong", 0);
        tvTitle.setText(getString(R.string.lookVideo));
        //播放
        ivPlay.setBackgroundResource(R.mipmap.live_kaishi);
        //视频加载视图
        playerLive.setLoadingView(createLoadingView());
        //时间轴组件回调
        timershaftBar.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarPosChanged(Calendar c) {
                // Dragging the bar to a time seeks the player there.
                playerLive.seekPlayback(c);
            }

            @Override
            public void onTimerShaftBarDown() {
            }
        });
    }

    /**
     * Clicks arrive through the listeners installed by PlayBackActivity_ViewBinding. The
     * full-screen case hands the current playUrl to PlayVideoActivity with isFromLive false, which
     * hides its direction controls there.
     */
    @OnClick({R.id.layout_title_left, R.id.iv_full, R.id.iv_time, R.id.iv_play, R.id.iv_back, R.id.iv_forward})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_left: //返回
                finish();
                break;
            case R.id.iv_full://全屏
                Intent intent = new Intent(context, PlayVideoActivity.class);
                intent.putExtra("playUrl", playUrl);
                intent.putExtra("isFromLive", false);
                startActivity(intent);
                break;
            case R.id.iv_time://选择播放时间
                showTimePicker();
                break;
            case R.id.iv_play://暂停/播放
                // Only playing and paused are handled; a tap in any other status does nothing. The
                // pause icon is set later, in onPlaySuccess().
                if (playerLive.getStatus() == EZUIPlayer.STATUS_PLAY) {
                    playerLive.pausePlay();
                    ivPlay.setBackgroundResource(R.mipmap.live_kaishi);
                } else if (playerLive.getStatus() == EZUIPlayer.STATUS_PAUSE) {
                    playerLive.startPlay();
                }
                break;
        }
    }

    /**
     * Runs after the player has loaded the URL set in playFromTime. hasRecordInRange is reset
     * first so an earlier result cannot carry into this pass.
     */
    @Override
    public void onPrepared() {
        LogUtils.log("开始播放");
        hasRecordInRange = false;
        // Each recording becomes a bar item with its start, end and record type; inside the loop,
        // startTime is a local long that shadows the String field.
        ArrayList<EZRecordFile> playList = (ArrayList<EZRecordFile>) playerLive.getPlayList();
        if (playList != null && playList.size() > 0) {
            LogUtils.log("123456:--------------------------" + playList.size());
            timeShaftItems = new ArrayList<>();
            for (int i = 0; i < playList.size(); i++) {
                long startTime = playList.get(i).getStartTime();
                long endTime = playList.get(i).getEndTime();

                // Bounds are inclusive: for a recording from 10:00 to 10:30, a chosen time of
                // 10:15 or exactly 10:30 sets the flag. The loop keeps going so the bar still gets
                // every item.
                if (startTimeMillis >= startTime && startTimeMillis <= endTime) {
                    LogUtils.log("选择时间有录像视频");
                    hasRecordInRange = true;
                }

                TimerShaftRegionItem timeShaftItem = new TimerShaftRegionItem(
                        startTime, endTime, playList.get(i).getRecType());
                timeShaftItems.add(timeShaftItem);
            }
            timershaftBar.setTimeShaftItems(timeShaftItems);
        }
        if (hasRecordInRange) {
            Calendar time = Calendar.getInstance();
            // Seeks one second past the chosen time, so a choice of 10:15:00 seeks to 10:15:01.
            time.setTimeInMillis(startTimeMillis + 1000);
            playerLive.seekPlayback(time);
        } else {
            ToastUtils.showToast("选择时间内无录像视频，跳转至默认时间位置播放");
        }
        // Playback starts in both branches; without a seek the player begins at its own default
        // position, as the toast tells the user.
        playerLive.startPlay();
    }

    @Override
    public void onPlayFinish() {
        LogUtils.log("播放完成");
    }

    @Override
    public void onPlaySuccess() {
        LogUtils.log("播放成功");
        // Playing has begun, so the button now shows the pause image; onClick relies on this to
        // complete the pause/play toggle.
        ivPlay.setBackgroundResource(R.mipmap.live_zanting);
        timershaftBar.setRefereshPlayTimeWithPlayer();
    }

    @Override
    public void onPlayTime(Calendar calendar) {
        // Each play-time tick moves the bar's current position.
        timershaftBar.setPlayCalendar(calendar);
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    /**
     * The generic error string is toasted, then the visible error text is replaced for internal
     * codes 102001, 102003 and -1 with specific strings; any other code keeps the generic text.
     * playFromTime hides the text again on the next attempt.
     */
    @Override
    public void onPlayFail(EZUIError error) {
        LogUtils.log("视频播放失败" + error.getErrorString() + "***" + error.getInternalErrorCode());
        String errorText = getString(R.string.error_video_play);
        ToastUtils.showToast(errorText);
        tvVideoError.setVisibility(View.VISIBLE);
        switch (error.getInternalErrorCode()) {
            case 102001:
                errorText = getString(R.string.error_play_arrearage);
                break;
            case 102003:
                errorText = getString(R.string.error_stream_resource);
                break;
            case -1:
                errorText = getString(R.string.error_time_bus);
                break;
        }
        tvVideoError.setText(errorText);
    }
}
