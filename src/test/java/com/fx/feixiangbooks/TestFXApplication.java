package com.fx.feixiangbooks;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * Host-side set-up that exists only because Robolectric is not a phone: Fresco's native loader in
 * test mode and an image pipeline that decodes without native code.
 */
public class TestFXApplication extends FXApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
