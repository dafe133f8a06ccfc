/*
 * Drives one recording at a time for a CareView on the main thread. startRecord opens a
 * MediaRecorder and starts a once-per-second tick that reports the elapsed seconds. cancelRecord
 * and continueRecord only toggle a pending-cancel flag and its tip, and finishRecord stops the
 * recorder and decides what happens to the file. Audio goes to a temp file that is renamed over
 * the kept voice file only on a normal finish, so a cancelled or too-short take leaves any earlier
 * voice file untouched. init must run first to set both paths.
 */
package com.briralix.date.ui.weight.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 用 MediaRecorder 把语音录到缓存目录：先录到 care_voice_tmp.amr，正常结束后改名为 care_voice.amr，
 * 取消或太短则删掉。最长 60 秒，到时自动结束；不足 1 秒算太短。
 */
public class CarePresenterImpl<T extends CareView> implements CarePresenter {
    private static final int MAX_SECONDS = 60;
    private static final long MIN_MILLIS = 1000;

    private final Context context;
    private final T view;
    /**
     * The main looper makes tick and dismiss run on the UI thread, alongside the view calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File tempFile;
    private File voiceFile;
    private long startAt;
    /**
     * Read only in finishRecord; cancelRecord sets it, and continueRecord, startRecord and
     * finishRecord clear it.
     */
    private boolean cancelPending;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since start, rounded down; at 60 the tick finishes the recording
            // itself instead of scheduling another tick.
            int seconds = (int) ((SystemClock.elapsedRealtime() - startAt) / 1000);
            view.updateTime(seconds);
            if (seconds >= MAX_SECONDS) {
                finishRecord();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            view.dismissTipView();
        }
    };

    public CarePresenterImpl(Context context, T view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void init() {
        tempFile = new File(context.getCacheDir(), "care_voice_tmp.amr");
        voiceFile = new File(context.getCacheDir(), "care_voice.amr");
    }

    @Override
    public void startRecord() {
        // A second start while a recorder exists is ignored.
        if (recorder != null) return;
        // Drops any pending too-short dismissal so it cannot hide the new tip.
        handler.removeCallbacks(dismiss);
        cancelPending = false;
        view.showNormalTipView();
        view.updateMaxNum(MAX_SECONDS);
        view.updateTime(0);
        view.showRecordingTip();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(tempFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e("CarePresenter", "record failed", e);
            // After any setup failure the recorder is released and nulled, so later finish, cancel
            // or continue calls find no recorder.
            recorder.release();
            recorder = null;
            view.dismissTipView();
            return;
        }
        // Timing starts only after start() succeeds, and the first tick comes one second later.
        startAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void continueRecord() {
        cancelPending = false;
        if (recorder != null) view.showRecordingTip();
    }

    @Override
    public void cancelRecord() {
        cancelPending = true;
        if (recorder != null) view.showCancelTip();
    }

    @Override
    public void finishRecord() {
        if (recorder == null) return;
        handler.removeCallbacks(tick);
        // Measured before stop; for example, a release after 800 ms gives 800 < MIN_MILLIS, so the
        // take counts as too short.
        long duration = SystemClock.elapsedRealtime() - startAt;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间过短时 stop 会抛异常，文件无效
            stopped = false;
        }
        recorder.release();
        recorder = null;
        // Cancel takes priority over too-short: a cancelled take is deleted and the tip is hidden
        // with no message.
        if (cancelPending) {
            tempFile.delete();
            view.dismissTipView();
        } else if (!stopped || duration < MIN_MILLIS) {
            tempFile.delete();
            view.showTooShortTip();
            // The too-short tip stays up for one second, and then dismiss hides it.
            handler.postDelayed(dismiss, 1000);
        } else {
            // The previous voice file is deleted first so the temp file can take its name.
            voiceFile.delete();
            tempFile.renameTo(voiceFile);
            view.dismissTipView();
        }
        cancelPending = false;
    }
}
