/*
 * Callbacks for a keyed value being changed, finished changing or selected, each passing its
 * source.
 */
package com.teldenex.ui.coefficient.dialog.controller;

import com.teldenex.ui.coefficient.dialog.view.IKeyedValue;

public interface IKeyedValueChangeListener {
	void valueChanging(IKeyedValue source);
	void valueChanged(IKeyedValue source);
	void valueSelected(IKeyedValue source);
}
