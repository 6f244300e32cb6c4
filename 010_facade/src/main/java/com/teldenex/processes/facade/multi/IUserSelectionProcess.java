package com.teldenex.processes.facade.multi;

import java.util.List;

/**
 * Get the list of config selected for the process
 */
public interface IUserSelectionProcess  extends IMultiProcess {

  /**
   * Each entry is one of the UserSelectionConfig criteria.
   */
  public List<UserSelectionConfig> getListConfig();
}
