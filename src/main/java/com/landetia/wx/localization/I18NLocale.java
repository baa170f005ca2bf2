/*
 * Exposes one accessor for the Locale an implementer reports.
 */
package com.landetia.wx.localization;

import java.util.Locale;

public interface I18NLocale {
	Locale getLocale();
}
