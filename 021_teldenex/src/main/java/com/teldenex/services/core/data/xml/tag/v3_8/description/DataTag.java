/*
 * Reads a map whose keys and values are both plain strings, converted by the string convertor in
 * both directions.
 */
package com.teldenex.services.core.data.xml.tag.v3_8.description;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.services.core.data.xml.tag.v2_0.kpis.MapTag;

public class DataTag
    extends MapTag< String, String > {

  public DataTag() {
    super(BidiConvertor.STRING, BidiConvertor.STRING);
  }
}
