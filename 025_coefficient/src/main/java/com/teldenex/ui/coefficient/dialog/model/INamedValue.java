/*
 * Value of type T that can be replaced, paired with a name.
 */
package com.teldenex.ui.coefficient.dialog.model;

public interface INamedValue<T> {

	void setValue(T newValue);
	
	String getName();
	
	T getValue();
}
