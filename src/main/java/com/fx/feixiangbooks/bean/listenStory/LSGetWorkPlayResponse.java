/*
 * Adds a WorkPlayStoryBody body to the fields taken from BaseResponse, read and written through a
 * single getter and setter.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class LSGetWorkPlayResponse extends BaseResponse implements Serializable {

    private WorkPlayStoryBody body;

    public void setBody(WorkPlayStoryBody body) {
        this.body = body;
    }

    public WorkPlayStoryBody getBody() {
        return body;
    }
}
