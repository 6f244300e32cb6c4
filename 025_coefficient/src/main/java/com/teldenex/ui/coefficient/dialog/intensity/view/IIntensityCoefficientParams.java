/*
 * Exposes a coefficient's name and the number of steps to edit.
 */
package com.teldenex.ui.coefficient.dialog.intensity.view;

public interface IIntensityCoefficientParams {
	String getCoefficientName();
	int getStep();
}
