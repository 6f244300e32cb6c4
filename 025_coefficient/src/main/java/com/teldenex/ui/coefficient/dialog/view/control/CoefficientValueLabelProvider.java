/*
 * Label provider whose getText returns null for every element it is given.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

public class CoefficientValueLabelProvider extends AbstractLabelProvider {
	@Override
	public String getText(Object element) {
		return null;
	}

}
