/*
 * Keeps the reference ID attribute as a plain string for callers to read.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

public class MSProjectReferenceTag {
  private String reference;

  public void setReferenceID(final String value) {
    reference = value;
  }

  public String getReference() {
    return reference;
  }
}
