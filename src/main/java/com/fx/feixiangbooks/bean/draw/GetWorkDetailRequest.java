/*
 * Request with a single RequestParam field, programId, the same key WorkIntroduceAdapter puts into
 * the intent it starts.
 */
package com.fx.feixiangbooks.bean.draw;

import com.fx.feixiangbooks.bean.BaseRequest;
import com.fx.feixiangbooks.biz.RequestParam;

public class GetWorkDetailRequest extends BaseRequest {

    @RequestParam(key = "programId")
    private String programId;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
