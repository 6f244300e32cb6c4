package com.teldenex.processes.profile.quantity;

/**
 * Clase que implementa el tratamiento de la cantidad.
 */
public class QtyNecessary
    extends AbstractQuantity {

  /**
   * Defaults to no limit on allocable intensity.
   */
  private double maxIntensityAllocable = Double.MAX_VALUE;

  /**
   * Devuelve el valor en el tiempo inicial
   * @return
   */
  public double getQuantityInitial() {
    return quantityInitial;
  }

  /**
   * Establece el valor en el tiempo inicial.
   * @param quantityInitial
   */
  public void setQuantityInitial(double quantityInitial) {
    // Remaining and used follow the new initial value only while posListQtyNeededInTask is -1.
    // Otherwise remaining keeps its previous value.
    this.quantityInitial = quantityInitial;

    //Se actualiza la cantidad restante con el valor inicial.
    setQuantityRemaining(quantityInitial);
  }

  /**
   * Devuelve el valor usado de la cantidad.
   * @return
   */
  public double getQuantityUsed() {
    return quantityUsed;
  }

  /**
   * Establece el valor usado de la cantidad.
   * @param quantityUsed
   */
  public void setQuantityUsed(double quantityUsed) {
    this.quantityUsed = quantityUsed;
  }

  /**
   * Devuelve el valor restante de la cantidad.
   * @return
   */
  public double getQuantityRemaining() {
    return quantityRemaining;
  }

  /**
   * Establece el valor restante de la cantidad.
   * @param quantityRemaining
   */
  public void setQuantityRemaining(double quantityRemaining) {
    // With any other position this call does nothing, so substractQuantity and dropRemainQuantity
    // leave remaining unchanged too. Used is always initial minus remaining: initial 10 and
    // remaining 4 gives used 6.
    if (posListQtyNeededInTask == -1) {
      this.quantityRemaining = quantityRemaining;

      //Se actualiza la cantidad usada.
      quantityUsed = quantityInitial - quantityRemaining;
    }
  }

  public int getPosListQtyNeededInTask() {
    return posListQtyNeededInTask;
  }

  public void setPosListQtyNeededInTask(int posListQtyNeededInTask) {
    this.posListQtyNeededInTask = posListQtyNeededInTask;
  }

  public double getQuantityDrop() {
    return quantityDrop;
  }

  public double getMinQuantity() {
    return minQuantity;
  }

  /**
   * Establece el valor para eliminar la cantidad.
   * @param quantityDrop
   */
  public void setQuantityDrop(double quantityDrop) {
    this.quantityDrop = quantityDrop;
  }

  /**
   * Devuelve el valor total de la cantidad eliminada.
   * @return
   */
  public double getQtyDropped() {
    return qtyDropped;
  }

  /**
   * Establece el valor total de la cantidad eliminada.
   */
  public void setQtyDropped(double qtyDropped) {
    this.qtyDropped = qtyDropped;
  }

  public double getMaxIntensityAllocable() {
    return maxIntensityAllocable;
  }

  public void setMaxIntensityAllocable(double maxIntensityAllocable) {
    this.maxIntensityAllocable = maxIntensityAllocable;
  }

  public void checkQuantity() {
    // Below the drop threshold the rest is zeroed directly, without going through
    // setQuantityRemaining, so quantityUsed is not recomputed. qtyDropped takes the amount left:
    // remaining 2 and drop 5 give remaining 0 and dropped 2.
    if (quantityRemaining < quantityDrop) {
      qtyDropped = quantityRemaining;
      quantityRemaining = 0;
    }
  }

  public void substractQuantity(double qty) {
    setQuantityRemaining(quantityRemaining - qty);
  }

  public void dropRemainQuantity() {
    // Record the amount left as dropped before zeroing it.
    qtyDropped = quantityRemaining;
    setQuantityRemaining(0);
  }

  public void setMinQuantity(double value) {
    this.minQuantity = value;
  }
}
