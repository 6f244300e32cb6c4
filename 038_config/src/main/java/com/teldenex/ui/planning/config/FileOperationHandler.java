/*
 * After each file read, the adapter's post-read callback empties the shared configuration model
 * repository singleton and logs it. Any other read or write callbacks keep the adapter's inherited
 * behavior.
 */
package com.teldenex.ui.planning.config;

import com.teldenex.rcp.simulations.storage.file.core.FileOperationAdapter;
import com.teldenex.rcp.simulations.storage.file.core.FileReadModel;
import com.teldenex.ui.planning.config.panel.model.ConfigurationModelRepository;

import org.apache.log4j.Logger;

public class FileOperationHandler extends FileOperationAdapter {

  /** The logger. */
  public static final Logger logger = Logger.getLogger(FileOperationHandler.class);

  @Override
  public void onPostRead(FileReadModel model) {
    logger.info("Resetting repository");
    ConfigurationModelRepository.getInstance().clear();
  }

}
