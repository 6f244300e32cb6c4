/*
 * Contract the controller drives: it receives render option names, a renderer, parameters and step
 * data, and it hands back the edited steps and current parameters on demand.
 */
package com.teldenex.ui.coefficient.dialog.intensity.view;

import com.teldenex.ui.coefficient.dialog.intensity.model.IntensityCoefficientModel;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.view.IDialogTarget;
import com.teldenex.ui.coefficient.dialog.view.IMultiPointRender;

public interface IIntensityCoefficientView {

	void setModel(IntensityCoefficientModel model);

	void showData(IMultiPointEditorModel data);

	void setRender(IMultiPointRender render);

	void showParameters(IIntensityCoefficientParams parameters);

	void setRenderOptions(String[] options);
	/**
	 * The save path converts these values into the model's fractions.
	 */
	IMultiPointEditorModel getStepsValues();
	IIntensityCoefficientParams getCoefficientParams();
	void setListener(IIntensityParamsListener listener);
	
	void setParenDialog(IDialogTarget parent);
}
