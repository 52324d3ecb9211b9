/*
 * Base type for entities that map Java fields onto request and JSON data by reflection. Subclasses
 * supply a form map and a JSON form. The three helpers turn a Field into the public getter or
 * setter on the runtime class, and a value type into the matching JSONObject opt method. Together
 * they let generic code read and fill fields without knowing the subclass.
 */
package com.fx.feixiangbooks.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public abstract class AbstractEntity {
	public abstract Map<String, String> getFormMap();

	public abstract JSONObject toJSONObject();

	/**
	 * Builds prefix plus capitalised name. For example, albumId gives getAlbumId, and boolean
	 * hasMore gives isHasMore. A boolean isVip drops its own prefix and still gives isVip. Only
	 * primitive boolean takes is, so a Boolean field gets get. getMethod finds only public methods
	 * and throws NoSuchMethodException otherwise. A boolean field named just is leaves an empty
	 * name, and charAt then throws.
	 */
	protected Method getGetterMethodForField(Field field)
			throws NoSuchMethodException {

		String fieldName = field.getName();
		String getterMethodPrefix = "get";

		if (field.getType().equals(boolean.class)) {
			getterMethodPrefix = "is";

			if (field.getName().startsWith("is")) {
				fieldName = fieldName.substring(2);
			}
		}

		String getterMethodName = getterMethodPrefix
				+ String.valueOf(fieldName.charAt(0)).toUpperCase(
						Locale.ENGLISH) + fieldName.substring(1);

		return this.getClass().getMethod(getterMethodName);
	}

	/**
	 * Uses the same name rules with a set prefix. The lookup uses the field's exact type as the
	 * parameter, so a boolean isVip needs a public setVip(boolean).
	 */
	protected Method getSetterMethodForField(Field field)
			throws NoSuchMethodException {
		String fieldName = field.getName();

		if (field.getType().equals(boolean.class)) {
			if (field.getName().startsWith("is")) {
				fieldName = fieldName.substring(2);
			}
		}

		String getterMethodName = "set"
				+ String.valueOf(fieldName.charAt(0)).toUpperCase(
						Locale.ENGLISH) + fieldName.substring(1);

		return this.getClass().getMethod(getterMethodName, field.getType());
	}

	/**
	 * Appends a suffix by type, so Long.class resolves optLong(String). Any other type keeps plain
	 * opt(String).
	 */
	protected Method getCorespondingGetterOfJSONObject(Class<?> clazz)
			throws NoSuchMethodException {
		String getterMethod = "opt";

		if (clazz.equals(int.class) || clazz.equals(Integer.class)) {
			getterMethod += "Int";
		} else if (clazz.equals(double.class) || clazz.equals(Double.class)) {
			getterMethod += "Double";
		} else if (clazz.equals(boolean.class) || clazz.equals(Boolean.class)) {
			getterMethod += "Boolean";
		} else if (clazz.equals(String.class)) {
			getterMethod += "String";
		} else if (clazz.equals(long.class) || clazz.equals(Long.class)) {
			getterMethod += "Long";
		}

		return JSONObject.class
				.getDeclaredMethod(getterMethod, String.class);
	}

}
