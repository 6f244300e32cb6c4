package com.teldenex.rcp.simulations.commons.jface.celleditors;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.eclipse.jface.viewers.ILabelProvider;

/**
 * Esta clase es una simplificación del modelo para el comboBox dinámico.
 * 
 * Para generalizar el modelo se utilizará un ILabelProvider, encargado de
 * recuperar el literal deseado en el comboBox.
 * 
 * Además, se crea un bidiMapa para poder recuperar luego los elementos
 * seleccionados.
 * 
 */
public abstract class AbstractDynamicComboBoxModel implements DynamicComboBoxModel {

	/**
	 * Maps each element to its position in the last array returned by getItems. It is cleared and
	 * rebuilt on every call, so indexes are only valid for the latest item list.
	 */
	private BidiMap bidiMap;
	private ILabelProvider labelProvider;

	/**
	 * Constructor para el modelo del cellEditor
	 * 
	 * @param labelProvider
	 *            ILabelProvider que dará el literal
	 * @throws NullPointerException
	 *             Si el labelProvider es nulo
	 */
	public AbstractDynamicComboBoxModel(final ILabelProvider labelProvider) {
		// The label provider is required. The map is created here so lookups before the first
		// getItems give empty results instead of failing.
		if (labelProvider == null) {
			throw new NullPointerException();
		}
		this.labelProvider = labelProvider;
		this.bidiMap = new DualHashBidiMap();
	}

	/**
	 * Recupera los elementos del model
	 */
	protected abstract Object[] getElements(Object input);

	/**
	 * Recuperar el elemento del modelo en la posición index
	 * 
	 * @return Object elemento asociado al modelo
	 */
	public Object getElement(final int index) {
		// Returns null for an index with no entry, such as one from an older item list.
		return this.bidiMap.getKey(index);
	}

	/**
	 * El objeto element está asociado a un índice en el bidiMap. Este es el
	 * índice que se debe devolver; 0 si no lo tiene.
	 * 
	 * @param element
	 *            Elemento al que asociar la información
	 * @return int índice asociado a este elemento
	 */
	public int getIndex(final Object element) {
		int num = 0;
		try {
			// An element missing from the map yields null, whose unboxing throws. That and any
			// other failure fall back to index 0.
			num = (Integer) this.bidiMap.get(element);
		} catch (Exception e) {
			num = 0;
		}
		return num;
	}

	/**
	 * Devolver el mapa de etiquetas
	 * 
	 * @param elements
	 *            Lista de elementos
	 * @return Devuelve un Map con pares "elemento" - "etiqueta"
	 */
	private Map<Object, String> createLabelsMap(final List elements) {
		final Map<Object, String> itemsMap = new HashMap<Object, String>();
		if (elements != null && elements.size() > 0) {
			ILabelProvider result = this.labelProvider;
			for (int i = 0; i < elements.size(); i++) {
				final String string = result.getText(elements.get(i));
				// Equal elements share one entry, so repeated elements all get the same label.
				itemsMap.put(elements.get(i), string);
			}

			return itemsMap;
		} else {
			return itemsMap;
		}
	}

	/**
	 * Devuelve los items necesarios para poblar el model. El model ya debe
	 * existir.
	 * 
	 * @param info
	 * @return String[]
	 */
	public String[] getItems(final Object info) {
		// Clearing first drops the indexes of the previous list.
		this.bidiMap.clear();

		String[] items = null;
		List allElements = Arrays.asList(getElements(info));
		if (allElements != null && allElements.size() != 0) {
			Map labelsMap = createLabelsMap(allElements);
			items = new String[allElements.size()];
			for (int i = 0; i < allElements.size(); i++) {
				items[i] = (String) labelsMap.get(allElements.get(i));
				// If an element appears twice, the map keeps only its last index, and the earlier
				// index then maps to no element. Example: elements A, B, A leave A at 2 and
				// nothing at 0.
				this.bidiMap.put(allElements.get(i), i);
			}
		} else {
			items = new String[0];
		}
		return items;
	}

	/**
	 * Recupera la lista de elementos para poblar el model. Los puebla con un
	 * objeto nulo
	 * 
	 * @return String[] Devuelve un array de literales
	 */
	public String[] getItems() {
		return getItems(null);
	}

	/**
	 * Getter para el label provider
	 * 
	 * @return el label provider del modelo
	 */
	protected ILabelProvider getLabelProvider() {
		return this.labelProvider;
	}

}
