/*
 * Single-field link between the album detail body and its paged story list program.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;

public class LiteratureAlbumDetailStory implements Serializable{
    private LiteratureAlbumDetailProgram program;

    public void setProgram(LiteratureAlbumDetailProgram program) {
        this.program = program;
    }

    public LiteratureAlbumDetailProgram getProgram() {
        return program;
    }
}
