/*
 * Marks request fields for sending; runtime retention lets reflection read it.
 */
package com.fx.feixiangbooks.biz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注请求参数字段，key 为提交到服务器的参数名。由 BaseRequest.getRequestParams 读取。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestParam {
    /**
     * Server-side parameter name; required, with no default.
     */
    String key();
}
