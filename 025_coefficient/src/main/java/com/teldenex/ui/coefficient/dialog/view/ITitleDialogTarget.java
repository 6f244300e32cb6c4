/*
 * Adds title, message and error-message setters to IDialogTarget.
 */
package com.teldenex.ui.coefficient.dialog.view;

public interface ITitleDialogTarget extends IDialogTarget {
	public void setErrorMessage(String message);
	public void setMessage(String message);
	public void setTitle(String string);
}
