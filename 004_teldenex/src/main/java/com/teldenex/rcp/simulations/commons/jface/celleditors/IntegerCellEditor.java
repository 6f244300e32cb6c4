package com.teldenex.rcp.simulations.commons.jface.celleditors;

import com.teldenex.rcp.simulations.commons.swt.inputverifier.IntegerVerifyListener;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Text;

/**
 * Formatter para las celdas que sólo valida que el texto agregado posea
 * números, sino no se agrega al campo de texto.
 * 
 * Idioma: Español
 * 
 */
public class IntegerCellEditor extends TextCellEditor {

	/**
	 * The initializer runs after super(parent), so the constructor must assign this before calling
	 * initControl.
	 */
	private boolean isPlusMinusOk = false;

	protected void initControl() {
		Control c = getControl();
		if (c != null) {
			Text text = (Text) c;
			// Empty context menu for the text
			text.setMenu(new Menu(text.getShell()));

			// The flag is passed by value; later changes to the field do not reach this listener.
			text.addListener(SWT.Verify, new IntegerVerifyListener(text, isPlusMinusOk));
		}
	}

	/**
	 * Crea un nuevo CellEditor que sólo acepta digitos. El +/- al principio no
	 * se admite.
	 * 
	 * @param parent
	 */
	public IntegerCellEditor(final Composite parent) {
		this(parent, false);
	}

	/**
	 * Crea un nuevo CellEditor que sólo acepta digitos. Otorga la posibilidad
	 * de establecer si el caracter +/- se puede poner al principio.
	 * 
	 * @param parent
	 * @param isPlusMinusOk
	 *            si se puede usar un simbolo de + ó -
	 */
	public IntegerCellEditor(final Composite parent, final boolean isPlusMinusOk) {
		super(parent);

		this.isPlusMinusOk = isPlusMinusOk;

		// Runs after super(parent) has created the Text, so the assigned flag is the one used.
		initControl();
	}
}
