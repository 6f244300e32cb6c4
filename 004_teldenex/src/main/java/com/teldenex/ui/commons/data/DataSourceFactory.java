/*
 * Picks a DataSource implementation from its arguments: an empty source when there is no path, a
 * locked file source for a file path, or a bundle entry.
 */
package com.teldenex.ui.commons.data;

import org.osgi.framework.Bundle;

/**
 * This class is used to build DataSource.
 */
public class DataSourceFactory {

	public DataSourceFactory() {
	}
	
	public DataSource createDataSource() {
		return new EmptyDataSource();
	}
	
	public DataSource createDataSource(String path) throws LockException {
		// A null path means new, unsaved data.
		if (path == null)
			return createDataSource();
		return new FileDataSource(path);
	}
	
	public DataSource createDataSource(Bundle bundle, String path, String sourceName) {
		// Gives null instead of a source when bundle or path is missing; sourceName is passed
		// through unchecked.
		if (bundle == null || path == null)
			return null;
		return new BundleDataSource(bundle, path, sourceName);
	}
}
