/*
 * Holds one constant: a temp directory path segment with a leading and a trailing slash.
 */
package com.fx.feixiangbooks.ui.mine.Video;

/**
 * Config
 * ══════════════════════════════════════
 * 〔 本类说明产生视频输出位置目录 〕
 * ──────────────────────────────────
 */
public class Config {
    public static final String VIDEO_COMPRESSOR_TEMP_DIR = "/Temp/";
}
