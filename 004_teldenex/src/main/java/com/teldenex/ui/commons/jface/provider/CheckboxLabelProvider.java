/*
 * Shows a property, read through the inherited invoke mechanism, as a check box icon with no text.
 * A TriValue maps to checked, unchecked or half-checked; a Boolean maps to checked or unchecked;
 * anything else gets no image.
 */
package com.teldenex.ui.commons.jface.provider;

import com.teldenex.commons.exception.InvalidArgumentException;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.ui.commons.rcp.jface.provider.InvokeLabelProvider;
import com.teldenex.ui.commons.resources.Icons;

import org.eclipse.swt.graphics.Image;

/**
 * CheckboxLabelProvider
 * 
 */
public class CheckboxLabelProvider extends InvokeLabelProvider {

	public CheckboxLabelProvider(final Class<?> klazz, final String methodName, final Class<?> parameterType,
			final Object parameter) throws SecurityException, NoSuchMethodException, InvalidArgumentException {
		super(klazz, methodName, parameterType, parameter);
	}

	@Override
	public String getText(final Object object) {
		// Empty text, so the cell shows only the icon.
		return "";
	}

	@Override
	public Image getImage(final Object object) {
		final Object property = getProperty(object);

		if (property instanceof TriValue) {
			final TriValue triValue = (TriValue) property;
			// Any TriValue outside the three cases breaks out and then fails the Boolean test, so
			// it gets null.
			switch (triValue) {
			case TRUE:
				return Icons.CHECKED.image();
			case FALSE:
				return Icons.UNCHECKED.image();
			case UNKNOWN:
				return Icons.MIDCHECKED.image();
			default:
				break;
			}
		}

		if (property instanceof Boolean) {
			// Boolean.FALSE is the only value that reaches the else branch.
			if (property.equals(Boolean.TRUE)) {
				return Icons.CHECKED.image();
			} else {
				return Icons.UNCHECKED.image();
			}
		}

		// Null and other property types get no image.
		return null;
	}
}
