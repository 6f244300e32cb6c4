/*
 * Parses each string with Double.parseDouble into a new list of the same order and size, and one
 * unparsable value throws NumberFormatException.
 */
package com.teldenex.services.core.data.xml.convert;

import java.util.ArrayList;
import java.util.List;

public class DoubleConverter implements Converter<Double>{

  @Override
  public List<Double> convert(List<String> string) {
   List<Double> list = new ArrayList<Double>(string.size());
   for (String value : string)
   {
     list.add(Double.parseDouble(value));
   }
   return list;
  }

  @Override
  public Class<Double> getEClass() {
    return Double.class;
  }  
  
}
