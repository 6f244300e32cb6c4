package com.teldenex.services.core.data.xml.tag.v3_1.common;

/**
 * Custom Tag.
 */
public class CustomTag {

  /** The Tag Key. */
  private String   key;
  
  /** The Tag Value. */
  private String value;
  
  /**
   * Sets the key.
   *
   * @param s the key to set
   */
  public void setKey(final String s) {
    // Either field stays null if its setter is never called.
    this.key = s;
  }

  /**
   * Sets the value.
   *
   * @param s the value to set
   */
  public void setValue(final String s) {
    this.value = s;
  }

  /**
   * Gets the key.
   *
   * @return The key
   */
  String getKey() {
    // Package-private; read by TagsTag.addTag.
    return key;
  }
  
  /**
   * Gets the value.
   *
   * @return The value
   */
  String getValue() {
    return value;
  }

  
  
}
