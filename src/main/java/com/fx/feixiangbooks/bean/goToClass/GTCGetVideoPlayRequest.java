/*
 * Extends BaseRequest with a single teachId field. RequestParam tags it with the key teachId, and
 * it stays null until setTeachId runs.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

/**
 * @Description: 微课播放Request
 */
public class GTCGetVideoPlayRequest  extends BaseRequest{
    @RequestParam(key = "teachId")
    private String teachId;

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public String getTeachId() {
        return teachId;
    }
}
