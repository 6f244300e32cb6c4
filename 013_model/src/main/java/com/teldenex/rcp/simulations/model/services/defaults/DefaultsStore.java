/*
 * Lazily creates one shared preference file, defaults.ini, in this bundle's state location, and
 * reads and writes string values in it by key. Each setValue saves the file at once, and a failed
 * save is only logged.
 */
package com.teldenex.rcp.simulations.model.services.defaults;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.PreferenceStore;

public class DefaultsStore {

	public static final Logger logger = Logger.getLogger(DefaultsStore.class);

	private static DefaultsStore singleton;

	private PreferenceStore store;

	private DefaultsStore() throws IOException {
		store =
				new PreferenceStore(Platform
						.getStateLocation(Platform.getBundle("com.teldenex.rcp.simulations.model")).toString()
						+ "/defaults.ini");
		// If loading fails, for example because there is no file yet, an empty file is saved and
		// loaded; a second failure reaches getInstance callers.
		try {
			store.load();
		} catch (IOException e) {
			store.save();
			store.load();
		}

	}

	public static DefaultsStore getInstance() throws IOException {
		if (singleton == null) {
			singleton = new DefaultsStore();
		}

		return singleton;
	}

	public String getValue(String name) {
		return store.getString(name);
	}

	public void setValue(String name, String value) {
		store.setValue(name, value);
		try {
			store.save();
		} catch (IOException e) {
			logger.error("DefaultsStore saving");
		}
	}

}
