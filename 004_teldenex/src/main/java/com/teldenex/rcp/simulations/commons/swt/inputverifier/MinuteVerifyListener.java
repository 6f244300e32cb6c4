/*
 * Verify listener that keeps a text field to keystrokes forming a plausible minute, rejecting an
 * event by clearing doit. handleEvent passes control, navigation and digit keys and rejects every
 * other key; a digit is further judged by isValidMinuteInteger against the current text, caret and
 * selection. Events whose text is set but not exactly one character skip all checks, as does any
 * event while the field's text is unavailable.
 */
package com.teldenex.rcp.simulations.commons.swt.inputverifier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * a listeners which verifies that only Integers are entered into a text widget
 */

public class MinuteVerifyListener implements Listener {

	private final Text text;

	private static final char zero = '0';

	private static final char nine = '9';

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
	 * Constructor
	 * 
	 * @param text
	 *            the text widget the listener is attached to
	 */
	public MinuteVerifyListener(final Text text) {
		this.text = text;
	}

	public void handleEvent(final Event e) {

		if (e == null) {
			return;
		}

		final String s = e.text;
		// Multi-character or empty text returns here with doit left as is, so such changes are
		// accepted unchecked.
		if (s != null && s.length() != 1) {
			return;
		}

		final char c = e.character;
		final int keyCode = e.keyCode;
		final String currentText = getCurrentString();
		final boolean isDel = keyCode == 4 || (c == SWT.CR);
		final boolean isHomeEnd = ((keyCode == SWT.HOME) || (keyCode == SWT.END));
		final boolean isBS = c == SWT.DEL || (c == SWT.BS);
		final boolean isIntegerValue = (c >= zero && c <= nine);
		final boolean isNavigation = ((keyCode == SWT.ARROW_LEFT) || (keyCode == SWT.ARROW_RIGHT));

		if (currentText != null) {
			if (!isDel && !isBS && !isIntegerValue && !isNavigation
					&& !isHomeEnd) {
				e.doit = false;
			}
			else {
				// Only digits are range-checked; control and navigation keys pass as they are.
				if (isIntegerValue) {
					/*
					 * set verify true if current string + current character
					 * forms a valid minute
					 */
					e.doit = isValidMinuteInteger(currentText, c,
							isIntegerValue);
				}
			}
		}
	}

	private boolean isValidMinuteInteger(String currentText, char c,
			boolean isIntegerValue) {
		// An empty field accepts any first digit.
		if (!currentText.isEmpty()) {
			int i = 0;
			try {
				i = Integer.parseInt(currentText);
			}
			catch (NumberFormatException e) {
				return false;
			}
			if (i < 0) {
				return false;
			}
			// With no selection the digit goes in at the caret; a value above 9 already has two
			// digits and is refused.
			if (text.getSelectionCount() == 0) {
				if (i < 0 || i > 9) {
					return false;
				}
				else if (this.text.getCaretPosition() == 1) {
					if (i >= 6) {
						return false;
					}
				}
				else if (text.getCharCount() == 2) {
					return false;
				}
				else if (c < zero || c > '5') {
					return false;
				}

			}
			else if (text.getSelectionCount() == 1
					&& text.getCharCount() == 2) {
				Point selection = text.getSelection();
				if ((selection.x == 0 && selection.y == 1)
						|| (selection.x == 1 && selection.y == 0)) {
					if (c >= '6') {
						return false;
					}
				}

			}
		}
		// Replacing the ones digit, or any larger selection, accepts the digit.
		return true;
	}

}
