/*
 * Serializable payload shared by AboutProgramResponse, GetCateListResponse,
 * GetDrawIndexWorkResponse, GetOtherVersionResponse and GetVoiceListResponse. It holds six
 * ProgramItem slots and four int counts, each with its own accessor pair. A slot its setter never
 * touched stays null, and an unset count reads 0.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

public class CategoryBody implements Serializable {

    private ProgramItem program;
    private ProgramItem member;
    /**
     * programNum, collectionNum, likeNum and subscribeNum are separate ints; nothing here derives
     * them from, or checks them against, the matching ProgramItem.
     */
    private int programNum;
    private ProgramItem collection;
    private int collectionNum;
    private ProgramItem like;
    /**
     * Kept as an int here, while LikeBody holds likeNum as a String.
     */
    private int likeNum;
    /**
     * history and member have no companion count field, unlike program, collection, like and
     * subscribe.
     */
    private ProgramItem history;
    private ProgramItem subscribe; //订阅的作品
    private int subscribeNum;

    public ProgramItem getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(ProgramItem subscribe) {
        this.subscribe = subscribe;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public ProgramItem getHistory() {
        return history;
    }

    public void setHistory(ProgramItem history) {
        this.history = history;
    }

    public ProgramItem getLike() {
        return like;
    }

    public void setLike(ProgramItem like) {
        this.like = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public ProgramItem getCollection() {
        return collection;
    }

    public void setCollection(ProgramItem collection) {
        this.collection = collection;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public ProgramItem getMember() {
        return member;
    }

    public void setMember(ProgramItem member) {
        this.member = member;
    }

    public int getProgramNum() {
        return programNum;
    }

    public void setProgramNum(int programNum) {
        this.programNum = programNum;
    }

    public ProgramItem getProgram() {
        return program;
    }

    public void setProgram(ProgramItem program) {
        this.program = program;
    }
}
