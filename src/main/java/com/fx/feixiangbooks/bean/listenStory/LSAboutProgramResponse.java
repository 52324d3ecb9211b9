/*
 * Adds an LSAboutProgramBody to the fields inherited from BaseResponse, so each LSAboutProgramList
 * entry is reached through body, then story, then list.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class LSAboutProgramResponse extends BaseResponse implements Serializable {

    private LSAboutProgramBody body;

    public void setBody(LSAboutProgramBody body) {
        this.body = body;
    }

    public LSAboutProgramBody getBody() {
        return body;
    }
}
