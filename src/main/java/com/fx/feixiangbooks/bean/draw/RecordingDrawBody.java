/*
 * Serializable body pairing a book name with an int subtitle setting and an ordered list of
 * RecordingDrawListItem entries, each a file id with its subtitle text.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;
import java.util.List;

public class RecordingDrawBody implements Serializable {

    private String bookName;

    /**
     * isOpenSubtitles is an int, not a boolean, and its values are not interpreted in this class.
     */
    private int isOpenSubtitles;

    private List<RecordingDrawListItem> content;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getIsOpenSubtitles() {
        return isOpenSubtitles;
    }

    public void setIsOpenSubtitles(int isOpenSubtitles) {
        this.isOpenSubtitles = isOpenSubtitles;
    }

    public List<RecordingDrawListItem> getContent() {
        return content;
    }

    public void setContent(List<RecordingDrawListItem> content) {
        this.content = content;
    }
}
