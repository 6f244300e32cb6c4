package com.teldenex.services.core.storage;

import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Manager allowing to manage storage.
 */
public interface StorageManager {

  /**
   * Creates a new file.
   * 
   * @param id - The identifier.
   * @return The file.
   * @throws IOException
   */
  File createFile(String id) throws IOException;

  /**
   * Retrieves a file with a specified identifier.
   * 
   * @param id - The specified identifier.
   * @return The file.
   */
  File getFile(String id);

  /**
   * Deletes a file with a specified identifier.
   * 
   * @param id - The specified identifier.
   * @return Whether the operation was successful.
   */
  boolean deleteFile(String id);

  /**
   * Returns whether there exists a file with a specified identifier.
   * 
   * @param id - The specified identifier.
   * @return True if there is such a file, false otherwise.
   */
  boolean isFile(String id);

  /**
   * Retrieves all the identifiers of the managed files.
   * 
   * @return The identifiers.
   */
  Set<String> getFiles();

  /**
   * Clears the storage.
   */
  void clear();

}
