/*
 * Checks that StringBundleOptions on a bundle interface and StringBundle.Default on its method can
 * be read by reflection at run time, and that the option left unset reads as false.
 */
package com.landetia.wx.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StringBundleTest {
	@StringBundleOptions(serverOnly = true)
	interface ServerLabels extends StringBundle {
		@StringBundle.Default("Welcome")
		String welcome();
	}

	@Test
	void optionsAndDefaultsAreReadByReflection() throws NoSuchMethodException {
		StringBundleOptions options = ServerLabels.class.getAnnotation(StringBundleOptions.class);
		assertTrue(options.serverOnly());
		assertFalse(options.adminOnly());
		assertEquals("Welcome", ServerLabels.class.getMethod("welcome").getAnnotation(StringBundle.Default.class).value());
	}
}
