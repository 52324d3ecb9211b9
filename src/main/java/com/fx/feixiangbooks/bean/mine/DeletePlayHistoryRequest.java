/*
 * Wraps the single history id sent under the "historyId" key; no constructor sets it, so
 * setHistoryId must be called before use.
 */
package com.fx.feixiangbooks.bean.mine;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class DeletePlayHistoryRequest extends BaseRequest {

    @RequestParam(key = "historyId")
    private String historyId;

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }
}
