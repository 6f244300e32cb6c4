package com.teldenex.services.core.data.xml.tag.v3_1.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Tags Tag, collecting custom tags as key/value pairs.
 */
public class TagsTag {

  private final Map<String, String> tags = new HashMap<String, String>();
  
  /**
   * Adds a custom tag.
   *
   * @param tag the custom tag to add
   */
  public void addTag(final CustomTag tag) {
    // A later tag with the same key replaces the earlier value. A missing key is stored under
    // null, which HashMap allows.
    tags.put(tag.getKey(), tag.getValue());
  }

  public Map<String, String> getTags() {
    // Returns the live map, so changes made by callers change this tag's contents.
    return tags;
  }
}
