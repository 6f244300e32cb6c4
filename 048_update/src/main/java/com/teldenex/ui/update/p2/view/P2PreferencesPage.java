/*
 * A workbench preference page that shows the update settings and acts as the view for
 * P2ConfigurationController. createContents builds the composite and a controller over a new
 * P2ConfigurationModel. That controller loads the stored values into the widgets and registers
 * itself through setViewListener. OK and Apply then become save requests, and Restore Defaults
 * becomes a restore request. The accessors translate between widget states and model values.
 */
package com.teldenex.ui.update.p2.view;

import com.teldenex.ui.update.p2.controller.P2ConfigurationController;
import com.teldenex.ui.update.p2.model.P2ConfigurationModel;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class P2PreferencesPage extends PreferencePage implements
		IP2ConfigurationListener, IWorkbenchPreferencePage,
		IP2ConfigurationView {
	/**
	 * Null until createContents runs, so the widget accessors work only after that.
	 */
	P2ConfigurationComposite composite;

	private IP2ConfigurationListener listener;

	public P2PreferencesPage() {
	}

	public P2PreferencesPage(String title) {
		super(title);
	}

	public P2PreferencesPage(String title, ImageDescriptor image) {
		super(title, image);
	}

	protected Control createContents(Composite parent) {
		this.composite = new P2ConfigurationComposite(parent, 0);

		new P2ConfigurationController(new P2ConfigurationModel(), this);

		return this.composite;
	}

	/**
	 * Returns true after a save, or when no listener is set. An exception from the save makes it
	 * return false, which keeps the preference dialog open.
	 */
	public boolean performOk() {
		try {
			if (this.listener != null) {
				this.listener.onParametersSaveRequested();
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	protected void performApply() {
		if (this.listener != null)
			this.listener.onParametersSaveRequested();
	}

	protected void performDefaults() {
		if (this.listener != null)
			this.listener.onParametersRestoreRequested();
	}

	public void init(IWorkbench workbench) {
	}

	public boolean isAutoUpdateEnabled() {
		return this.composite.getAutoUpdateCheckbox().getSelection();
	}

	public void setAutoUpdateEnabled(boolean isAutoUpdateEnabled) {
		this.composite.getAutoUpdateCheckbox().setSelection(isAutoUpdateEnabled);
	}

	public boolean isAUStartedBased() {
		return this.composite.getScheduleStartSelect().getSelection();
	}

	/**
	 * The radios and the combo are set directly here, because setSelection fires no selection
	 * event for the composite's listener.
	 */
	public void setAUStartedBased(boolean isAUStartedBased) {
		this.composite.getScheduleStartSelect().setSelection(isAUStartedBased);
		this.composite.getIntervalCombo().setEnabled(!isAUStartedBased);
		this.composite.getScheduleDateSelect().setSelection(!isAUStartedBased);
	}

	public P2ConfigurationModel.Interval getUpdateInterval() {
		P2ConfigurationModel.Interval toReturn = P2ConfigurationModel.Interval.DAILY;

		// An index of -1, meaning no item is selected, falls back to DAILY.
		switch (this.composite.getIntervalCombo().getSelectionIndex()) {
		case 0:
			toReturn = P2ConfigurationModel.Interval.DAILY;
			break;
		case 1:
			toReturn = P2ConfigurationModel.Interval.WEEKLY;
			break;
		case 2:
			toReturn = P2ConfigurationModel.Interval.MONTHLY;
			break;
		case 3:
			toReturn = P2ConfigurationModel.Interval.YEARLY;
			break;
		}
		return toReturn;
	}

	public void setUpdateInterval(P2ConfigurationModel.Interval interval) {
		// The combo index equals the enum ordinal; for example, MONTHLY (ordinal 2) selects the
		// third item.
		this.composite.getIntervalCombo().select(interval.ordinal());
	}

	public void setViewListener(IP2ConfigurationListener listener) {
		this.listener = listener;
	}

	public void onParametersSaveRequested() {
	}

	public void onParametersRestoreRequested() {
	}
}
