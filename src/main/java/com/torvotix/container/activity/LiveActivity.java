/*
 * Shows a live camera stream and lets the user steer the camera with an on-screen rocker, or open
 * a full-screen or playback screen. onCreate binds the views, then setupRocker wires rocker events
 * to startPtzDirection and stopPtzMovement, and initPlayer configures the player SDK from the
 * app's camera info and sets the stream URL. The player callbacks then start playback or show an
 * error. Camera moves share the directionStarted and currentDirection state and go through
 * sendPtzCommand, which queues each START or STOP on one worker thread. onStop and onResume pause
 * and restart playback, and onDestroy releases the player and the worker.
 */
package com.torvotix.container.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.torvotix.container.view.RockerView;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 摄像头直播页面
 */
public class LiveActivity extends BaseActivity implements EZUIPlayer.EZUIPlayerCallBack {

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

    @BindView(R.id.rocker_live)
    RockerView rockerLive;
    @BindView(R.id.iv_live_up)
    ImageView ivLiveUp;
    @BindView(R.id.iv_live_down)
    ImageView ivLiveDown;
    @BindView(R.id.iv_live_left)
    ImageView ivLiveLeft;
    @BindView(R.id.iv_live_right)
    ImageView ivLiveRight;
    @BindView(R.id.tv_video_error)
    TextView tvVideoError;

    /**
     * Stream URL built in initPlayer; it stays null when no camera info is available and is handed
     * to the full-screen screen as it is.
     */
    private String liveUrl;
    /**
     * Set by onStop when playback was not already stopped and cleared by onResume as it restarts
     * the player, so each stop leads to at most one restart.
     */
    private boolean resumeOnStart = false;
    /**
     * Message.what value the worker thread posts to uiHandler when a camera command throws.
     */
    private final int ptzErrorCode = 937;
    /**
     * True from the first accepted direction of a rocker gesture until onFinish; while it is true,
     * a different direction only stops the camera.
     */
    private boolean directionStarted = false;
    /**
     * Direction of the move in progress: 0 left, 1 right, 2 up, 3 down, -1 none. startPtzDirection
     * sets it, and stopPtzMovement uses it to pick the STOP command and then resets it to -1.
     */
    private int currentDirection = -1;

    /**
     * A new picker is built on each showTimePicker call; the custom layout's buttons read this
     * field to confirm or dismiss it.
     */
    private TimePickerView timePicker;
    /**
     * Header text inside the custom picker layout; it is null until customLayout runs, which is
     * why the change listener checks it.
     */
    private TextView timeText;
    // 云台指令按发出的顺序逐条执行
    private final ExecutorService ptzExecutor = Executors.newSingleThreadExecutor();

    /**
     * Created on the main thread with the activity, so failure messages posted from the worker
     * thread show their toast on the main thread; any other message code is ignored.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ptzErrorCode) {
                ToastUtils.showToast(getString(R.string.rocker_ptz_error));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_live);
        ButterKnife.bind(this);
        setStatusBarDark(true);

        // setupRocker resets the arrow views, so it must run after ButterKnife.bind has filled
        // them.
        setupRocker();
        initPlayer();
    }

    private void setupRocker() {
        tvTitle.setText(getString(R.string.camera_live) + "-" + app.getAccountName());
        resetArrowBackgrounds();

        rockerLive.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        // The angle callbacks are empty; only the shake listener below drives the camera.
        rockerLive.setOnAngleChangeListener(new RockerView.OnAngleChangeListener() {
            @Override
            public void onStart() {}

            @Override
            public void angle(double angle) {}

            @Override
            public void onFinish() {}
        });
        rockerLive.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
            @Override
            public void onStart() {}

            @Override
            public void direction(RockerView.Direction direction) {
                int status = playerLive.getStatus();
                // The camera only accepts moves while the player is playing; otherwise the user
                // is asked to wait.
                if (status != EZUIPlayer.STATUS_PLAY) {
                    ToastUtils.showToast("请稍后");
                    return;
                }

                // Maps the rocker direction to the same 0–3 codes stored in currentDirection; any
                // other direction stays -1.
                int directionIndex = -1;
                switch (direction) {
                    case DIRECTION_LEFT:
                        directionIndex = 0;
                        break;
                    case DIRECTION_RIGHT:
                        directionIndex = 1;
                        break;
                    case DIRECTION_UP:
                        directionIndex = 2;
                        break;
                    case DIRECTION_DOWN:
                        directionIndex = 3;
                        break;
                    default:
                        break;
                }

                // Example: a drag to the left gives index 0 with no gesture started, so the flag
                // is set, LEFT START is queued and currentDirection becomes 0. Swinging to up
                // gives index 2, which differs, so LEFT STOP is queued and currentDirection drops
                // to -1. Later up events also differ from -1 and only reach stopPtzMovement, which
                // then sends nothing, until onFinish ends the gesture.
                if (directionStarted) {
                    if (directionIndex != currentDirection) {
                        stopPtzMovement();
                        return;
                    }
                } else {
                    directionStarted = true;
                }

                // A repeat of the current direction queues another START for it.
                startPtzDirection(direction);
            }

            @Override
            public void onFinish() {
                // Clearing the flag lets the next gesture start a move in any direction.
                if (directionStarted) {
                    directionStarted = false;
                }
                // The arrows go back to their normal images, and any move in progress gets its
                // STOP queued.
                resetArrowBackgrounds();
                stopPtzMovement();
            }
        });
    }

    /**
     * The error text is hidden before each setup, so only a failure from this attempt is shown.
     */
    private void initPlayer() {
        tvVideoError.setVisibility(View.GONE);
        playerLive.setLoadingView(createLoadingView());
        CameraInfo cameraInfo = app.getCameraInfo();
        if (cameraInfo != null) {
            // The SDK is initialised with the app key before the access token is set, and the
            // callback is registered before the URL is set.
            EZUIKit.setDebug(true);
            EZUIKit.initWithAppKey(app, getString(R.string.app_appKey)); // 初始化sdk
            EZUIKit.setAccessToken(cameraInfo.token); // 设置播放秘钥
            playerLive.setCallBack(this); // 设置播放回调
            // The URL is assembled from the camera's validation code, serial and channel number,
            // and ends in .live for a live stream.
            liveUrl = "ezopen://" + cameraInfo.validateCode + "@open.ys7.com/" + cameraInfo.serial + "/" + cameraInfo.channelNo + ".live"; // 设置链接
            LogUtils.log("播放地址：" + liveUrl);
            playerLive.setUrl(liveUrl);
        } else {
            // Without camera info the player gets no URL, and nothing plays.
            ToastUtils.showToast("无法播放");
        }
    }

    /**
     * Handles the back area, the full-screen icon and the time icon; the binding class calls this
     * through debouncing listeners.
     */
    @OnClick({R.id.layout_title_left, R.id.iv_full, R.id.iv_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_left:
                finish();
                break;
            case R.id.iv_full:
                // The full-screen screen receives the current live URL plus a flag marking that it
                // was opened from live view.
                Intent intent = new Intent(context, PlayVideoActivity.class);
                intent.putExtra("playUrl", liveUrl);
                intent.putExtra("isFromLive", true);
                startActivity(intent);
                break;
            case R.id.iv_time:
                showTimePicker();
                break;
            default:break;
        }
    }

    /**
     * Lets the user pick a start time for playback within the last 15 days, then opens
     * PlayBackActivity with it.
     */
    private void showTimePicker() {
        // 可选日期
        Calendar currentDate = Calendar.getInstance();
        // currentDate is today at 00:00:00 and serves both as the upper bound of the range and as
        // the first selected value.
        currentDate.setTime(new Date());
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        final String todayText = DateUtils.formatDate(currentDate.getTime(), "yyyy-MM-dd HH:mm");

        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);
        // startDate is the same midnight moved back 15 days, the lower bound of the range.
        startDate.add(Calendar.DAY_OF_MONTH, -15);

        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both forms of the chosen time go to PlayBackActivity: the epoch milliseconds and
                // a minute-precision string, so picking 14:30 gives a string that ends in 1430.
                long startTimeLong = date.getTime();
                String startTime = DateUtils.formatDate(date, "yyyyMMddHHmm");
                Intent intent = new Intent(context, PlayBackActivity.class);
                intent.putExtra("startTime", startTime);
                intent.putExtra("startTimeLong", startTimeLong);
                startActivity(intent);
            }
        });

        // Shows the year, month, day, hour and minute columns and hides seconds, which matches the
        // null sixth label.
        builder.setType(new boolean[]{true, true, true, true, true, false});
        builder.isCyclic(false);
        builder.setRangDate(startDate, currentDate);
        builder.setDate(currentDate);
        builder.setTitleSize(14);
        builder.setSubmitColor(getColorCompat(R.color.textOrange));
        builder.setCancelColor(getColorCompat(R.color.textCCC));
        builder.setContentTextSize(18);
        builder.setLabel(getString(R.string.year), getString(R.string.month), getString(R.string.day),
                getString(R.string.hour), getString(R.string.minute), null);

        // The custom layout replaces the default buttons, so confirming and cancelling are wired
        // here by hand.
        builder.setLayoutRes(R.layout.layout_custom_time_picker, new CustomListener() {
            @Override
            public void customLayout(View v) {
                timeText = v.findViewById(R.id.tv_time);
                timeText.setText(todayText);
                Button btnCancel = v.findViewById(R.id.btn_cancel);
                Button btnSure = v.findViewById(R.id.btn_sure);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });

                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap is dropped when ClickUtils.isFastClick reports it for this
                        // button id, so one selection is not returned twice.
                        if (ClickUtils.isFastClick(v.getId())) {
                            return;
                        }
                        // returnData hands the current selection to the OnTimeSelectListener given
                        // to the builder, which opens playback.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
            }
        });

        // Keeps the header text in step with the wheels as they scroll.
        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                if (timeText != null) {
                    final String nowTime = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm");
                    timeText.setText(nowTime);
                }
            }
        });

        timePicker = builder.build();
        timePicker.show();
    }

    /**
     * The SDK calls run off the main thread, on one worker thread in the order the commands were
     * issued, so a STOP cannot overtake its START. Failures are logged and reported to the UI only
     * through uiHandler.
     */
    private void sendPtzCommand(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {
        ptzExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The camera serial is read when the task runs, not when the command was
                    // issued.
                    EZOpenSDK.getInstance().controlPTZ(app.getCameraInfo().serial, 1, command, action, 1);
                } catch (BaseException e) {
                    e.printStackTrace();
                    LogUtils.log("云台控制失败" + e.getMessage());
                    uiHandler.sendEmptyMessage(ptzErrorCode);
                }
            }
        });
    }

    /**
     * Highlights the arrow for the chosen direction, resets the other three, records the direction
     * code and queues its START; any other direction returns without changing anything.
     */
    private void startPtzDirection(RockerView.Direction direction) {
        EZConstants.EZPTZCommand command;
        switch (direction) {
            case DIRECTION_LEFT:
                currentDirection = 0;
                ivLiveLeft.setBackgroundResource(R.mipmap.arrow_selected_left);
                ivLiveRight.setBackgroundResource(R.mipmap.arrow_right);
                ivLiveUp.setBackgroundResource(R.mipmap.arrow_up);
                ivLiveDown.setBackgroundResource(R.mipmap.arrow_down);
                command = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                break;
            case DIRECTION_RIGHT:
                currentDirection = 1;
                ivLiveRight.setBackgroundResource(R.mipmap.arrow_selected_right);
                ivLiveLeft.setBackgroundResource(R.mipmap.arrow_left);
                ivLiveUp.setBackgroundResource(R.mipmap.arrow_up);
                ivLiveDown.setBackgroundResource(R.mipmap.arrow_down);
                command = EZConstants.EZPTZCommand.EZPTZCommandRight;
                break;
            case DIRECTION_UP:
                currentDirection = 2;
                ivLiveUp.setBackgroundResource(R.mipmap.arrow_selected_up);
                ivLiveRight.setBackgroundResource(R.mipmap.arrow_right);
                ivLiveLeft.setBackgroundResource(R.mipmap.arrow_left);
                ivLiveDown.setBackgroundResource(R.mipmap.arrow_down);
                command = EZConstants.EZPTZCommand.EZPTZCommandUp;
                break;
            case DIRECTION_DOWN:
                currentDirection = 3;
                ivLiveDown.setBackgroundResource(R.mipmap.arrow_selected_down);
                ivLiveRight.setBackgroundResource(R.mipmap.arrow_right);
                ivLiveUp.setBackgroundResource(R.mipmap.arrow_up);
                ivLiveLeft.setBackgroundResource(R.mipmap.arrow_left);
                command = EZConstants.EZPTZCommand.EZPTZCommandDown;
                break;
            default:
                return;
        }
        sendPtzCommand(command, EZConstants.EZPTZAction.EZPTZActionSTART);
    }

    /**
     * Queues the STOP that matches currentDirection and marks no move in progress; when no move is
     * recorded it does nothing, so repeated calls send only one STOP.
     */
    private void stopPtzMovement() {
        EZConstants.EZPTZCommand command;
        if (currentDirection != -1) {
            switch (currentDirection) {
                case 0:
                    command = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                    sendPtzCommand(command, EZConstants.EZPTZAction.EZPTZActionSTOP);
                    break;
                case 1:
                    command = EZConstants.EZPTZCommand.EZPTZCommandRight;
                    sendPtzCommand(command, EZConstants.EZPTZAction.EZPTZActionSTOP);
                    break;
                case 2:
                    command = EZConstants.EZPTZCommand.EZPTZCommandUp;
                    sendPtzCommand(command, EZConstants.EZPTZAction.EZPTZActionSTOP);
                    break;
                case 3:
                    command = EZConstants.EZPTZCommand.EZPTZCommandDown;
                    sendPtzCommand(command, EZConstants.EZPTZAction.EZPTZActionSTOP);
                    break;
            }
            currentDirection = -1;
        }
    }

    private void resetArrowBackgrounds() {
        ivLiveLeft.setBackgroundResource(R.mipmap.arrow_left);
        ivLiveRight.setBackgroundResource(R.mipmap.arrow_right);
        ivLiveUp.setBackgroundResource(R.mipmap.arrow_up);
        ivLiveDown.setBackgroundResource(R.mipmap.arrow_down);
    }

    /**
     * Builds a black full-size layout with a centred progress bar, which the player shows while
     * the stream loads.
     */
    private View createLoadingView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.parseColor("#000000"));
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.anim_progress));
        layout.addView(progressBar, params);

        return layout;
    }

    /**
     * Playback starts here once the player is prepared after setUrl.
     */
    @Override
    public void onPrepared() { // 开始播放
        LogUtils.log("开始播放");
        playerLive.startPlay();
    }

    @Override
    public void onPlayFinish() { // 播放完成
        LogUtils.log("播放完成");
    }

    @Override
    public void onPlaySuccess() {
        LogUtils.log("播放成功");
    }

    @Override
    public void onVideoSizeChange(int width, int height) {}

    @Override
    public void onPlayTime(Calendar calendar) {}

    /**
     * The toast always shows the generic failure text. The error view shows a specific text for
     * codes -1, 102001 and 102003 and the generic one for any other code.
     */
    @Override
    public void onPlayFail(EZUIError error) { // 播放失败
        LogUtils.log("播放失败" + error.getErrorString());
        String errorInfo = getString(R.string.play_fail);
        ToastUtils.showToast(errorInfo);
        tvVideoError.setVisibility(View.VISIBLE);
        switch (error.getInternalErrorCode()) {
            case -1:
                errorInfo = getString(R.string.play_error_default);
                break;
            case 102001:
                errorInfo = getString(R.string.play_error_102001);
                break;
            case 102003:
                errorInfo = getString(R.string.play_error_102003);
                break;
            default:
                break;
        }
        tvVideoError.setText(errorInfo);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.log("onStop + " + playerLive.getStatus());
        // A stopped player is the only status left alone. Any other sets resumeOnStart so onResume
        // restarts playback once.
        if (playerLive.getStatus() != EZUIPlayer.STATUS_STOP) {
            resumeOnStart = true;
        }
        playerLive.stopPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback only when onStop stopped a player that was not already stopped.
        if (resumeOnStart) {
            resumeOnStart = false;
            playerLive.startPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerLive.releasePlayer();
        // shutdown lets camera commands that are already queued run but accepts no new ones.
        ptzExecutor.shutdown();
    }
}
