package com.teldenex.rcp.simulations.ui.searchfilter.controller;

import com.teldenex.rcp.simulations.ui.searchfilter.actions.FilterTextAction;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.FilterSettingsDialog;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterModel;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterText;
import com.teldenex.rcp.simulations.ui.searchfilter.view.FilterTextComposite;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * This controller controls the filter {@link FilterTextComposite} and manage all the data
 *
 */
public class FilterController {
	private static final Logger logger = Logger.getLogger(FilterController.class);
	private final FilterTextComposite view;
	private FilterModel model;
	private final FilterTextAction action;

	/**
	 * Gets the SWT Shell
	 * 
	 * @return the shell
	 */
	private Shell getShell() {
		// PlatformUI gives the active window only on the UI thread. Elsewhere it is null and this
		// call throws.
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	/**
	 * Constructor
	 * @param view the filter text view
	 */
	public FilterController(final FilterTextComposite view) {
		this.view = view;
		this.action =  new FilterTextAction();
	}

	/**
	 * Applies the filter
	 */
	public void applyFilter() {
		String filterText = this.view.getValidFilterText();
		if(action != null){
			// Without a model, nothing runs and the last applied text stays unchanged.
			if (model != null) {
				final FilterText filterSettings = new FilterText(filterText, model.getFilterSettingsModel());
				action.run(filterSettings);
				// Recorded only after the action returns, so an action that throws leaves the
				// previous text.
				model.setLastApplyFilterText(filterText);
			}else
				logger.error("model == null");
		}else
			logger.warn("action not initialized, please call setAction first");
	}

	/**
	 * Sets a {@link IFilterTextController} controller
	 * @param controller : the controller
	 */
	public void setActionController(final IFilterTextController controller) {
		// Stored in the action, which is created once in the constructor.
		this.action.setController(controller);
	}
	
	/**
	 * Gets the current {@link IFilterTextController}
	 * @return controller or null if no controller was set with setActionController
	 */
	public IFilterTextController getActionController() {
		if(this.action != null)
			return this.action.getController();
		return null;
	}

	/**
	 * Gets the last applied text filter, if no model is set, an empty string is returned
	 * @return the last applied filter text
	 */
	public String getLastApplyFilterTextValue() {
		// An empty string when no model has been set.
		return (model != null) ? model.getLastApplyFilterText() : "";
	}

	/**
	 * Opens the configuration dialog
	 * @param isDepthFilterActive whether the depth filter option is enabled
	 */
	public void openConfigurationView(final boolean isDepthFilterActive) {
		// No dialog opens until a model is set.
		if (model != null)
			new FilterSettingsDialog(getShell(),SWT.NONE, isDepthFilterActive).open(model.getFilterSettingsModel());
	}

	/**
	 * Sets the filter model
	 * @param model the filter model, ignored if null
	 */
	public void setModel(FilterModel model) {
		// Null is ignored, so a model, once set, cannot be cleared.
		if (model != null)
			this.model = model;
	}

}
