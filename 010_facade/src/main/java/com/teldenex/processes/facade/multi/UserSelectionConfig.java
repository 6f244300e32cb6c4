package com.teldenex.processes.facade.multi;

/**
 * Criteria a user-selection process can pick from through IUserSelectionProcess.getListConfig.
 */
public enum UserSelectionConfig {

  USER,                             // use the user priority
  GOAL,                             // use the cumulative goals (deadline, milestone, delay) given priority taken from Ischeduler
  SMALL,                            // Shortest task first
  BIG,                              // Biggest task first
  MARGIN,                           // Task margin
  EARLY;
}
