/*
 * Callbacks from a single coefficient editor for saving, closing, modifying and cancelling
 * creation or modification.
 */
package com.teldenex.ui.coefficient.dialog.controller;

public interface ISingleCoefficientEditorListener {
	void saveRequested();
	void closeRequested();
	void modifyOccured();
	void cancelCreation();
	void cancelModification();
}
