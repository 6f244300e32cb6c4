/*
 * Tracks files by string identifier in a map of absolute paths, while subclasses decide in
 * generateFile where each file is created. createFile records the new path, getFile and isFile
 * only read the map, and deleteFile drops an entry only after the file itself is deleted.
 */
package com.teldenex.services.core.storage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Storage manager skeleton.
 */
public abstract class MapStorageManager implements StorageManager {

  public final Map<String, String> map = new HashMap<String, String>();

  /**
   * Constructor.
   */
  protected MapStorageManager() {
    super();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void clear() {

    // getFiles returns a copy, so deleteFile can remove entries while this loop runs; map.clear
    // then drops any entries whose files could not be deleted.
    for (String id : getFiles()) {
      deleteFile(id);
    }

    map.clear();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public File createFile(final String id) throws IOException {

    final File file = generateFile(id);

    map.put(id, file.getAbsolutePath());

    return file;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean deleteFile(String id) {

    if (!isFile(id)) {
      return false;
    }

    File file = getFile(id);

    // On a failed delete the entry is kept, so the identifier stays listed.
    if (!file.delete()) {
      return false;
    }

    map.remove(id);

    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public File getFile(String id) {

    if (!isFile(id)) {
      return null;
    }

    return new File(map.get(id));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<String> getFiles() {
    return new HashSet<String>(map.keySet());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isFile(String id) {
    return map.containsKey(id);
  }

  /**
   * Generates a file.
   * 
   * @param id - The identifier.
   * @return The file.
   * @throws IOException
   */
  protected abstract File generateFile(String id) throws IOException;

}
