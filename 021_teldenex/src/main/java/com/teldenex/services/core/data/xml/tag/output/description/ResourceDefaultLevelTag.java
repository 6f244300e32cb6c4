/*
 * Writes a resource default level as a "resource-default-level" element holding only the level's
 * name.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.Level;

/**
 * {@link XMLTag} for resource default level data.
 * 
 */
public class ResourceDefaultLevelTag extends XMLTag {
  /**
   * Constructor.
   */
  public ResourceDefaultLevelTag(Level level) {
    setTagName("resource-default-level");
    // The level is identified by its name alone.
    setAttribute("name", level.getName());
  }
}
