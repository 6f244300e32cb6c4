/*
 * Hands a JFace structured viewer the rows of an IDetailDiagnosisModel and holds no state, so
 * dispose and inputChanged do nothing.
 */
package com.teldenex.ui.diagnosis.input.controller;

import com.teldenex.ui.diagnosis.input.model.IDetailDiagnosisModel;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The rows of a detail diagnosis model. Any other input gives no row.
 */
public class DiagnosisContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof IDetailDiagnosisModel) {
			return ((IDetailDiagnosisModel) inputElement).getElements();
		}
		// Null or any other input gives an empty array, not null.
		return new Object[0];
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
