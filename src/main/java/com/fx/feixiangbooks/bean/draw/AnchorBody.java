/*
 * Serializable payload of GetAnchorListResponse that holds two AnchorItem values, concern and
 * member, each null until its own setter runs.
 */
package com.fx.feixiangbooks.bean.draw;

import java.io.Serializable;

/**
 * 发烧友列表
 */
public class AnchorBody implements Serializable {

    private AnchorItem concern;
    private AnchorItem member;

    public AnchorItem getConcern() {
        return concern;
    }

    public void setConcern(AnchorItem concern) {
        this.concern = concern;
    }

    public AnchorItem getMember() {
        return member;
    }

    public void setMember(AnchorItem member) {
        this.member = member;
    }
}
