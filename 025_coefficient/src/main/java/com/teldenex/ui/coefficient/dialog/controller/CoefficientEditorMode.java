/*
 * Distinguishes whether the coefficient editor is creating a new coefficient or editing an
 * existing one.
 */
package com.teldenex.ui.coefficient.dialog.controller;

public enum CoefficientEditorMode {
	CREATION,
	EDITION
}
