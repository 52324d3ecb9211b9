/*
 * Holds one LSGetCateListProgram under the program field and serves as the body of
 * LSGetCateListResponse.
 */
package com.fx.feixiangbooks.bean.listenStory;

import java.io.Serializable;

public class LSGetCateListBody implements Serializable {

    private LSGetCateListProgram program;

    public void setProgram(LSGetCateListProgram program) {
        this.program = program;
    }

    public LSGetCateListProgram getProgram() {
        return program;
    }
}
