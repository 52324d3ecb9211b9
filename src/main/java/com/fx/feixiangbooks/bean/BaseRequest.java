/*
 * Turns a request object's annotated fields into HTTP parameters. Each field carrying a
 * RequestParam with a non-empty key is read through its getter. It is then added as that key with
 * String.valueOf of the value.
 */
package com.fx.feixiangbooks.bean;

import android.util.Log;

import com.fx.feixiangbooks.biz.RequestParam;
import com.fx.feixiangbooks.capabilities.http.Param;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseRequest extends AbstractEntity {

	public List<Param> getRequestParams() {
		// getDeclaredFields sees only fields declared on the runtime subclass, not inherited ones.
		Field[] fields = this.getClass().getDeclaredFields();
		List<Param> params = new ArrayList<Param>();
		for (Field field : fields) {
			RequestParam requestParam = field
					.getAnnotation(RequestParam.class);
			if (requestParam != null && !"".equals(requestParam.key())) {
				// Any exception, such as a missing public getter, skips just that field.
				try {
					Method getterMethod = getGetterMethodForField(field);
					// A null value is left out. Primitive fields are never null, so an unset int
					// is sent as 0.
					if(getterMethod.invoke(this) == null){
						continue;
					}
					Log.e("urlparam", "ori =  "+getterMethod.invoke(this));
					Log.e("urlparam", "aft =  "+URLEncoder.encode(String.valueOf(getterMethod.invoke(this))));
					params.add(
							new Param(requestParam.key(), String
									.valueOf(getterMethod.invoke(this))));
				} catch (Exception e) {
				}
			}
		}
		return params;
	}

	@Override
	public Map<String, String> getFormMap() {
		return null;
	}

	@Override
	public JSONObject toJSONObject() {
		return null;
	}
}
