/*
 * Serializable record of one book entry with its id, name and cover. All three are strings that
 * stay null until their setters run, and the getters return exactly what was stored.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class MotherCareList implements Serializable {

    private String bookId;

    private String bookName;

    private String cover;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
