/*
 * Keeps a multi-point editor view in step with its model: each time a model is assigned, it
 * installs a fresh value-change listener on the view and draws every data point with its scale
 * labels. Edits from the view arrive as a delta or as typed text, the model converts them into a
 * new value, and that value is shown back in the view. A point's key doubles as its index in the
 * model's data list.
 */
package com.teldenex.ui.coefficient.dialog.controller;

import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.model.INamedValue;
import com.teldenex.ui.coefficient.dialog.view.IKeyedValue;
import com.teldenex.ui.coefficient.dialog.view.IMultiPointEditorView;

import java.util.List;

public class MultiPointController {
	private final IMultiPointEditorView view;
	private IMultiPointEditorModel model;

	private IMultiPointValueChangeListener createValuechangeListener() {
		IMultiPointValueChangeListener listener = new IMultiPointValueChangeListener() {
			@Override
			public void valueSelected(IKeyedValue source, double delta) {
			}
			
			@Override
			public void valueChanging(IKeyedValue source, double delta) {
				// The key indexes the model's data list, the same position renderModel gave this
				// point.
				INamedValue<?> coeff = model.getNewValue(model.getData().get(source.getKey()), delta);
				String strValue = String.format("%d", coeff.getValue()); //$NON-NLS-1$
				view.displayValue(source.getKey(), strValue);
			}
			
			@Override
			public void valueChanged(IKeyedValue source, double delta) {
				INamedValue<?> coeff = model.getNewValue(model.getData().get(source.getKey()), delta);
				view.displayValue(source.getKey(), coeff.getValue().toString());
			}

			@Override
			public void valueChanged(IKeyedValue source, String newValue) {
				INamedValue<?> coeff = model.getNewValue(model.getData().get(source.getKey()), newValue);
				view.displayValue(source.getKey(), coeff.getValue().toString());
				// Only typed input moves the point, placed at the transformer's percentage; the
				// delta callbacks update just the label.
				view.setPoint(source.getKey(), model.getTransformer().toPercentage(coeff));
			}};
		return listener;
	}

	private void renderModel() {
		List<INamedValue<?>> data = model.getData();
		for (INamedValue<?> nv : data) {
			view.addPoint(nv);
		}
		
		view.setScaleValues(
				model.getTransformer().getMaxValue().getValue().toString(),
				model.getTransformer().getMidValue().getValue().toString(),
				model.getTransformer().getMinValue().getValue().toString());

		// Points are positioned after renderPoints, in list order, so index i matches the key the
		// listener later uses.
		view.renderPoints();

		int i = 0;
		for (INamedValue<?> nv : data) {
			view.setPoint(i++, model.getTransformer().toPercentage(nv));
		}

		// Re-sets an existing render once the points are placed; skipped when none is set.
		if (view.getRender() != null) {
			view.setRender(view.getRender());
		}
	}

	public MultiPointController(IMultiPointEditorView view, IMultiPointEditorModel model) {
		this.view = view;
		// With a null model, no listener is installed and nothing is drawn until setModel is
		// called.
		if (model != null) {
			setModel(model);
		}
	}
	
	public void setModel(IMultiPointEditorModel model) {
		this.model = model;
		this.view.setEditorChangeListener(createValuechangeListener());
		renderModel();
	}
}
