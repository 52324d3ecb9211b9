/*
 * Pairs an int programNum count with a ReHomeBook and is the body type of ReHomeResponse.
 * programNum defaults to 0 when never set.
 */
package com.fx.feixiangbooks.bean.record;

import java.io.Serializable;

public class ReHomeBody implements Serializable {
    private int programNum;
    private ReHomeBook book;

    public int getProgramNum() {
        return programNum;
    }

    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }

    public ReHomeBook getBook() {
        return book;
    }

    public void setBook(ReHomeBook book) {
        this.book = book;
    }
}
