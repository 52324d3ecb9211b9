/*
 * Extends BaseResponse with a body of type MicroClassDetailsBody, imported from the goToClass
 * package even though this class sits in listenStory.
 */
package com.fx.feixiangbooks.bean.listenStory;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.goToClass.MicroClassDetailsBody;

import java.io.Serializable;

public class MicroClassDetailsResponse extends BaseResponse implements Serializable {

    private MicroClassDetailsBody body;

    public void setBody(MicroClassDetailsBody body) {
        this.body = body;
    }

    public MicroClassDetailsBody getBody() {
        return body;
    }

}
