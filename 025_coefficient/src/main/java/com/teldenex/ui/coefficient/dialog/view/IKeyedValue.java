/*
 * An object carrying an integer key that can be both read and written.
 */
package com.teldenex.ui.coefficient.dialog.view;

public interface IKeyedValue {
	
	public void setKey(int key);

	public int getKey();
	
}
