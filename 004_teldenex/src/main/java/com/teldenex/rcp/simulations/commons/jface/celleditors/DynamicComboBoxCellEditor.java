package com.teldenex.rcp.simulations.commons.jface.celleditors;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * ComboBoxCellEditor con el modelo añadido.
 * 
 */
public class DynamicComboBoxCellEditor extends ComboBoxCellEditor {

	private final DynamicComboBoxModel anchorModel;

	/**
	 * Crea un nuevo cellEditor a partir de un composite y su modelo.
	 * 
	 * @param parent
	 *            Composite padre
	 * @param model
	 *            Modelo del comboBox dinámico asociado
	 */
	public DynamicComboBoxCellEditor(final Composite parent, final DynamicComboBoxModel model) {
		/* Inicialización con datos por defecto */
		super(parent, model.getItems());
		this.anchorModel = model;
	}

	/**
	 * Setear los valores de los items y el valor del editor
	 */
	@Override
	protected void doSetValue(final Object info) {
		/*
		 * Cargamos los items del modelo y seleccionamos en el comboBox el
		 * índice asociado al valor.
		 */
		setItems(anchorModel.getItems(info));
		// Items are replaced before the index is set, so the index refers to the list just
		// rebuilt. info serves both as input for the items and as the element to select.
		super.doSetValue(anchorModel.getIndex(info));
	}

	/**
	 * Recuperar el valor del control y la información asociada a éste.
	 */
	@Override
	protected Object doGetValue() {
		final Integer value = (Integer) super.doGetValue();
		// Maps the combo selection back through the latest item list; an index with no entry
		// yields null.
		return anchorModel.getElement(value);
	}
}
