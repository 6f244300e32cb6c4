package com.teldenex.biz.storage;

import java.io.File;
import java.io.IOException;

/**
 * A {@link StorageManager} which temporary persists the files in the local
 * storage.
 * 
 * 
 */
public class TemporaryStorageManager extends MapStorageManager {

	/**
	 * The id is ignored; each call creates a new empty file with a unique name in the system
	 * temporary directory.
	 */
	@Override
	public File generateFile(String imageId) throws IOException {
		return File.createTempFile("csm", ".pfdtmp");
	}

}
