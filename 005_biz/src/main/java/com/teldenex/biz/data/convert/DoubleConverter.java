/*
 * Parses strings into Doubles, keeping list order.
 */
package com.teldenex.biz.data.convert;

import java.util.ArrayList;
import java.util.List;

public class DoubleConverter implements Converter<Double> {

  @Override
  public List<Double> convert(final List<String> string) {
    final List<Double> list = new ArrayList<>(string.size());
    for (final String value : string) {
      // A bad, empty or null entry throws from Double.parseDouble, so no partial list is returned.
      list.add(Double.parseDouble(value));
    }
    return list;
  }

  @Override
  public Class<Double> getEClass() {
    return Double.class;
  }

}
