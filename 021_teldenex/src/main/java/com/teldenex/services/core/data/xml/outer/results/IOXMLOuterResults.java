package com.teldenex.services.core.data.xml.outer.results;

import com.teldenex.services.core.data.IOTag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for outer results exports. It allows mapping the export XML file.<br>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(
{
  // Applies to types only, and is kept at runtime so it can be read by reflection.
  ElementType.TYPE
})
public @interface IOXMLOuterResults
{
  /**
   * The IO tag for the element to be exported.
   *
   * @return IO tag
   */
  IOTag IOTag();

}
