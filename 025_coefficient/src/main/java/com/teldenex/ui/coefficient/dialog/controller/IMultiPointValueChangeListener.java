/*
 * Reports edits to a keyed point either as a numeric delta or as typed text; the controller turns
 * either form into a new model value.
 */
package com.teldenex.ui.coefficient.dialog.controller;

import com.teldenex.ui.coefficient.dialog.view.IKeyedValue;

public interface IMultiPointValueChangeListener {
	void valueSelected(IKeyedValue source, double delta);
	void valueChanging(IKeyedValue source, double delta);
	void valueChanged(IKeyedValue source, double delta);
	void valueChanged(IKeyedValue source, String newValue);
}
