/*
 * Carries only the book id, sent under key "bookId"; it is null when unset.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class WorkIntroduceRequest extends BaseRequest {

    @RequestParam(key = "bookId")
    private String bookId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
