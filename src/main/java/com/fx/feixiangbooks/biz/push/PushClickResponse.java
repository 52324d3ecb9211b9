package com.fx.feixiangbooks.biz.push;

import com.fx.feixiangbooks.bean.BaseResponse;
import com.fx.feixiangbooks.bean.goToClass.InformationReadBody;

/**
 * Filled by Gson in OkHttpManager.typed, where the reply's top-level body key maps onto an
 * InformationReadBody.
 */
public class PushClickResponse extends BaseResponse {

    private InformationReadBody body;

    public InformationReadBody getBody() {
        return body;
    }

    public void setBody(InformationReadBody body) {
        this.body = body;
    }
}
