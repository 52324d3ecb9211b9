/*
 * Holds one MicroClassDetailsAlbum under album. Unlike the response beans, it does not extend
 * BaseResponse.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

public class MicroClassDetailsBody implements Serializable{

    private MicroClassDetailsAlbum album;

    public void setAlbum(MicroClassDetailsAlbum album) {
        this.album = album;
    }

    public MicroClassDetailsAlbum getAlbum() {
        return album;
    }
}
