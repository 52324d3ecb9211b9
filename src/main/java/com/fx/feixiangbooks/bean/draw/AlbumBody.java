/*
 * Serializable payload of GetAlbumListResponse that pairs an album name with a single ProgramItem;
 * both fields stay null until their setters run.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class AlbumBody implements Serializable{

    private String albumName;
    private ProgramItem program;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public ProgramItem getProgram() {
        return program;
    }

    public void setProgram(ProgramItem program) {
        this.program = program;
    }
}
