/*
 * Records an initial quantity, a used quantity and a length counter. The quantities are plain
 * stored values, while length can be added to through addlength or overwritten through setlength.
 */
package com.teldenex.processes.data;

public class UsedQuantity
{

  private double qtyUsed = 0;
  private double qtyInitial = 0;
  /**
   * Starts at zero and is not set by the constructor.
   */
  private long   length = 0;
  
  public UsedQuantity(double qtyInitial, double qtyUsed)
  {
    this.qtyInitial     = qtyInitial;
    this.qtyUsed        = qtyUsed;
  }
  
  public double getQtyUsed()
  {
    return qtyUsed;
  }

  public void setQtyUsed(double qtyUsed)
  {
    this.qtyUsed = qtyUsed;
  }

  public double getQtyInitial()
  {
    return qtyInitial;
  }

  public void setQtyInitial(double qtyInitial)
  {
    this.qtyInitial = qtyInitial;
  }

  public long getlength()
  {
    return length;
  }

  /**
   * Adds to the running total; from zero, addlength(3) then addlength(4) gives 7.
   */
  public void addlength(long length)
  {
    this.length += length;
  }
  
  public void setlength(long length)
  {
    this.length  = length;
  }
}
