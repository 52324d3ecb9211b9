/*
 * Holds the episode page in the field teach, so the episode list is reached as
 * getBody().getTeach().getList() from GTCGetDramaResponse.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

//根据专辑ID查询微课剧集列表Body
public class GTCGetDramaBody  implements Serializable {

    private GTCGetDramaItem teach;

    public void setTeach(GTCGetDramaItem teach) {
        this.teach = teach;
    }

    public GTCGetDramaItem getTeach() {
        return teach;
    }
}
