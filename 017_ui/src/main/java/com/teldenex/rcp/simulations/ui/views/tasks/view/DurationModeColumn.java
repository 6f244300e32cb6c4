/*
 * Passes a DurationMode to a column manager, together with the index of the column it affects.
 */
package com.teldenex.rcp.simulations.ui.views.tasks.view;

public interface DurationModeColumn {

  void setMode(DurationMode mode, int columnIndex);
}
