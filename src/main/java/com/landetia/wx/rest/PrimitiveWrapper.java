/*
 * Holds a single value in a JAXB root element whose fields are mapped directly, so the value
 * travels as an object. getParameterizedType builds the runtime type PrimitiveWrapper<clazz>,
 * which a caller can pass where a generic type is needed to read such a wrapper back.
 */
package com.landetia.wx.rest;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@SuppressWarnings("unused")
public class PrimitiveWrapper<T> implements Serializable {
    private static final long serialVersionUID = 895657627022474840L;

    private final T primitive;

    /**
     * For example, Integer.class yields a type whose raw type is PrimitiveWrapper and whose only
     * argument is Integer.
     */
    public static <T> ParameterizedType getParameterizedType(final Class<T> clazz) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return new Type[]{clazz};
            }

            @Override
            public Type getRawType() {
                return PrimitiveWrapper.class;
            }

            @Override
            public Type getOwnerType() {
                // A top-level class has no owner type.
                return null;
            }
        };

    }

    @SuppressWarnings("unused")
    public PrimitiveWrapper() {
        this.primitive = null;
    }

    public PrimitiveWrapper(T primitive) {
        this.primitive = primitive;
    }

    public T getPrimitive() {
        return this.primitive;
    }
}
