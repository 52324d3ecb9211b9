/*
 * Keeps static lists of open VideoActivity and HomeDetailMActivity screens so older ones can be
 * closed. The collect methods add a screen, the remove methods take it out if listed, and clear
 * finishes every screen still in either list.
 */
package com.fx.feixiangbooks.player;

import com.fx.feixiangbooks.ui.home.HomeDetailMActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoActUtil {

    private static List<VideoActivity> videoActivityList = new ArrayList<>();
    private static List<HomeDetailMActivity> homeDetailActivities = new ArrayList<>();

    public static void collectVideo(VideoActivity videoActivity) {
        videoActivityList.add(videoActivity);
        // At most two video screens are held: adding C to [A, B] finishes A and leaves [B, C].
        // Each such step also finishes the oldest detail screen when more than two are held.
        while (videoActivityList.size() > 2) {
            videoActivityList.remove(0).finish();
            if (homeDetailActivities.size() > 2) {
                homeDetailActivities.remove(0).finish();
            }
        }
    }

    public static void collectDetail(HomeDetailMActivity homeDetailMActivity) {
        homeDetailActivities.add(homeDetailMActivity);
    }

    public static void removeVideo(VideoActivity videoActivity) {
        if (videoActivityList.contains(videoActivity)) {
            videoActivityList.remove(videoActivity);
        }
    }


    public static void removeVideoDetail(HomeDetailMActivity homeDetailMActivity) {
        if (homeDetailActivities.contains(homeDetailMActivity)) {
            homeDetailActivities.remove(homeDetailMActivity);
        }
    }

    public static void clear() throws Exception {
        if (videoActivityList.size() != 0) {
            for (VideoActivity video : videoActivityList) {
                video.finish();
            }
        }
        if (homeDetailActivities.size() != 0) {
            for (HomeDetailMActivity activity : homeDetailActivities) {
                activity.finish();
            }
        }
    }

}
