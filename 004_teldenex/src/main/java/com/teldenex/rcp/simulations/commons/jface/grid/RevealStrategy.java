package com.teldenex.rcp.simulations.commons.jface.grid;

/**
 * Esta interfaz permite filtrar cuales elementos deben ser realmente mostrados
 * y cuales no.
 * 
 */
public interface RevealStrategy {
	/**
	 * Esta método es encargado de decidir si un elemento es visible o no.
	 * 
	 * @param data
	 *            Objeto que contiene la información
	 * @return booleano que indica si el elemento debe ser mostrado
	 */
	public abstract boolean isVisible(Object data);
}
