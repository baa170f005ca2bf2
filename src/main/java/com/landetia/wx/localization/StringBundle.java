/*
 * Looks up a string by key; the nested Default annotation, kept at runtime, attaches a default
 * string value to a method.
 */
package com.landetia.wx.localization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface StringBundle {
	String get(String key);

	/**
	 * Sets default value.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface Default {
		/**
		 * Sets default value.
		 */
		String value();
	}
}
