/*
 * Pairs an int programNum count with a DubbingListBook, and is the payload type carried by
 * DubbingReHomeResponse.
 */
package com.fx.feixiangbooks.bean.newrecord;

import java.io.Serializable;

public class DubbingListBody implements Serializable {

    /**
     * Defaults to 0 when never set.
     */
    private int programNum;
    private DubbingListBook book;

    public int getProgramNum() {
        return programNum;
    }

    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }

    public DubbingListBook getBook() {
        return book;
    }

    public void setBook(DubbingListBook book) {
        this.book = book;
    }
}
