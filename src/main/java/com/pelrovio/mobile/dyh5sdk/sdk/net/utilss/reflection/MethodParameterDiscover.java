/*
 * Resolves a reflected method's generic parameter types and generic return type into
 * TypeDiscoverInfo records by passing each Type to ReflectionUtils.discoverType, so callers get
 * one record per declared parameter, in declaration order, plus a separate record for the return
 * type.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MethodParameterDiscover {

    /**
     * 发现方法参数类型信息
     * @param method
     * @return ArrayList<TypeDiscoverInfo>
     */
    public static List<TypeDiscoverInfo> discoverParameter(Method method){
        Type[] genericParameterTypes = method.getGenericParameterTypes();

        List<TypeDiscoverInfo> typeDiscoverInfoList = new ArrayList<TypeDiscoverInfo>();

        // A method with no parameters yields an empty list, not null.
        for (Type type : genericParameterTypes) {
            typeDiscoverInfoList.add(ReflectionUtils.discoverType(type));
        }
        return typeDiscoverInfoList;
    }

    /**
     * 发现返回值
     * @param method
     * @return
     */
    public static TypeDiscoverInfo discoverReturnType(Method method){
        Type type = method.getGenericReturnType();
        return ReflectionUtils.discoverType(type);
    }
}
