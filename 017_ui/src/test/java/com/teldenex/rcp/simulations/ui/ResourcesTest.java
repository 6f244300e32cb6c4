/*
 * Finds the compiled message classes under the ui package by file name, loads each one and reports
 * every static String field that is null or holds NLS's missing-message text. A second test asks
 * the class loader for the path of each TIcon and TImage constant. Both tests gather all failures
 * first and then compare them with an empty list, so one run names every missing key or image.
 */
package com.teldenex.rcp.simulations.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TImage;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Every message class of the bundle finds all its keys (the "Dic" classes fail whole on one missing
 * key) and every image that TIcon and TImage name is in the bundle.
 */
public class ResourcesTest {

	/**
	 * Walks the directory tree depth-first and builds the dotted package name from folder names. A
	 * file matches when it is named Messages or General or ends in Dic or Resources; \w does not
	 * match '$', so nested classes are skipped.
	 */
	private static void collect(File dir, String pkg, List<String> out) {
		for (File f : dir.listFiles()) {
			String name = f.getName();
			if (f.isDirectory()) {
				collect(f, pkg + name + ".", out);
			} else if (name.matches("(Messages|General|\\w+Dic|\\w+Resources)\\.class")) {
				// Removes the six characters of ".class" to get the class name.
				out.add(pkg + name.substring(0, name.length() - 6));
			}
		}
	}

	@Test
	public void everyMessageClassFindsAllItsKeys() throws Exception {
		// The class files are scanned starting from the location TIcon was loaded from.
		File classes = new File(TIcon.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		List<String> names = new ArrayList<String>();
		collect(new File(classes, "com/teldenex/rcp/simulations/ui"), "com.teldenex.rcp.simulations.ui.", names);
		// Guards against a scan that finds nothing, for example from a wrong root, which would
		// otherwise pass with no missing keys.
		assertTrue(names.size() > 40);
		List<String> missing = new ArrayList<String>();
		for (String name : names) {
			// Loading the class runs its static initializer, and that is where NLS fills the
			// fields.
			Class<?> klass = Class.forName(name);
			for (Field field : klass.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
					// Private static Strings such as BUNDLE_NAME are read too; they hold a set
					// value, so they do not count as missing.
					field.setAccessible(true);
					Object value = field.get(null);
					if (value == null || value.toString().startsWith("NLS missing message")) {
						missing.add(name + "." + field.getName());
					}
				}
			}
		}
		// Comparing with an empty list makes the failure message print every missing name.
		assertEquals(new ArrayList<String>(), missing);
	}

	@Test
	public void everyImageIsInTheBundle() throws Exception {
		List<String> missing = new ArrayList<String>();
		for (TIcon icon : TIcon.values()) {
			if (getClass().getClassLoader().getResource(icon.path()) == null) missing.add(icon.name());
		}
		for (TImage image : TImage.values()) {
			if (getClass().getClassLoader().getResource(image.path()) == null) missing.add(image.name());
		}
		assertEquals(new ArrayList<String>(), missing);
	}
}
