/*
 * Generic contract whose single method returns a value of T.
 */
package com.landetia.wx.localization;

public interface I18NMessages<T> {
	T get();
}
