/*
 * Category response body wrapping one program, reached as getProgram().getList() for the albums.
 */
package com.fx.feixiangbooks.bean.Literature;

import java.io.Serializable;

public class LiteratureCategoryBody implements Serializable{

    /**
     * program : 专辑列表及是否有更多
     */

    private LiteratureCategoryProgram program;

    public void setProgram(LiteratureCategoryProgram program) {
        this.program = program;
    }

    public LiteratureCategoryProgram getProgram() {
        return program;
    }

}
