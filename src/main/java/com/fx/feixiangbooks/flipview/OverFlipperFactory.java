/*
 * Builds a new OverFlipper for the given mode; the GLOW variant receives the FlipView, while
 * RUBBER_BAND's takes no arguments.
 */
package com.fx.feixiangbooks.flipview;

/**
 * 叠加工厂
 *
 */
public class OverFlipperFactory {

    static OverFlipper create(FlipView flipView, OverFlipMode overFlipMode) {
        switch (overFlipMode) {
            case GLOW:
                return new GlowOverFlipper(flipView);
            case RUBBER_BAND:
                return new RubberBandOverFlipper();
        }
        return null;
    }

}
