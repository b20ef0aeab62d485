package com.fenretro.lib.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** The images and text bundles the code loads by classpath name. */
class TPResourceBundleTest {

	private static final String PROPERTIES = "com/fenretro/properties/";

	/** What the start needs: every TPImageIcon image, the PageConnection bundle and the version. */
	@Test
	void startResourcesLoad() {
		assertTrue(TPImageIcon.virtualTP5Ico.getIconWidth() > 0);
		assertTrue(TPImageIcon.virtualKeyboardPressed.getIconWidth() >= 640);
		ResourceBundle connection = TPResourceBundle.getBundle("com.fenretro.properties.PageConnection");
		assertFalse(connection.getString("WAITING_CONNECTION").isEmpty());
		assertEquals("5.0.0", TPVersions.getTPVersionAndBuildNumber());
	}

	/** Every bundle file loads; DEFAULT_ keys and missing bundles fall back to default. */
	@Test
	void bundlesLoadAndFallBackToDefault() throws Exception {
		Path root = Paths.get(TPPath.getResource(PROPERTIES, "default.properties").toURI()).getParent().getParent().getParent().getParent();
		List<Path> files;
		try (Stream<Path> s = Files.walk(root.resolve("com/fenretro"))) {
			files = s.filter(p -> p.toString().endsWith(".properties")).collect(Collectors.toList());
		}
		assertTrue(files.size() > 100);
		for (Path p : files) {
			String base = root.relativize(p).toString().replace('\\', '/').replace(".properties", "");
			ResourceBundle bundle = TPResourceBundle.getBundle(base);
			for (String key : bundle.keySet())
				assertFalse(bundle.getString(key).isEmpty(), base + " " + key);
		}
		assertEquals("OK", TPResourceBundle.get(PROPERTIES + "PageFile", "DEFAULT_OK"));
		assertEquals("Cancel", TPResourceBundle.get(PROPERTIES + "NoSuchPage", "DEFAULT_CANCEL"));
		assertEquals(TPResourceBundle.MISSING_RESOURCE, TPResourceBundle.get(PROPERTIES + "PageFile", "NO_SUCH_KEY"));
	}
}
