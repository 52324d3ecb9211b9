/*
 * Holds the related-recommendation page in the field recommend, so the list is read as
 * getBody().getRecommend().getList() from GTCGetrelatedRecommResponse.
 */
package com.fx.feixiangbooks.bean.goToClass;

import java.io.Serializable;

//相关推荐Body
public class GTCGetrelatedRecommBody implements Serializable {

    private GTCGetRelatedRecommendItem recommend;

    public void setRecommend(GTCGetRelatedRecommendItem recommend) {
        this.recommend = recommend;
    }

    public GTCGetRelatedRecommendItem getRecommend() {
        return recommend;
    }

}
