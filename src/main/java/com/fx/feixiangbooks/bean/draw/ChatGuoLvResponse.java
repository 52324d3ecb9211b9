/*
 * Adds a boolean status to BaseResponse's code and msg. status reads false until it is set.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

public class ChatGuoLvResponse extends BaseResponse {

    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
