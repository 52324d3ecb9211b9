package com.fx.feixiangbooks.flipview;

/**
 * 叠加模式
 *
 */
public enum OverFlipMode {

    /**
     * Maps to {@link GlowOverFlipper}.
     * 
     */
    GLOW,

    /**
     * Maps to {@link RubberBandOverFlipper}.
     * 
     */
    RUBBER_BAND

}
