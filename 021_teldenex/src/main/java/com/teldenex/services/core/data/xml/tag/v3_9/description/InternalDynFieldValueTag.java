/*
 * Holds one dynamic field value read from the file: the field identifier and its text value, both
 * as plain strings.
 */
package com.teldenex.services.core.data.xml.tag.v3_9.description;

public class InternalDynFieldValueTag {

  private String value;
  private String field;

  public void setValue(String value) {
    this.value = value;
  }

  public void setFieldId(String value) {
    this.field = value;
  }

  public String getValue() {
    return value;
  }

  public String getField() {
    return field;
  }
}
