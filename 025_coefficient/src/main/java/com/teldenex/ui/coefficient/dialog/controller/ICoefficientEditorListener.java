/*
 * Callbacks the coefficient editor raises for period changes, preview and curve-creation requests,
 * and save or cancel; curve creation hands a boolean result back to the editor.
 */
package com.teldenex.ui.coefficient.dialog.controller;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientFactoryParams;

import org.eclipse.swt.widgets.Shell;

public interface ICoefficientEditorListener {
	void periodChanged(TimeUnit period);
	void previewDataRequested(Shell parent, ICoefficientFactoryParams params);
	void saveCoefficientRequested();
	void cancelCoefficientRequested();
	boolean curveCreationRequested(ICoefficientFactoryParams params);
}
