/*
 * Eclipse preference page that acts as the view of a market configuration. It hosts the composite,
 * creates a controller over an HTTP-backed model with itself as the view, and forwards Refresh,
 * OK, Apply and Restore Defaults to the registered listener. The view methods read and write the
 * composite's widgets, so they work only after createContents has run. The market server address
 * comes from the MARKET system property and falls back to P2_URL.
 */
package com.teldenex.ui.update.market.view;

import com.teldenex.ui.update.market.controller.MarketConfigurationController;
import com.teldenex.ui.update.market.model.HTTPMarketInfoHandler;
import com.teldenex.ui.update.market.model.MarketConfigurationModelImpl;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class MarketPreferencesPage extends PreferencePage implements
		IWorkbenchPreferencePage, IMarketConfigurationView {

	private static final String P2_URL = "https://updates.vendor.example/services/repositories.xml?"; //$NON-NLS-1$
	/**
	 * System property that points the market look-up at another server (ending in '?' or '&');
	 * without it the market is asked at {@link #P2_URL}.
	 */
	static final String MARKET = "com.teldenex.updates.market"; //$NON-NLS-1$
	/**
	 * Set by createContents and null until then; every view method dereferences it.
	 */
	MarketConfigurationComposite composite;
	/**
	 * Stays null until setViewListener is called; each forwarding method checks it, so user
	 * actions before then do nothing.
	 */
	private IMarketConfigurationListener listener;

	public MarketPreferencesPage() {
		super();
	}

	public MarketPreferencesPage(String title) {
		super(title);
	}

	public MarketPreferencesPage(String title, ImageDescriptor image) {
		super(title, image);
	}

	public void init(IWorkbench workbench) {

	}

	protected Control createContents(Composite parent) {
		composite = new MarketConfigurationComposite(parent, SWT.NULL);
		// Built after composite, so any view call the controller makes while it is being
		// constructed finds the widgets.
		new MarketConfigurationController(new MarketConfigurationModelImpl(
				new HTTPMarketInfoHandler(System.getProperty(MARKET, P2_URL))), this);

		final Button buttonRefresh = composite.getButtonRefresh();
		buttonRefresh.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				if (listener != null)
					listener.onRepositoryRefreshRequested();
			}
		});

		return composite;
	}

	public void setCurrentDisplayID(String marketID) {
		// SWT's Text.setText rejects null, so a null ID is shown as an empty field.
		composite.getTextId().setText(marketID != null ? marketID : ""); //$NON-NLS-1$
	}

	public String getCurrentDisplayId() {
		return composite.getTextId().getText();
	}

	public void setStatusText(String text) {
		composite.getButtonStatus().setText(
				text != null ? text : ""); //$NON-NLS-1$
	}

	public void setStatus(boolean status) {
		composite.getButtonStatus().setSelection(status);
	}

	public void setViewListener(IMarketConfigurationListener listener) {
		this.listener = listener;
	}

	public void clearAvailableComponents() {
		composite.getComponentsText().setText(""); //$NON-NLS-1$
	}

	public void addAvailableComponent(String compName) {
		// Prepends rather than appends: with text "a", adding "b" gives "b\na". After
		// clearAvailableComponents, adding "x" gives "x\n", so the most recently added name is on
		// top and the list keeps a trailing newline.
		composite.getComponentsText().setText(
				String.format("%s\n%s", compName, composite //$NON-NLS-1$
						.getComponentsText().getText()));
	}

	/**
	 * Returning false when saving throws keeps the preference dialog open; returning true lets it
	 * close.
	 */
	public boolean performOk() {
		try {
			if (listener != null)
				listener.onParametersSaveRequested();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Unlike performOk, this lets a failure while saving propagate to the caller instead of
	 * turning it into a return value.
	 */
	protected void performApply() {
		if (listener != null)
			listener.onParametersSaveRequested();
	}

	protected void performDefaults() {
		if (listener != null)
			listener.onParametersRestoreRequested();
	}

	public void showMessage(String title, String message) {
		// Opens a modal information dialog over the page's shell, so it blocks until dismissed and
		// needs the composite to exist.
		MessageDialog.openInformation(composite.getShell(), title, message);
	}

}
