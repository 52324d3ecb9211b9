/*
 * Request bean for the playback-details query. Each of its six fields carries a RequestParam key
 * equal to the field name: two id strings, a showAlbum string, and three ints for paging and
 * position.
 */
package com.fx.feixiangbooks.bean.goToClass;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

//微课播放详情Request
public class GTCGetDetailsRequest extends BaseRequest {

    /**
     * Kept as a String rather than a boolean, so it holds whatever text the caller sets, or null
     * if the caller sets nothing.
     */
    @RequestParam(key = "showAlbum")
    private String showAlbum;

    @RequestParam(key = "teachId")
    private String teachId;

    @RequestParam(key = "albumId")
    private String albumId;

    /**
     * The page, rows and position ints default to 0 when their setters are never called.
     */
    @RequestParam(key = "page")
    private int page;

    @RequestParam(key = "rows")
    private int rows;

    @RequestParam(key = "position")
    private int position;

    public String getShowAlbum() {
        return showAlbum;
    }

    public void setShowAlbum(String showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setTeachId(String teachId) {
        this.teachId = teachId;
    }

    public String getTeachId() {
        return teachId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getPage() {
        return page;
    }

    public int getRows() {
        return rows;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
