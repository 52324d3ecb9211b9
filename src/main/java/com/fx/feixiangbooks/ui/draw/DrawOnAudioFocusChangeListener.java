/*
 * Passes audio focus changes on to an AudioFocusChange: a full or transient loss stops playback, a
 * duckable loss is ignored, and regaining focus restarts playback only when the previous change
 * was a transient or duckable loss.
 */
package com.fx.feixiangbooks.ui.draw;

import android.media.AudioManager;
import android.util.Log;

public class DrawOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Holds the last reported focus change. Its first value is neither transient loss kind, so a
     * GAIN before any loss starts nothing.
     */
    private int focusState = 291;
    private AudioFocusChange mFocusChange;

    public interface AudioFocusChange {
        void audioFocusStart();

        void audioFocusStop();
    }

    public DrawOnAudioFocusChangeListener(AudioFocusChange audioFocusChange) {
        mFocusChange = audioFocusChange;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.e("AudioChange:", focusChange + "");
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Pause playback
            mFocusChange.audioFocusStop();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Stop playback
            mFocusChange.audioFocusStop();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            // Keep playing
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Resume playback
            if (focusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                    || focusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                mFocusChange.audioFocusStart();
            }
        }
        // Every change is recorded so that the next GAIN can see what came before it.
        focusState = focusChange;
    }
}
