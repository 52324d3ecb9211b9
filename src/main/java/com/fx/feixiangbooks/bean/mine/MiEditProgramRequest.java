/*
 * Builds a request to edit one program, each field annotated with RequestParam under a key
 * identical to its field name, for example albumId under "albumId". Values are set through setters
 * before use; nothing here validates them.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class MiEditProgramRequest extends BaseRequest {

    /**
     * Renaming a field does not change its key, since the key string is written separately in the
     * annotation; both must be kept in step if the key should follow the name.
     */
    @RequestParam(key = "programId")
    private String programId; //节目Id

    @RequestParam(key = "programName")
    private String programName; //节目名称

    @RequestParam(key = "categoryId")
    private String categoryId; //分类Id

    @RequestParam(key = "albumId")
    private String albumId; //专辑Id

    @RequestParam(key = "ageId")
    private String ageId; //年龄分段Id

    @RequestParam(key = "tagId")
    private String tagId; //标签

    /**
     * isUser and isNotUse are ints holding 0 until their setters are called, so an unset request
     * still carries 0 in both annotated fields.
     */
    @RequestParam(key = "isUser")
    private int isUser; //是否用户录制的

    @RequestParam(key = "isNotUse")
    private int isNotUse; //是否可以使用

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAgeId() {
        return ageId;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public int getIsUser() {
        return isUser;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public int getIsNotUse() {
        return isNotUse;
    }

    public void setIsNotUse(int isNotUse) {
        this.isNotUse = isNotUse;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
