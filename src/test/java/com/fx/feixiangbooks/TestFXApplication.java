package com.fx.feixiangbooks;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * Host-side set-up that exists only because Robolectric is not a phone: Fresco's native loader in
 * test mode, an image pipeline that decodes without native code, and a media player that plays
 * any source for ten seconds (Robolectric's plays none it has not been told about). A phone's
 * player reports start() or seekTo() before any source as an error and goes on; Robolectric's
 * fails on them, so each player gets a placeholder source when it is created. A phone keeps the
 * network state as a sticky broadcast that each receiver registered for it gets at once; here it
 * is sent once at start.
 */
public class TestFXApplication extends FXApplication {

    @Override
    public void onCreate() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            try {
                shadow.setDataSource(DataSource.toDataSource("idle"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true).build());
        sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
