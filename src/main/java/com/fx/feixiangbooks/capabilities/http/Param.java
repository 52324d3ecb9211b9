/*
 * Holds one form parameter as a mutable key and value pair.
 */
package com.fx.feixiangbooks.capabilities.http;

/**
 * 一个表单参数
 */
public class Param {

    public String key;
    public String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
