package com.teldenex.processes.profile.quantity;

/**
 * Clase que implementa el tratamiento de la cantidad.
 */
public class AbstractQuantity {

	protected double quantityInitial = 0;		//Valor inicial que toma la cantidad al comenzar el proyecto.
	protected double quantityUsed = 0;		//Valor que ha sido usado de la cantidad.
	protected double qtyDropped = 0;
	protected double quantityRemaining = 0;
	/**
	 * -1 means no position in a task list. QtyNecessary only updates the remaining amount while
	 * this stays -1.
	 */
	protected int posListQtyNeededInTask = -1;

	//Valor de la cantidad a partir del cual se elimina del cálculo.
	protected double quantityDrop = 0;

	protected double minQuantity = 0;

	/**
	 * Restaura el valor de la cantidad restante para indicar el estado inicial de la cantidad.
	 */
	public void restoreValue(){
		// Resets used and dropped amounts. quantityDrop, minQuantity and the list position keep
		// their values.
		quantityRemaining = quantityInitial;
		quantityUsed = 0;
		qtyDropped = 0;
	}


}
