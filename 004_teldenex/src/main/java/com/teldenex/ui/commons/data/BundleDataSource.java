/*
 * Supplies a data source backed by a file inside an OSGi bundle, read through FileLocator. The
 * bytes are read once on the first getData call and kept in data. Bundle contents are never
 * written, so the source is read-only and has no lock to release. Equality and hashing use bundle
 * and path only.
 */
package com.teldenex.ui.commons.data;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;

public class BundleDataSource implements DataSource {
	
	public static final Logger logger = Logger.getLogger(BundleDataSource.class);
	
	private final Bundle bundle;
	private final String path;
	private final String name;
	
	private byte[] data;
	
	BundleDataSource(final Bundle bundle, final String path, final String name){
		this.bundle = bundle;
		this.path = path;
		this.name = name;
	}
	
	@Override
	public byte[] getData() throws IOException {
		
		if (data == null) {
			// The located URL is only logged; the bytes come from openStream with localization
			// turned off.
			final URL url = FileLocator.find(bundle, new Path(path), new HashMap<String, String>());
			logger.info("URL : " + url);
			data = StorageUtils.getByteForcedContent(FileLocator.openStream(bundle, new Path(path), false));
			logger.info("Read " + data.length + " bytes from " + path);
		}
		
		return data;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public String getShortName() {
		return name;
	}
	
	public String getPath() {
		try {
			// Resolves the bundle entry to a file URL string, and returns null when that fails
			// with an IOException.
			return FileLocator.toFileURL(FileLocator.find(bundle, new Path(path), new HashMap<String, String>())).toString();
		}
		catch (IOException e) {
			logger.error(e);
			return null;
		}
	}

	@Override
	public void release() {
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so the name does not affect identity.
		return bundle.hashCode() * path.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof BundleDataSource == false)
			return false;
		final BundleDataSource other = (BundleDataSource)obj;
		if (bundle.equals(other.bundle) && path.equals(other.path))
			return true;
		return false;
	}

	/**
	 * There is nothing to release, so the task just runs.
	 */
	public void releaseWhile(Runnable runnable) {
		runnable.run();
	}
}
