/*
 * Callback interface through which a SystemEvent reaches a listener.
 */
package com.teldenex.rcp.simulations.model.event;

public interface SystemEventListener {
  void eventOccured(SystemEvent event);
}
