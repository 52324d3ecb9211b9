/*
 * Plain serializable holder filled by one constructor call. All three fields also have setters, so
 * a receiver can change them after the bean is posted.
 */
package com.fx.feixiangbooks.bean.act;

import java.io.Serializable;
import java.util.Map;

/**
 * 作品点赞后经 EventBus 发出的消息：key 为 programId，map 为该作品的数据，clsName 为发出的页面
 */
public class LikeBean implements Serializable {

    private String key;

    /**
     * The map is stored by reference as passed, so later changes to it are visible through getMap.
     * Serializing the bean also needs every value in the map to be serializable.
     */
    private Map<String, Object> map;

    private String clsName;

    public LikeBean(String key, Map<String, Object> map, String clsName) {
        this.key = key;
        this.map = map;
        this.clsName = clsName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public String getClsName() {
        return clsName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }
}
