/*
 * Serializable base for parsed replies. code and msg are plain strings, null until set, and
 * subclasses such as ChatGuoLvResponse add their own fields.
 */
package com.fx.feixiangbooks.bean;

import java.io.Serializable;

/**
 * 服务器返回的外层：状态码与提示信息，子类加上 body。
 */
public class BaseResponse implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
