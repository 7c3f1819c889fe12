/*
 * Stand-in for the EZVIZ UI kit's EZUIPlayer (the camera cloud and its devices can't be had
 * here, so no video is decoded): a view that goes through the player's states as it is told and
 * reports them to its EZUIPlayerCallBack on the main thread, as the kit does. setUrl checks the
 * app key, access token and ezopen:// URL, then reports onPrepared (or onPlayFail). startPlay shows
 * the loading view, then plays: status 3, onPlaySuccess, onVideoSizeChange (the view's size) and
 * onPlayTime every second. A playback URL ("...rec?begin=yyyyMMddHHmm[ss]") has as its play list
 * the device's hour-long recordings (type 2) of that day from two hours before the begin hour to
 * two hours after (none past now); it plays from the begin time (seekPlayback moves it, loading
 * again if playing) and reports onPlayFinish at the end of the last one. The view shows a dark frame with the state and play time.
 */
package com.ezvizuikit.open;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.videogo.openapi.bean.EZRecordFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EZUIPlayer extends FrameLayout {

    public static final int STATUS_INIT = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_PLAY = 3;
    public static final int STATUS_PAUSE = 4;
    private static final String[] STATUS_WORDS = {"READY", "LOADING", "STOPPED", "PLAYING", "PAUSED"};

    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar calendar);

        void onPlayFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EZUIPlayerCallBack callBack;
    private View loadingView;
    private String url;
    private EZUIError prepareError;
    private ArrayList<EZRecordFile> playList;
    private Calendar osdTime;
    private int status = STATUS_INIT;

    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            if (callBack == null) return;
            if (prepareError != null) callBack.onPlayFail(prepareError);
            else callBack.onPrepared();
        }
    };

    private final Runnable started = new Runnable() {
        @Override
        public void run() {
            status = STATUS_PLAY;
            if (loadingView != null) loadingView.setVisibility(GONE);
            invalidate();
            handler.postDelayed(tick, 1000);
            if (callBack != null) {
                callBack.onPlaySuccess();
                // Reports the view's size in pixels. The real kit reports the size of the decoded
                // picture.
                callBack.onVideoSizeChange(getWidth(), getHeight());
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (playList == null) {
                osdTime = Calendar.getInstance();
            } else {
                osdTime.add(Calendar.SECOND, 1);
                if (osdTime.getTimeInMillis() > playList.get(playList.size() - 1).getEndTime()) {
                    stopPlay();
                    if (callBack != null) callBack.onPlayFinish();
                    return;
                }
            }
            invalidate();
            handler.postDelayed(this, 1000);
            if (callBack != null) callBack.onPlayTime((Calendar) osdTime.clone());
        }
    };

    public EZUIPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Without a fixed height the player takes a 16:9 picture's height for its width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    /** Shown, over the player, from startPlay until playing begins. */
    public void setLoadingView(View view) {
        if (loadingView != null) removeView(loadingView);
        loadingView = view;
        view.setVisibility(status == STATUS_START ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        stopPlay();
        this.url = url;
        playList = null;
        osdTime = Calendar.getInstance();
        prepareError = null;
        if (TextUtils.isEmpty(EZUIKit.appKey)) {
            prepareError = new EZUIError("UE_ERROR_APPKEY_ERROR", -1);
        } else if (TextUtils.isEmpty(EZUIKit.accessToken)) {
            prepareError = new EZUIError("UE_ERROR_ACCESSTOKEN_ERROR_OR_EXPIRE", -1);
        } else if (url == null || !url.startsWith("ezopen://")) {
            prepareError = new EZUIError("UE_ERROR_URL_FORMAT_ERROR", -1);
        } else if (url.contains(".rec")) {
            Calendar begin = parseBegin(url);
            if (begin == null) {
                prepareError = new EZUIError("UE_ERROR_URL_FORMAT_ERROR", -1);
            } else {
                // The play list is built here from the begin time and the clock alone, with one
                // file per hour; the real kit asks the cloud or the device for the files actually
                // recorded.
                playList = recordings(begin);
                osdTime = begin;
                if (playList.isEmpty()) prepareError = new EZUIError("UE_ERROR_NOT_FOUND_RECORD_FILES", -1);
            }
        }
        status = prepareError == null ? STATUS_INIT : STATUS_STOP;
        invalidate();
        handler.removeCallbacks(prepared);
        handler.post(prepared);
    }

    private static Calendar parseBegin(String url) {
        Matcher m = Pattern.compile("begin=(\\d{14}|\\d{12})").matcher(url);
        if (!m.find()) return null;
        SimpleDateFormat format = new SimpleDateFormat(m.group(1).length() == 14 ? "yyyyMMddHHmmss" : "yyyyMMddHHmm", Locale.US);
        format.setLenient(false);
        try {
            Calendar begin = Calendar.getInstance();
            begin.setTime(format.parse(m.group(1)));
            return begin;
        } catch (ParseException e) {
            return null;
        }
    }

    private static ArrayList<EZRecordFile> recordings(Calendar begin) {
        ArrayList<EZRecordFile> files = new ArrayList<>();
        long now = System.currentTimeMillis();
        int beginHour = begin.get(Calendar.HOUR_OF_DAY);
        for (int hour = Math.max(0, beginHour - 2); hour <= Math.min(23, beginHour + 2); hour++) {
            Calendar start = (Calendar) begin.clone();
            start.set(Calendar.HOUR_OF_DAY, hour);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            if (start.getTimeInMillis() > now) break;
            EZRecordFile file = new EZRecordFile();
            file.setStartTime(start.getTimeInMillis());
            file.setEndTime(Math.min(now, start.getTimeInMillis() + 3600000L - 1000L));
            file.setRecType(2);
            files.add(file);
        }
        return files;
    }

    /** The recordings of a playback URL; null for live. */
    public List<EZRecordFile> getPlayList() {
        return playList;
    }

    public void startPlay() {
        if (url == null || prepareError != null || status == STATUS_PLAY || status == STATUS_START) return;
        status = STATUS_START;
        if (loadingView != null) loadingView.setVisibility(VISIBLE);
        invalidate();
        handler.post(started);
    }

    public void pausePlay() {
        if (status != STATUS_PLAY) return;
        handler.removeCallbacks(tick);
        status = STATUS_PAUSE;
        invalidate();
    }

    public void stopPlay() {
        handler.removeCallbacks(started);
        handler.removeCallbacks(tick);
        if (loadingView != null) loadingView.setVisibility(GONE);
        status = STATUS_STOP;
        invalidate();
    }

    public void releasePlayer() {
        stopPlay();
        handler.removeCallbacks(prepared);
        callBack = null;
        url = null;
        playList = null;
    }

    public int getStatus() {
        return status;
    }

    /** Moves playback of the recordings to the given time; while playing, the stream starts again from there. */
    public void seekPlayback(Calendar calendar) {
        if (playList == null || calendar == null) return;
        osdTime.setTimeInMillis(calendar.getTimeInMillis());
        invalidate();
        if (status == STATUS_PLAY) {
            stopPlay();
            startPlay();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(24, 24, 24));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
        String word = prepareError != null ? prepareError.getErrorString() : STATUS_WORDS[status];
        canvas.drawText(word, getWidth() / 2f, getHeight() / 2f, paint);
        if ((status == STATUS_PLAY || status == STATUS_PAUSE) && osdTime != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(osdTime.getTime());
            canvas.drawText(time, getWidth() / 2f, getHeight() / 2f + paint.getFontSpacing(), paint);
        }
    }
}
