package com.teldenex.rcp.simulations.ui.searchfilter.configuration.controller;

import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsComboData;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsModel;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.provider.FilterSettingsComboLabelProvider;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.view.FilterSettingsComposite;
import com.teldenex.ui.commons.jface.provider.ComboContentProvider;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * This Controller controls the {@link FilterSettingsComposite}
 *
 */
public class FilterSettingsController {
	private static final Logger logger = Logger.getLogger(FilterSettingsController.class);
	private final FilterSettingsComposite view ;
	private FilterSettingsModel model;

	/**
	 * Constructor
	 * @param view : the {@link FilterSettingsComposite}
	 */
	public FilterSettingsController(final FilterSettingsComposite view) {
		this.view = view;
		// The view must already have built its combo viewer, or this returns null.
		final ComboViewer comboViewer = this.view.getComboViewer();
		comboViewer.setContentProvider(new ComboContentProvider());
		comboViewer.setLabelProvider(new FilterSettingsComboLabelProvider());
	}

	/**
	 * Sets the {@link FilterSettingsModel}
	 * @param model : the model
	 */
	public void setModel(final FilterSettingsModel model) {
		// A null model is logged and ignored, so any earlier model and widget state stay as they
		// were.
		if (model != null) {
			this.model = model;
			final ComboViewer comboViewer = this.view.getComboViewer();
			comboViewer.setInput(model.getComboViewerInput());
			// The input is set first so that the selected entry is one of the viewer's elements.
			comboViewer.setSelection(new StructuredSelection(model.getSelectedAttribute()));

			// The checkbox shows the inverse of the model's depth filter state.
			view.getDepthCheckBoxButton().setSelection(!model.isDepthFilter());
			view.getDepthCheckBoxButton().setFocus();
		}else
			logger.error("model == null");
	}

	/**
	 * Save configuration settings
	 * @param structuredSelection : the structure selection
	 * @param isTextFilter : the depth filter state to store in the model
	 */
	public void saveSettings(final StructuredSelection structuredSelection, final boolean isTextFilter) {
		// Needs an earlier non-null setModel. The first selected element must be a
		// FilterSettingsComboData; an empty selection stores null.
		this.model.setSelectedAttribute((FilterSettingsComboData) structuredSelection.getFirstElement());
		this.model.setDepthFilter(isTextFilter);		
	}
}
