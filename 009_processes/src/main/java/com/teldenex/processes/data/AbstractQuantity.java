/*
 * Base type for a value of type E, read and replaced through accessors.
 */
package com.teldenex.processes.data;

public abstract class AbstractQuantity<E>
{
  public abstract E getValue();
  public abstract void setValue(E value);
}
