/*
 * Serializable holder wrapping one NewAnchorAlbumProgram, which carries the album list and its
 * hasMore flag for NewAnchorAlbumResponse.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class NewAnchorAlbumBody implements Serializable {

    private NewAnchorAlbumProgram program;

    public void setProgram(NewAnchorAlbumProgram program){
        this.program = program;
    }
    public NewAnchorAlbumProgram getProgram(){
        return this.program;
    }

}
