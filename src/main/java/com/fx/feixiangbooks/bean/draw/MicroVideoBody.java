/*
 * Holds one MicroVideoItem in the video field and also extends BaseResponse, so a single object
 * carries both the inherited response fields and the item.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;

public class MicroVideoBody extends BaseResponse implements Serializable {

    private MicroVideoItem video;

    public MicroVideoItem getVideo() {
        return video;
    }

    public void setVideo(MicroVideoItem video) {
        this.video = video;
    }


}
