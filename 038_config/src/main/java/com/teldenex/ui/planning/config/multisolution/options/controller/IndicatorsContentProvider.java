package com.teldenex.ui.planning.config.multisolution.options.controller;

import com.teldenex.ui.planning.config.multisolution.options.model.MultiSolutionOptionsModel;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The indicators of the options model, in their rank order. Any other input gives no row.
 */
public class IndicatorsContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof MultiSolutionOptionsModel) {
			return ((MultiSolutionOptionsModel) inputElement).getElements();
		}
		return new Object[0];
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
