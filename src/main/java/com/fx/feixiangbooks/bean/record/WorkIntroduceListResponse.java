/*
 * Response wrapper whose body reuses the CategoryBody type from the draw package.
 */
package com.fx.feixiangbooks.bean.record;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.draw.CategoryBody;

public class WorkIntroduceListResponse extends BaseResponse {

    private CategoryBody body;

    public CategoryBody getBody() {
        return body;
    }

    public void setBody(CategoryBody body) {
        this.body = body;
    }
}
