/*
 * Tests two helpers directly, without the server: M4ARecorderManager's duration report and
 * ActDoLike's queue of pending likes. The recorder reports 0 before any take, then each take's own
 * length in main-looper time. The like queue keeps one entry per program, holding the latest
 * state, and deleteAll empties it.
 */
package com.fx.feixiangbooks.util;

import android.os.Looper;

import com.fx.feixiangbooks.FXApplication;
import com.fx.feixiangbooks.capabilities.record.M4ARecorderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric because both helpers are built with the application context.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAndLikeTest {

    @Test
    public void recorderReportsTheLastTakeAndZeroBeforeOne() throws Exception {
        M4ARecorderManager recorder = new M4ARecorderManager(FXApplication.fxApplication,
                new File(FXApplication.fxApplication.getCacheDir(), "page1.m4a"));
        // No take yet, so the duration is 0.
        assertEquals(0, recorder.getM4aDuration());
        recorder.startRecorder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        recorder.stopRecorder();
        // The reported 2500 ms equals the looper time advanced, so the take is measured on the
        // clock idleFor moves.
        assertEquals(2500, recorder.getM4aDuration());
        recorder.startRecorder();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        recorder.stopRecorder();
        // 800, not 3300: only the last take is reported.
        assertEquals(800, recorder.getM4aDuration());
    }

    private static Map<String, Object> like(String programId, String isLike) {
        // Keys are programId and isLike, with "1" or "0" as the state.
        Map<String, Object> map = new HashMap<>();
        map.put("programId", programId);
        map.put("isLike", isLike);
        return map;
    }

    @Test
    public void likeQueueKeepsTheLastStatePerProgramAndClears() {
        ActDoLike likes = new ActDoLike(FXApplication.fxApplication);
        likes.addLike(like("p1", "1"));
        likes.addLike(like("p2", "1"));
        likes.addLike(like("p1", "0"));
        // Three adds cover two programs; p1's second add replaces its first, so the count is 2 and
        // p1, still first, holds "0".
        assertEquals(2, likes.getCount());
        assertEquals("p1", likes.allLike().get(0).get("programId"));
        assertEquals("0", likes.allLike().get(0).get("isLike"));
        likes.deleteAll();
        assertEquals(0, likes.getCount());
    }
}
