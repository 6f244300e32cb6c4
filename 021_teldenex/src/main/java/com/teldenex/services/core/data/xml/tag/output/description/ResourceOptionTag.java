package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.ResourceOption;

/**
 * {@link XMLTag} for {@link ResourceOption} objects.
 * 
 */
public class ResourceOptionTag extends XMLTag {

  /**
   * Constructor.
   * 
   * @param option the resource option
   */
  public ResourceOptionTag(ResourceOption option) {
    super("resource-option");
    // The priority is written through string concatenation as its text.
    setAttribute("priority", "" + option.getPriority()); // force String conversion
    setAttribute("selected", option.isSelected());
    // Only the resource id is written; getResource() must not return null.
    setAttribute("resource", option.getResource().getId());
  }

}
