package com.teldenex.biz.storage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Map based implementation of {@link StorageManager}.
 * <p />
 * This class manages the map where files are stored for easy access and
 * clearing. Concrete subclasses only needs to implement the {@link #generateFile(String)} method.
 * 
 * 
 */
public abstract class MapStorageManager implements StorageManager {

	/**
	 * Maps each id to its file's absolute path. Being public and mutable, changes made here bypass
	 * the file deletion done by deleteFile.
	 */
	public final Map<String, String> map = new HashMap<String, String>();

	protected MapStorageManager() {
		super();
	}

	public void clear() {
		// Iterates a copy because deleteFile removes entries from the map.
		for (String string : getFiles()) {
			deleteFile(string);
		}
		// Ids whose file could not be deleted are forgotten here too, so their files remain on
		// disk untracked.
		map.clear();
	}

	public File createFile(String imageId) throws IOException {
		File file = generateFile(imageId);
		// Reusing an id replaces the stored path; the earlier file is no longer tracked or
		// deleted.
		map.put(imageId, file.getAbsolutePath());
		return file;
	}

	/**
	 * Same as {@link StorageManager#createFile(String)}, but performs only the
	 * file creation, the storage will be done by the superclass
	 * {@link MapStorageManager}
	 * <p />
	 * The implementation of this method must not store the reference in the map
	 * or assume it will be stored, storage is done by the implementation of the
	 * invoker only.
	 * 
	 * @param imageId
	 * @return
	 */
	protected abstract File generateFile(String imageId) throws IOException;

	/**
	 * Returns true only if deletion succeeded (the {@link File#delete()} call
	 * returned true).
	 */
	public boolean deleteFile(String imageId) {
		if (!isFile(imageId)) {
			return false;
		}
		File file = getFile(imageId);
		if (!file.delete()) {
			return false;
		}
		// The entry is kept when deletion fails, so a later call can retry.
		map.remove(imageId);
		return true;
	}

	public File getFile(String imageId) {
		if (!isFile(imageId)) {
			return null;
		}
		return new File(map.get(imageId));
	}

	public Set<String> getFiles() {
		return new HashSet<String>(map.keySet());
	}

	public boolean isFile(String imageId) {
		return map.containsKey(imageId);
	}

}
