/*
 * Shows one video URL full screen and, when opened from a live view, lets a joystick steer the
 * camera's pan-tilt head. The URL and the isFromLive flag come from the launching intent;
 * initPlayer sets up the EZUIKit SDK and the player then calls onPrepared, which starts playback.
 * Joystick events become START and STOP pan-tilt commands that run one by one on a single
 * background thread, with failures sent back through handler as a toast. onStop stops the player
 * and onResume restarts it, while onDestroy releases the player and shuts the command thread down.
 */
package com.torvotix.container.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvotix.container.R;
import com.torvotix.container.base.BaseActivity;
import com.torvotix.container.bean.CameraInfo;
import com.torvotix.container.utils.LogUtils;
import com.torvotix.container.utils.ToastUtils;
import com.torvotix.container.view.RockerView;
import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @describe:视频回放全屏页面
 */
public class PlayVideoActivity extends BaseActivity implements EZUIPlayer.EZUIPlayerCallBack {

    @BindView(R.id.player)
    EZUIPlayer player;
    @BindView(R.id.layout_play_back)
    RelativeLayout layoutPlayBack;
    @BindView(R.id.tv_video_error)
    TextView tvVideoError;
    @BindView(R.id.rocker_play)
    RockerView rockerPlay;
    @BindView(R.id.iv_live_up)
    ImageView ivLiveUp;
    @BindView(R.id.iv_live_down)
    ImageView ivLiveDown;
    @BindView(R.id.iv_live_left)
    ImageView ivLiveLeft;
    @BindView(R.id.iv_live_right)
    ImageView ivLiveRight;
    @BindView(R.id.layout_deriction)
    RelativeLayout layoutDeriction;

    /**
     * Passed straight to the player; with no extra it is null.
     */
    private String playUrl;
    //来自直播页面
    private boolean isFromLive;

    // 判断播放是否暂停
    private boolean pausedOnStop = false;
    // 云台指令按发出的顺序逐条执行
    private final ExecutorService ptzExecutor = Executors.newSingleThreadExecutor();

    /**
     * The only message handled; sent from the PTZ worker thread.
     */
    private final int msgPtzError = 907;
    /**
     * Created with the thread that builds the activity, so messages sent from the pan-tilt worker
     * are handled there and the toast is not shown from the worker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgPtzError:
                    ToastUtils.showToast(getString(R.string.control_error));
                    break;
            }
        }
    };

    /**
     * The window flags are set before setContentView. The intent is read before initRocker,
     * because initRocker depends on isFromLive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        playUrl = getIntent().getStringExtra("playUrl");
        isFromLive = getIntent().getBooleanExtra("isFromLive", false);
        initRocker();
        initPlayer();
    }

    /**
     * releasePlayer frees the player; shutdown() lets already queued pan-tilt commands finish but
     * accepts no new ones.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.releasePlayer();
        ptzExecutor.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pausedOnStop is set only when onStop found the player not already stopped.
        if (pausedOnStop) {
            pausedOnStop = false;
            player.startPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The status is read before stopPlay so it reflects the state from before the stop.
        if (player.getStatus() != EZUIPlayer.STATUS_STOP) {
            pausedOnStop = true;
        }
        player.stopPlay();
    }

    /**
     * With no camera info only a toast is shown: no callback or URL is set, so onPrepared never
     * runs and nothing plays. The SDK is set up again each time this activity is created.
     */
    private void initPlayer() {
        tvVideoError.setVisibility(View.GONE);
        player.setLoadingView(createLoadingView());

        CameraInfo camera = app.getCameraInfo();
        if (null != camera) {
            EZUIKit.setDebug(true);
            EZUIKit.initWithAppKey(app, getString(R.string.app_key));
            EZUIKit.setAccessToken(camera.token);
            player.setCallBack(this);
            player.setUrl(playUrl);
        } else {
            ToastUtils.showToast("无法播放");
        }

    }

    /**
     * 播放缓冲中的view
     */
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
     * Codes 0 to 3 stand for left, right, up and down in direction(), sendRockerDirection and
     * stopPtzMovement alike; -1 means no movement was started or it has been stopped.
     */
    private int lastPtzDirection = -1;
    /**
     * True from the first direction event of a drag until onFinish.
     */
    private boolean rockerStarted = false;

    /**
     * When not opened from a live view, the direction controls are hidden and no rocker listeners
     * are set, so no pan-tilt command is sent.
     */
    private void initRocker() {
        if (!isFromLive) {
            layoutDeriction.setVisibility(View.GONE);
        } else {
            rockerPlay.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
            // The angle listener is empty; only the shake listener below acts.
            rockerPlay.setOnAngleChangeListener(new RockerView.OnAngleChangeListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void angle(double angle) {
                }

                @Override
                public void onFinish() {
                }
            });

            rockerPlay.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45, new RockerView.OnShakeListener() {
                @Override
                public void onStart() {
                }
                @Override
                public void direction(RockerView.Direction direction) {
                    // Commands are sent only while playing; in any other status the user is asked
                    // to wait.
                    int status = player.getStatus();
                    if (status != EZUIPlayer.STATUS_PLAY) {
                        ToastUtils.showToast("请稍后");
                        return;
                    }
                    // 当前移动的方向
                    int currentDirection = -1;
                    // A direction outside the four keeps currentDirection at -1.
                    switch (direction) {
                        case DIRECTION_LEFT:
                            currentDirection = 0;
                            break;
                        case DIRECTION_RIGHT:
                            currentDirection = 1;
                            break;
                        case DIRECTION_UP:
                            currentDirection = 2;
                            break;
                        case DIRECTION_DOWN:
                            currentDirection = 3;
                            break;
                    }
                    // The first event of a drag goes on to send START. After that, an event whose
                    // direction differs from the one last started sends STOP for the old one and
                    // returns without starting the new one; left then up sends START left, then
                    // STOP left.
                    if (!rockerStarted) {
                        rockerStarted = true;
                    } else {
                        if (currentDirection != lastPtzDirection) {
                            stopPtzMovement();
                            return;
                        }
                    }
                    sendRockerDirection(direction);
                }

                @Override
                public void onFinish() {
                    // Ends the drag and stops any movement; if STOP was already sent,
                    // lastPtzDirection is -1 and nothing more is sent.
                    if (rockerStarted) {
                        rockerStarted = false;
                    }
                    stopPtzMovement();
                }
            });
        }
    }

    /**
     * Records the direction code before queuing START, so a later stopPtzMovement knows which
     * command to stop; any other direction returns without sending.
     */
    private void sendRockerDirection(RockerView.Direction direction) {
        EZConstants.EZPTZCommand command = null;
        switch (direction) {
            case DIRECTION_LEFT:
                lastPtzDirection = 0;
                command = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                break;
            case DIRECTION_RIGHT:
                lastPtzDirection = 1;
                command = EZConstants.EZPTZCommand.EZPTZCommandRight;
                break;
            case DIRECTION_UP:
                lastPtzDirection = 2;
                command = EZConstants.EZPTZCommand.EZPTZCommandUp;
                break;
            case DIRECTION_DOWN:
                lastPtzDirection = 3;
                command = EZConstants.EZPTZCommand.EZPTZCommandDown;
                break;
            default:
                return;
        }
        sendPtzCommand(command, EZConstants.EZPTZAction.EZPTZActionSTART);
    }

    /**
     * STOP is sent with the same command as the START it ends, and resetting to -1 makes a
     * repeated call do nothing.
     */
    private void stopPtzMovement() {
        if (lastPtzDirection != -1) {
            EZConstants.EZPTZCommand command = null;
            switch (lastPtzDirection) {
                case 0:
                    command = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                    break;
                case 1:
                    command = EZConstants.EZPTZCommand.EZPTZCommandRight;
                    break;
                case 2:
                    command = EZConstants.EZPTZCommand.EZPTZCommandUp;
                    break;
                case 3:
                    command = EZConstants.EZPTZCommand.EZPTZCommandDown;
                    break;
            }
            if (command != null) {
                sendPtzCommand(command, EZConstants.EZPTZAction.EZPTZActionSTOP);
            }
            lastPtzDirection = -1;
        }
    }

    /**
     * 发送云台操作指令
     */
    private void sendPtzCommand(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action) {

        // The SDK calls run on one worker thread in the order the commands were issued, so a STOP
        // cannot overtake its START. Any exception is logged and turned into a control_error toast
        // through the handler.
        ptzExecutor.execute(new Runnable() {
            public void run() {
                try {
                    // The serial is read when the task runs on the worker; an exception here, such
                    // as from missing camera info, also ends in the catch below.
                    String deviceSerial = app.getCameraInfo().serial;
                    // 操作云台 int channelNo = 1, EZPTZCommand command,EZPTZAction action, int speed
                    EZOpenSDK.getInstance().controlPTZ(deviceSerial, 1, command, action, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log("云台控制失败" + e.toString());
                    handler.sendEmptyMessage(msgPtzError);

                }

            }
        });
    }

    /**
     * The player's startPlay() is called as soon as this callback fires.
     */
    @Override
    public void onPrepared() {
        //开始播放
        player.startPlay();
    }

    @Override
    public void onPlayFinish() {
    }

    @Override
    public void onPlaySuccess() {
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
    }

    /**
     * Shows the fixed retry toast and the generic error toast, then sets the visible text by
     * internal code: 102001, 102003 and -1 get specific strings, and other codes keep the generic
     * one.
     */
    @Override
    public void onPlayFail(EZUIError ezuiError) {
        ToastUtils.showToast("视频播放失败，请稍后重试");
        String errorText = getString(R.string.error_video_play);
        ToastUtils.showToast(errorText);
        tvVideoError.setVisibility(View.VISIBLE);
        switch (ezuiError.getInternalErrorCode()) {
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

    @Override
    public void onPlayTime(Calendar calendar) {

    }

    /**
     * Tapping the back area closes the full-screen page.
     */
    @OnClick(R.id.layout_play_back)
    public void onClick() {
        finish();
    }
}
