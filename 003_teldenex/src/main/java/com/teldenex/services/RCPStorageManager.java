/*
 * Resolves storage files inside the services bundle's private data area, mapping each .xml path to
 * a .tmp name and removing any file already there before returning it.
 */
package com.teldenex.services;

import com.teldenex.biz.storage.MapStorageManager;

import java.io.File;
import java.io.IOException;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.BundleContext;

public class RCPStorageManager extends MapStorageManager {

	final private BundleContext context;
	
	public RCPStorageManager() {
		super();
		this.context = Platform.getBundle("com.teldenex.services").getBundleContext();
	}

	@Override
	public File generateFile(String absoluteFilePath) throws IOException
	{
		// Every ".xml" occurrence is replaced, so "plans/a.xml" becomes "plans/a.tmp".
		String filePath = absoluteFilePath.replace(".xml", ".tmp");
		File file = context.getDataFile(filePath);
		if (file.exists())
			file.delete();
		return file;
	}

}
