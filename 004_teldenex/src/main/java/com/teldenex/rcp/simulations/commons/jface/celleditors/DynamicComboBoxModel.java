package com.teldenex.rcp.simulations.commons.jface.celleditors;

/**
 * Esta clase contendrá el modelo asociado al cellEditor dinámico basado en un
 * comboBox.
 * 
 * Tendrá que permitir cargar los items asociados y controlar el elemento
 * seleccionado.
 * 
 * Es decir, el modelo debe ser capaz de devolver un int en función de un
 * objeto. Y a la inversa.
 * 
 * Nota: se debe tener en cuenta que el modelo debe estar inicializado en todo
 * momento para no generar excepciones.
 * 
 */
public interface DynamicComboBoxModel {

	/**
	 * Devuelve los elementos asociados a un modelo determinado
	 * 
	 * @param info
	 *            información de cabecera
	 * @return String [] array de literales
	 */
	String[] getItems(Object info);

	/**
	 * Devuelve todos los elementos asociados a este modelo
	 * 
	 * @return String[] Array de literales
	 */
	String[] getItems();

	/**
	 * Este método recibe un elemento y lo ubica en el modelo. Devolviendo su
	 * posición dentro de este.
	 * 
	 * @param item
	 *            Elemento del modelo en cuestión
	 * @return int posición en el modelo
	 */
	int getIndex(Object item);

	/**
	 * Dado un número que indica una posición, este método le devuelve el
	 * elemento asociado a ese número.
	 * 
	 * Se supone que el cellEditor lo tendrá controlado. Por lo que el número
	 * será válido
	 * 
	 * @param index
	 *            Número que indica la pos.
	 * @return Elemento en esa pos.
	 */
	Object getElement(int index);
}
