/*
 * Serializable holder for one BookItem; book stays null until setBook is called.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class MotherCareBody implements Serializable {

    private BookItem book;

    public BookItem getBook() {
        return book;
    }

    public void setBook(BookItem book) {
        this.book = book;
    }

}
