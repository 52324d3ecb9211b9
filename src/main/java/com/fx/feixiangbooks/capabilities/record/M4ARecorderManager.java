/*
 * Records one page's audio from the microphone into a single file and remembers how long the last
 * take lasted. startRecorder and stopRecorder pair up: starting while recording first stops the
 * running take, and stopping with nothing running does nothing. Only the file and the duration
 * survive serialization; the recorder, start time and context are transient, so a restored
 * instance is idle.
 */
package com.fx.feixiangbooks.capabilities.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * 一页的录音：MediaRecorder 以 AAC 编码写入 MPEG-4（.m4a）文件，每次开始都覆盖该文件。
 * 记录最后一次录音的时长（毫秒），还没有录过时为 0。
 */
public class M4ARecorderManager implements Serializable {

    private transient Context context;
    private transient MediaRecorder mediaRecorder;
    private transient long startTime;
    private File m4aFile;
    private int m4aDuration;

    public M4ARecorderManager(Context context, File m4aFile) {
        this.context = context;
        this.m4aFile = m4aFile;
    }

    /** 开始录音（覆盖原文件） */
    public void startRecorder() {
        // Stopping first releases the old recorder and stores its duration before the file is
        // overwritten.
        if (mediaRecorder != null) {
            stopRecorder();
        }
        File parent = m4aFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (m4aFile.exists()) {
            m4aFile.delete();
        }
        mediaRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder and output
        // file, all before prepare; a different order throws IllegalStateException.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(m4aFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /** 停止录音并记下这次的时长；没有在录音时什么也不做 */
    public void stopRecorder() {
        if (mediaRecorder == null) {
            return;
        }
        // Duration is elapsed time from a successful start to this call, in milliseconds, and it
        // is stored whether or not stop() then throws.
        m4aDuration = (int) (SystemClock.elapsedRealtime() - startTime);
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // 刚开始就停止时没有录到数据
            e.printStackTrace();
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }

    public File getM4aFile() {
        return m4aFile;
    }

    public void setM4aFile(File m4aFile) {
        this.m4aFile = m4aFile;
    }

    /** 最后一次录音的时长（毫秒），没有录过为 0 */
    public int getM4aDuration() {
        return m4aDuration;
    }

    /** 已有录音（如从服务器下载的）的时长 */
    public void setMp3Duration(int duration) {
        this.m4aDuration = duration;
    }
}
