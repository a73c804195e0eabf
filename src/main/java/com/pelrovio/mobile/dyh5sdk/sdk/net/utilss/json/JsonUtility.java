/*
 * Turns JSON text into typed objects by reflection. createStrongObjectFromJSON parses once and
 * hands the value to toObject, which recurses. Lists are built element by element from type.extra,
 * and String, int, long and boolean targets are coerced from the value. Any other class is created
 * and filled through its public one-argument setXxx methods, each mapped to a JSON key. Every
 * failure surfaces as JsonSeriallizeException.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.json;

import com.pelrovio.mobile.dyh5sdk.sdk.net.exception.JsonSeriallizeException;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.reflection.MethodParameterDiscover;
import com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.reflection.TypeDiscoverInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class JsonUtility {

	/**
	 * 由JSON构建强类型对象: 按 setXxx 方法名找JSON键, 列表按模板参数逐项构建
	 */
	@SuppressWarnings("unchecked")
	public static <T> T createStrongObjectFromJSON(TypeDiscoverInfo type, String json) {
		try {
			// nextValue reads a single value, which may be an object, an array or a primitive.
			return (T) toObject(type, new JSONTokener(json).nextValue());
		} catch (Exception e) {
			throw new JsonSeriallizeException(e);
		}
	}

	private static Object toObject(TypeDiscoverInfo type, Object value) throws Exception {
		Class<?> c = type.parameterType;
		if (List.class.isAssignableFrom(c)) {
			List<Object> list = new ArrayList<Object>();
			// A value that is not a JSONArray fails the cast, and the exception is wrapped.
			for (int i = 0; i < ((JSONArray) value).length(); i++) {
				list.add(toObject(type.extra, ((JSONArray) value).get(i)));
			}
			return list;
		}
		if (c == String.class) {
			return value.toString();
		}
		if (c == int.class || c == Integer.class) {
			// Numbers are narrowed with intValue. Strings must parse fully, so "12" gives 12 and
			// "1.5" throws.
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
		}
		if (c == long.class || c == Long.class) {
			return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
		}
		if (c == boolean.class || c == Boolean.class) {
			// "1", a number 1, "true" and true all give true. "0", "yes" and "false" give false.
			return value instanceof Boolean ? value : "1".equals(value.toString()) || Boolean.parseBoolean(value.toString());
		}
		JSONObject object = (JSONObject) value;
		// The target class needs a no-argument constructor reachable by reflection.
		Object bean = c.getDeclaredConstructor().newInstance();
		for (Method method : c.getMethods()) {
			String name = method.getName();
			if (name.length() > 3 && name.startsWith("set") && method.getParameterTypes().length == 1) {
				// setBindPhone maps to "bindPhone", and setNotice_url maps to "notice_url".
				String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
				// Absent or null keys are skipped, so those fields keep their defaults.
				if (object.has(key) && !object.isNull(key)) {
					method.invoke(bean, toObject(MethodParameterDiscover.discoverParameter(method).get(0), object.get(key)));
				}
			}
		}
		return bean;
	}
}
