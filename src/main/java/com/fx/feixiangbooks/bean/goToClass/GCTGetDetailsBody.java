/*
 * Groups the playback-details result into four parts: the program, recommend and commentList
 * lists, plus one GTCworkplayTeach object. GTCGetDetailsResponse exposes the whole group through
 * getBody(). Each part has its own setter and stays null until that setter runs, so a reader must
 * check each part separately.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;
import java.util.List;

//微课播放详情Body
public class GCTGetDetailsBody  implements Serializable {

    private List<GTCworkplayProgram> program;

    private List<GTCworkplayRecommend> recommend;

    private List<GTCworkplayCommentList> commentList;

    /**
     * Unlike the other three parts, teach is a single object and not a list.
     */
    private GTCworkplayTeach teach;

    public void setProgram(List<GTCworkplayProgram> program) {
        this.program = program;
    }

    public void setRecommend(List<GTCworkplayRecommend> recommend) {
        this.recommend = recommend;
    }

    public void setCommentList(List<GTCworkplayCommentList> commentList) {
        this.commentList = commentList;
    }

    public GTCworkplayTeach getTeach() {
        return teach;
    }

    public void setTeach(GTCworkplayTeach teach) {
        this.teach = teach;
    }

    public List<GTCworkplayProgram> getProgram() {
        return program;
    }

    public List<GTCworkplayRecommend> getRecommend() {
        return recommend;
    }

    public List<GTCworkplayCommentList> getCommentList() {
        return commentList;
    }
}
