package com.teldenex.rcp.simulations.commons.swt.inputverifier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * a listeners which verifies that only Integers are entered into a text widget
 */

public class IntegerVerifyListener implements Listener {

	private final Text text;

	private static final char zero = '0';

	private static final char nine = '9';

	private static final char minus = '-';

	private static final char plus = '+';

	/**
	 * state which states if the text widgets is allowed to contain minus or plus
	 * signs
	 */
	private final boolean isPlusMinusOk;

	/**
	 * check which states if the text widgets is allowed to contain minus or
	 * plus signs
	 * 
	 * @return true if the text widgets is allowed to contain minus or plus
	 *         signs
	 */
	private boolean isPlusMinusOk() {
		return this.isPlusMinusOk;
	}

	/**
	 * returns the text of the text widget
	 * 
	 * @return the text of the text widget
	 */
	private String getCurrentString() {
		if (this.text != null) {
			return this.text.getText();
		}
		return null;
	}

	/**
	 * state which states if all text of the text widget has been selected
	 * 
	 * @return true if all text of the text widget has been selected
	 */
	private boolean isAllSelect() {
		if (this.text != null) {
			final String text = this.text.getText();
			if (text != null) {
				if (text.length() == this.text.getSelectionCount()) {
					return true;
				}
				return false;
			}

		}
		return false;
	}

	/**
	 * Constructor
	 * 
	 * @param text
	 *            the text widget the listener is attached to
	 * @param isPlusMinusOk
	 *            if the text widget is allowed to contain plus or minus signs
	 */
	public IntegerVerifyListener(final Text text, final boolean isPlusMinusOk) {
		this.text = text;
		this.isPlusMinusOk = isPlusMinusOk;
	}

	public void handleEvent(final Event e) {

		if (e == null) {
			return;
		}

		final String s = e.text;
		if (s != null && s.length() != 1) {
			return;
		}

		// A one-character text set by the program carries no typed character: its text is checked.
		final char c = s != null && s.length() == 1 ? s.charAt(0) : e.character;
		final int keyCode = e.keyCode;
		final String currentText = getCurrentString();
		final boolean isDel = keyCode == 4 || (c == SWT.CR);
		final boolean isHomeEnd = ((keyCode == SWT.HOME) || (keyCode == SWT.END));
		final boolean isBS = c == SWT.DEL || (c == SWT.BS);
		final boolean isIntegerValue = (c >= zero && c <= nine);
		final boolean isNavigation = ((keyCode == SWT.ARROW_LEFT) || (keyCode == SWT.ARROW_RIGHT));
		final int l = currentText.length();

		/*
		 * the >if< tests if the key is a control or digit key
		 */
		if (isDel || isBS || isIntegerValue || isNavigation || isHomeEnd) {
			/*
			 * control and digit keys are accepted without further checks
			 */

		}
		else {
			/*
			 * here the text widget is checked if it is allowed to set plus or
			 * minus signs if an if an other character is entered
			 */
			if (isPlusMinusOk()) {
				if (((c == minus) || (c == plus))) {
					if ((l > 0)) {
						if (!isAllSelect()) {
							e.doit = false;
						}
					}

				}
				else {
					e.doit = false;

				}
			}
			else {
				e.doit = false;
			}
		}
	}
}
