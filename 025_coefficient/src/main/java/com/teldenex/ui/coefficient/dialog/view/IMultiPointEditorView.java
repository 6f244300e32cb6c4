/*
 * The contract for the chart editor that shows a row of named values. A model and a renderer are
 * set, and the scale label and limits are given as strings. Points are added, changed by index or
 * given display text by index. Value changes are reported to a single listener.
 */
package com.teldenex.ui.coefficient.dialog.view;

import com.teldenex.ui.coefficient.dialog.controller.IMultiPointValueChangeListener;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.model.INamedValue;

public interface IMultiPointEditorView {

	void setModel(IMultiPointEditorModel model);

	void setRender(IMultiPointRender render);

	void clearPoints();

	void setScaleValues(String scaleLabel, String scaleMinDefault, String scaleMaxDefault);

	void renderPoints();

	public void addPoint(INamedValue<?> point);

	void setPoint(int index, double d);

	void displayValue(int index, String displayText);

	void setEditorChangeListener(IMultiPointValueChangeListener listener);

	void clearModel();

	IMultiPointEditorModel getModel();

	IMultiPointRender getRender();

}
