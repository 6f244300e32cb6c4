/*
 * Holds a double value plus a remembered starting value, so the current value can be changed
 * freely and later reset to that start.
 */
package com.teldenex.processes.data;

public class Quantity extends AbstractQuantity<Double>
{
  private double initialValue = 0;
  private double value = 0;
  
  public Quantity()
  {
    this.initialValue = 0; 
    this.value        = 0;
  }
  public Quantity(double value)
  {
    this.initialValue = value; 
    this.value        = value;
  }
  
  @Override
  public Double getValue()
  {
    return value;
  }

  @Override
  public void setValue(Double value)
  {
    this.value = value;
  }
  
  /**
   * Resets to whatever initial value is current, including one replaced by changeInitialValue.
   */
  public void restoreValue()
  {
    this.value = initialValue;
  }

  public void changeInitialValue(Double newInitialValue)
  {
    this.initialValue = newInitialValue;
  }
}
