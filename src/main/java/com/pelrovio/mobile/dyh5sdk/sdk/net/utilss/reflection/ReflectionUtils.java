/*
 * Splits a reflected Type into its raw class and, for a parameterized type, the raw classes of its
 * arguments, and recurses into the first argument through extra so that nested generics can be
 * walked.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.reflection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ReflectionUtils {

	/**
	 * 发现类型信息; 模板类型的第一个参数放在 extra 中
	 */
	public static TypeDiscoverInfo discoverType(Type type) {
		TypeDiscoverInfo info = new TypeDiscoverInfo();
		if (type instanceof ParameterizedType) {
			Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
			info.parameterType = (Class<?>) ((ParameterizedType) type).getRawType();
			info.isGeneric = true;
			info.typeArgumentList = new ArrayList<Class<?>>();
			for (Type argument : arguments) {
				info.typeArgumentList.add(discoverType(argument).parameterType);
			}
			info.extra = discoverType(arguments[0]);
		} else {
			// Wildcards, type variables and generic arrays become Object.class, so List<? extends
			// Number> gives List with argument list [Object].
			info.parameterType = type instanceof Class ? (Class<?>) type : Object.class;
		}
		return info;
	}
}
