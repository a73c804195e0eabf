/*
 * A plain mutable holder for one resolved type: its raw class, name, generic flag and type
 * arguments, with extra linking to the nested level's info.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.utilss.reflection;

import java.util.List;

public class TypeDiscoverInfo {
    /**
     * 参数类型
     */
    public Class<?> parameterType;

    /**
     * 参数名称
     */
    public String parameterName;

    /**
     * 是否是模板
     */
    public boolean isGeneric;

    /**
     * 模板参数列表
     */
    public List<Class<?>> typeArgumentList;

    /**
     * 下一级类型信息
     */
    public TypeDiscoverInfo extra;
}
