package com.fx.feixiangbooks.constant;

/**
 *存放订阅的事件
 */
public enum Event {
    // 登陆成功
    LOGIN_SUCCESS,
    // 提交投诉信息
    SUBMIT_COMPLAIN_SUCCESS,
    //创建视频成功
    CREATE_VIDEO_SUCCESS,
    // 提交举报成功
    MSG_REPORT_SUCCESS,
    //倒记时结束
    COUNTDOWN_OVER,
    //返回FXHomActivity
    BACKTO_HOME,
    //返回MyUnpublished
    BACKTO_UNPUBLISH,
    //播放完毕返回播放页
    CLOSE_PLAY,
    /**
     * 开始网络加载图片
     */
    START_LOAD_IMG,
    /**
     * 网络加载图片结束
     */
    END_LOAD_IMG,

    /**
     * Declaration order sets each constant's ordinal; inserting a constant above this one shifts
     * the ordinals of every constant that follows.
     */
    FAILED_LOAD_IMG,
    /**
     * 录音的时候开始加载录音图片
     */
    LOAD_RECORDING_IMG_START,
    /**
     * 记录数据的时候加载图片结束
     */
    LOAD_RECORDING_IMG_END,
    /**
     * 刷新画本首页数据
     */
    REFRESH_DRAW_DATA,
    /**
     * 刷新信息
     */
    LOGIN

}
