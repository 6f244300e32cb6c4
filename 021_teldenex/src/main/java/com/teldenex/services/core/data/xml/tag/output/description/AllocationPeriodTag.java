/*
 * Writes an allocation period as an "allocation-period" element carrying its unit, its minimum
 * quantity and its period, the last converted to text by the shared period converter.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.AllocationPeriod;
import com.teldenex.services.core.data.context.DigesterContext;

class AllocationPeriodTag extends XMLTag {
  AllocationPeriodTag(AllocationPeriod ap) {
    super("allocation-period");
    setAttribute("unit", ap.getUnit());
    setAttribute("period", DigesterContext.getDataConverter().getPeriodConverter().to(ap.getPeriod()));
    setAttribute("minQuantity", ap.getMinQuantity());
  }
}
