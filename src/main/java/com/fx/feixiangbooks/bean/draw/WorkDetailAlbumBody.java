/*
 * Serializable pair of an album name and a WorkDetailProgramItem, which in turn holds the album
 * entries and a hasMore flag.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class WorkDetailAlbumBody implements Serializable {

    private String albumName;
    private WorkDetailProgramItem program;

    public String getAlbumName() {
        return albumName;
    }

    public WorkDetailProgramItem getProgram() {
        return program;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setProgram(WorkDetailProgramItem program) {
        this.program = program;
    }

}
