/*
 * Events a view raises for parameter, renderer and save changes.
 */
package com.teldenex.ui.coefficient.dialog.intensity.view;

public interface IIntensityParamsListener {

	void onParametersChanged();
	void onRendererChanged(int index);
	void onSaveRequested();
}
