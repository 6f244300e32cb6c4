package com.teldenex.services.core.data.xml.tag.v3_8.config;

import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.v4_00.desc.AllocationPeriodTag;
import com.teldenex.services.core.exception.CoreException;

/**
 * Scheduling configuration tag.
 */
public class SchedulingConfigTag
    extends com.teldenex.services.core.data.xml.tag.v3_5.config.SchedulingConfigTag {

  /**
   * Called by Digester once the slicer is read from the input file. Sets the Slicer for this
   * scheduling configuration parameter given the one read from the input file.
   * 
   * @param value The Slicer read from the input file.
   */
  public void setSlicer(String value) {
    // No configuration was created for this tag, so the slicer value is ignored instead of
    // dereferencing null.
    if (config == null) {
      return;
    }
    // A rejected value is reported to the Digester context and parsing goes on.
    try {
      config.setSlicerString(value);
    } catch (CoreException e) {
      DigesterContext.getInstance().error(e);
    }
  }

  /**
   * An allocation period of the planning's precision, under allocation-periods; one that cannot
   * be built is skipped, as in the 4.x reading.
   */
  public void addAllocationPeriod(AllocationPeriodTag tag) {
    AllocationPeriod ap = tag.createAllocationPeriod();
    if (config != null && ap != null) {
      config.addAllocationPeriod(ap);
    }
  }
}
