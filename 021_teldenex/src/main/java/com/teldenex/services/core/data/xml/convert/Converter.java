package com.teldenex.services.core.data.xml.convert;

import java.util.List;

/**
 * A converter interface designed to convert a String into an Object type.<br>
 * Does not work reversively.<br>
 *
 * @param <E> Class of the desired Object
 */
public interface Converter<E>
{

  /**
   * Returns a list of converted objects.
   *
   * @param string A list of values
   * @return A list of Objects
   */
  List<E> convert(List<String> string);

  /**
   * The class of each element in the list returned by convert.
   */
  Class<E> getEClass();

}
