/*
 * Supplies the scheduling options for a context. If the context has its own options, those are
 * returned. Otherwise new options are built by the model manager's factory over the context's
 * default scheduling interval.
 */
package com.teldenex.ui.planning.config.ext;

import com.teldenex.rcp.simulations.model.ext.SchedulingOptionsProvider;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.scheduling.SchedulingOptions;

import org.apache.log4j.Logger;
import org.joda.time.Interval;

public class ConfigProvider implements SchedulingOptionsProvider {
  
  
  public static final Logger logger = Logger.getLogger(ConfigProvider.class);

  @Override
  public SchedulingOptions getSchedulingOptions(Context c) {
    SchedulingOptions options = null;
    if (c.getSchedulingOptions() == null) {
        // Joda's Interval object constructor converts the default interval value and throws
        // IllegalArgumentException if it cannot convert that value's type.
        Interval i = new Interval(c.getDefaultSchedulingInterval());
        options =
                ModelManager.getInstance().getSchedulingOptionsFactory()
                        .createSchedulingOptions(c, i);
    } else {
        options = c.getSchedulingOptions();
    }
   
    return options;
  }


}
