/*
 * After a comma or dot key is released in the attached text field, rewrites the field with the
 * value reformatted by LocaleHelper.formatDouble (second argument 1) and selects everything after
 * the separator of the result. extractValue reads the field, turns commas into dots and parses it,
 * using 0 when parsing fails, so an unparseable entry is replaced by the formatted zero.
 */
package com.teldenex.rcp.simulations.commons.swt.inputverifier;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Text;

public class DoubleSeparatorKeyListener extends KeyAdapter {

	private final Text text;

	private static final char comma = ',';

	private static final char dot = '.';

	private double extractValue() {
		double result = 0;
		if (text != null) {
			String currentValue = this.text.getText();
			// Double.parseDouble only accepts a dot, so "3,5" must become "3.5" first.
			currentValue = currentValue.replace(',', dot);
			try {
				result = Double.parseDouble(currentValue);
			} catch (NumberFormatException e) {
				return 0.0;
			}
		}
		return result;
	}

	public DoubleSeparatorKeyListener(final Text text) {
		this.text = text;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void keyReleased(final KeyEvent event) {
		if (event == null) {
			return;
		}
		char c = event.character;
		if (c == comma || c == dot) {
			double value = extractValue();
			final String newValueStr = LocaleHelper.formatDouble(value, 1);

			if (this.text != null) {
				this.text.setText(newValueStr);
				if (newValueStr != null) {
					// The formatted text may carry either separator, so a comma is looked for
					// first and a dot second.
					int pos = newValueStr.indexOf(comma);
					if (pos < 0) {
						pos = newValueStr.indexOf(dot);
					}
					if (pos >= 0) {
						// Selecting the digits after the separator lets the next typed digits
						// replace them, e.g. "3,5" gives pos 1 and selects range 2 to 3.
						this.text.setSelection(pos + 1, newValueStr.length());
					}
				}
			}
		}

	}
}
