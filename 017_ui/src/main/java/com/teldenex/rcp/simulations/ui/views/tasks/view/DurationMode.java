/*
 * The values a DurationModeColumn switches between; AbstractDurationManager starts in EFFORT.
 */
package com.teldenex.rcp.simulations.ui.views.tasks.view;

public enum DurationMode {
  DURATION, EFFORT
}
