package com.teldenex.rcp.simulations.commons.jface.celleditors;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;

/**
 * Editor de celdas de texto libre.
 * 
 * Idioma: Español
 * 
 */
public class StringCellEditor extends TextCellEditor {

	protected void initControl() {
		Control c = getControl();
		if (c != null) {
			final Text text = (Text) c;
			// Empty context menu for the text
			text.setMenu(new Menu(text.getShell()));
		}
	}

	/**
	 * Crea un nuevo CellEditor de texto.
	 * 
	 * @param parent
	 */
	public StringCellEditor(final Composite parent) {
		super(parent);

		// Runs after super(parent) has created the Text, so the empty menu replaces the default
		// text menu.
		initControl();
	}
}
