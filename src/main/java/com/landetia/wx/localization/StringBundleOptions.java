/*
 * Type-level annotation, readable at runtime, that carries the flags serverOnly and adminOnly,
 * both false unless set.
 */
package com.landetia.wx.localization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface StringBundleOptions {
	boolean serverOnly() default false;
	boolean adminOnly() default false;
}
