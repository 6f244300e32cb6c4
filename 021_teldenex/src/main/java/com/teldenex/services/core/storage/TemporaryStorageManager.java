package com.teldenex.services.core.storage;

import java.io.File;
import java.io.IOException;

/**
 * Implementation of File Manager using a Map temporary storage.
 */
public class TemporaryStorageManager extends MapStorageManager {


  @Override
  public File generateFile(final String id) throws IOException {

    // Each call creates a new empty temporary file with a generated name; the id is not part of
    // the name.
    return File.createTempFile("csm", ".pfdtmp");
  }


}
