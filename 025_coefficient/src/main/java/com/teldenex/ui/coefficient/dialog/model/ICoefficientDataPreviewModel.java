/*
 * Exposes a multi-point editor model together with coefficient factory parameters.
 */
package com.teldenex.ui.coefficient.dialog.model;

public interface ICoefficientDataPreviewModel {

	IMultiPointEditorModel getEditorModel();
	
	ICoefficientFactoryParams getModelParams();
}
