/*
 * Editor over a list of named values that derives updated values from numeric or text input and
 * supplies a scalar transformer.
 */
package com.teldenex.ui.coefficient.dialog.model;

import java.util.List;

public interface IMultiPointEditorModel {

	List<INamedValue<?>> getData();
	
	INamedValue<?> getNewValue(INamedValue<?> namedValue, double newValue);

	INamedValue<?> getNewValue(INamedValue<?> namedValue, String newValue);
	
	IScalarTransformer<INamedValue<?>> getTransformer();
}
