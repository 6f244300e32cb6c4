package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.resource.ResourceCost;

/**
 * {@link XMLTag} for resource cost data.
 * 
 */
public class ResourceCostTag extends XMLTag {
  /**
   * Constructor.
   * 
   * @param cost the resource cost
   */
  public ResourceCostTag(ResourceCost cost) {
    setTagName("cost");
    // Value and unit are written as returned, without a converter.
    setAttribute("value", cost.getCost());
    setAttribute("unit", cost.getUnit());
  }
}
