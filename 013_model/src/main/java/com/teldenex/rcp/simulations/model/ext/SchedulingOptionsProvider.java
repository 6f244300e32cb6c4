package com.teldenex.rcp.simulations.model.ext;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;

/**
 * An extension that supplies scheduling options.
 */
public interface SchedulingOptionsProvider {

  /**
   * Returns scheduling options for the given context.
   */
  SchedulingOptions getSchedulingOptions(Context context);
}
