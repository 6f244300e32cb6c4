/*
 * Turns a list of strings into values of type E.
 */
package com.teldenex.biz.data.convert;

import java.util.List;

public interface Converter<E> {

  public List<E> convert(List<String> string);

  public Class<E> getEClass();

}
