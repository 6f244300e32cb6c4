package com.teldenex.biz.storage;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Interface for file storage.
 * <p />
 * By abstracting the storage with this interface the actual implementation
 * can easily be changed.
 * <p />
 * Each file is identified by a string identifier.
 * 
 * 
 */
public interface StorageManager {

	/**
	 * Creates a file and registers it under the given id.
	 */
	File createFile(String imgId) throws IOException;

	/**
	 * Returns null if there is no file for the specified id.
	 * 
	 * @param id
	 * @return
	 */
	File getFile(String id);

	/**
	 * @param id
	 * @return True if the file was deleted successfully, false otherwise.
	 */
	boolean deleteFile(String id);

	boolean isFile(String id);

	/**
	 * @return The set of files added and not yet deleted.
	 */
	Set<String> getFiles();

	/**
	 * Removes all stored files and forgets every id.
	 */
	void clear();

}
