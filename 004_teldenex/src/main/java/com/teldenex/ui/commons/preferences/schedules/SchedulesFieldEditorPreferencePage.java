/*
 * Edits two stored preferences: a radio choice saved under "unit.type" and a daily working
 * schedule. The page uses the CommonsActivator preference store, which init sets and which must be
 * in place before createContents reads it. createContents builds the radio editor and a
 * ScheduleComposite, loads the stored "schedule" string into a ScheduleModel, and enables the
 * schedule view only when the unit type is not "0". performOk writes the radio value, then the
 * model's schedule string and its hour total. performApply and performDefaults both end with a
 * restart notice.
 */
package com.teldenex.ui.commons.preferences.schedules;

import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.ui.commons.preferences.schedules.model.ScheduleModel;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class SchedulesFieldEditorPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private RadioGroupFieldEditor unitTypeRadioGroupFieldEditor;
	
	/**
	 * Each row is a label and the value stored under "unit.type". The listener and
	 * enableSchedulingView test these "0" and "1" values, so they must change together.
	 */
	private String[][] createRadioTable(){
		String[][] table = new String[2][2];
		table[0][0] = Messages.SchedulesFieldEditorPreferencePage_d;
		table[0][1] = "0"; //$NON-NLS-1$
		table[1][0] = Messages.SchedulesFieldEditorPreferencePage_h;
		table[1][1] = "1"; //$NON-NLS-1$
		return table;
	}
	
	private Composite comp;
	private ScheduleComposite scheduleComposite;
	
	@Override
	protected Control createContents(Composite parent) {
		comp = new Composite(parent, SWT.NONE);
		GridData compData = new GridData();
		compData.verticalAlignment =  GridData.FILL;
		compData.grabExcessVerticalSpace = true;
		compData.grabExcessHorizontalSpace = true;
		comp.setLayoutData(compData);
		
		// Two columns put both choices side by side, and the final true draws them inside a group.
		unitTypeRadioGroupFieldEditor = new RadioGroupFieldEditor("unit.type", Messages.SchedulesFieldEditorPreferencePage_timeunit_info, 2, createRadioTable(), comp, true);
		unitTypeRadioGroupFieldEditor.setPage(this);
		unitTypeRadioGroupFieldEditor.setPreferenceStore(CommonsActivator.getDefault().getPreferenceStore());
		// load fills the radios from the store, so setPreferenceStore must come first.
		unitTypeRadioGroupFieldEditor.load();
		// The radios are editable only when the current product reports hour conversion; otherwise
		// the stored choice is shown read-only.
		unitTypeRadioGroupFieldEditor.setEnabled(TeldeNex.getCurrentProduct().isHourConversion(), comp);
		scheduleComposite = new ScheduleComposite(comp, SWT.BORDER);
		GridData scheduleData = new GridData();
		scheduleData.verticalAlignment =  GridData.FILL;
		scheduleData.horizontalAlignment =  GridData.FILL;
		scheduleData.grabExcessVerticalSpace = true;
		scheduleData.grabExcessHorizontalSpace = true;
		
		scheduleComposite.setLayoutData(scheduleData);
		
		
		String scheduleFormat = getPreferenceStore().getString("schedule"); //$NON-NLS-1$
		
		ScheduleModel model = null;
		// A non-null string is parsed into intervals, while null gives an empty model.
		if (scheduleFormat != null) model = new  ScheduleModel(scheduleFormat);
		else model = new  ScheduleModel();
		
		scheduleComposite.setModel(model);
		
		addListeners();
		
		// Sets the initial enabled state from the stored value, because the listener only reacts
		// to later clicks.
		enableSchedulingView();
		
		return comp;
	}


	

	private void addListeners() {
		unitTypeRadioGroupFieldEditor.setPropertyChangeListener(new IPropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent event) {
				System.out.println("test"); //$NON-NLS-1$
				// Toggles the schedule view as the user clicks: "1" enables it and any other new
				// value disables it. Events whose old and new values are not both strings, or are
				// equal, change nothing.
				if (event != null){
					Object newVal = event.getNewValue();
					Object oldVal = event.getOldValue();
					if (newVal instanceof String && oldVal instanceof String){
						String newValString = (String)newVal;
						String oldValString = (String)oldVal;					
						if (!newValString.equals(oldValString)){
							if (newValString.equals("1")) //$NON-NLS-1$
								scheduleComposite.setEnabled(true);
							else
								scheduleComposite.setEnabled(false);
						}
					}
				}
							
			}
		});
	}

	

	@Override
	protected void performApply() {
		// The restart notice appears only when the save succeeded.
		if (performOk()){
			showDialogRestart();
		}
	}
	
	@Override
	protected void performDefaults() {
		// Both controls are reset to default values, but nothing is written to the store until
		// performOk.
		unitTypeRadioGroupFieldEditor.loadDefault();
		
		String scheduleFormat = getPreferenceStore().getDefaultString("schedule"); //$NON-NLS-1$
		
		ScheduleModel model = null;
		if (scheduleFormat != null) model = new  ScheduleModel(scheduleFormat);
		else model = new  ScheduleModel();
		scheduleComposite.setModel(model);
		enableSchedulingView();
		
		showDialogRestart();
	}
	
	private void enableSchedulingView(){
		if (getPreferenceStore().getString("unit.type").equals("0")) //$NON-NLS-1$ //$NON-NLS-2$
			scheduleComposite.setEnabled(false);
		else
			scheduleComposite.setEnabled(true);
	}


	public void init(IWorkbench workbench) {
		setPreferenceStore(CommonsActivator.getDefault().getPreferenceStore());
	}


	/**
	 * Returns false without writing the schedule when there is no model, its schedule string is
	 * null, or its intervals total zero hours. The unit type is stored before these checks either
	 * way. For example, a single interval 08:00–12:00 stores the schedule string and 4.0 under
	 * "unit.hoursinaday".
	 */
	public boolean performOk() {
		unitTypeRadioGroupFieldEditor.store();
		
		ScheduleModel model = scheduleComposite.getModel();
		
		if (model != null){
			String schedule = model.getPreferencesScheduleFormat();
			double hours = model.getHoursInADay();
			
			if (schedule != null && hours != 0){
				IPreferenceStore store = getPreferenceStore();
				if (store != null){
					store.setValue("schedule", schedule); //$NON-NLS-1$
					store.setValue("unit.hoursinaday", hours);  //$NON-NLS-1$
					return true;
				}
			}
		}
		
		return false;
	}

private void showDialogRestart() {
	MessageDialog.openInformation(getShell(), Messages.SchedulesFieldEditorPreferencePage_restart_title, Messages.SchedulesFieldEditorPreferencePage_restart_msg);
	}
	
}
