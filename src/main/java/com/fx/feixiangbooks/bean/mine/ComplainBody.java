/*
 * Holds the keyword list of ComplainList entries and, by extending BaseResponse, also every
 * inherited field, which InitComplainResponse then nests.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ComplainBody  extends BaseResponse implements Serializable {

    private List<ComplainList> keyword;

    public List<ComplainList> getKeyword() {
        return keyword;
    }

    public void setKeyword(List<ComplainList> keyword) {
        this.keyword = keyword;
    }
}
