/*
 * Builds the SWT controls of the update preference page. A label and a checkbox for the
 * auto-update switch sit at the top. Below them, a group holds two radio buttons (startup-based or
 * interval-based) and a combo of four intervals. A selection listener on the interval radio keeps
 * the combo's enabled state matching that radio. P2PreferencesPage reads and sets the widgets
 * through the getters.
 */
package com.teldenex.ui.update.p2.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class P2ConfigurationComposite extends org.eclipse.swt.widgets.Composite {
	private Group autoUpdatePrefGroup;
	private Button autoUpdateCheckbox;
	private Button scheduleStartSelect;
	private Combo intervalCombo;
	private Button scheduleDateSelect;
	private Label autoUpdateLabel;

	public P2ConfigurationComposite(org.eclipse.swt.widgets.Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	private void initGUI() {
		try {
			FormLayout thisLayout = new FormLayout();
			setLayout(thisLayout);
			setSize(406, 174);
			{
				autoUpdatePrefGroup = new Group(this, SWT.NONE);
				GridLayout autoUpdatePrefGroupLayout = new GridLayout();
				autoUpdatePrefGroupLayout.makeColumnsEqualWidth = true;
				autoUpdatePrefGroup.setLayout(autoUpdatePrefGroupLayout);
				FormData autoUpdatePrefGroupLData = new FormData();
				// FormAttachment(0, 1000, 12) means 0/1000 of the parent's size plus 12 pixels, so
				// every control here sits at a fixed pixel offset from the top-left corner.
				autoUpdatePrefGroupLData.left = new FormAttachment(0, 1000, 12);
				autoUpdatePrefGroupLData.top = new FormAttachment(0, 1000, 39);
				autoUpdatePrefGroupLData.width = 376;
				autoUpdatePrefGroupLData.height = 105;
				autoUpdatePrefGroup.setLayoutData(autoUpdatePrefGroupLData);
				autoUpdatePrefGroup.setText(Messages.P2ConfigurationComposite_0);
				{
					// Both radios have the group as parent, so SWT clears one when the other is
					// selected.
					scheduleStartSelect = new Button(autoUpdatePrefGroup, SWT.RADIO | SWT.LEFT);
					GridData scheduleStartSelectLData = new GridData();
					scheduleStartSelect.setLayoutData(scheduleStartSelectLData);
					scheduleStartSelect.setText(Messages.P2ConfigurationComposite_1);
				}
				{
					scheduleDateSelect = new Button(autoUpdatePrefGroup, SWT.RADIO | SWT.LEFT);
					GridData scheduleDateSelectLData = new GridData();
					scheduleDateSelect.setLayoutData(scheduleDateSelectLData);
					scheduleDateSelect.setText(Messages.P2ConfigurationComposite_2);
					scheduleDateSelect.setGrayed(true);
					// A radio also receives a selection event when it becomes deselected, so
					// choosing the startup radio disables the combo again.
					scheduleDateSelect.addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							intervalCombo.setEnabled(scheduleDateSelect
									.getSelection());
						}
					});
				}
				{
					GridData intervalComboLData = new GridData();
					intervalComboLData.heightHint = 23;
					intervalComboLData.horizontalIndent = 15;
					// Items are inserted at indices 0 to 3 in Interval order, so a combo index
					// equals an Interval ordinal; P2PreferencesPage relies on this in both
					// directions.
					intervalCombo = new Combo(autoUpdatePrefGroup, SWT.NONE);
					intervalCombo.setLayoutData(intervalComboLData);
					// Starts disabled to match the default startup-based mode; the page's
					// setAUStartedBased later sets the stored state.
					intervalCombo.setEnabled(false);
					intervalCombo.add(Messages.P2ConfigurationComposite_3, 0);
					intervalCombo.add(Messages.P2ConfigurationComposite_4, 1);
					intervalCombo.add(Messages.P2ConfigurationComposite_5, 2);
					intervalCombo.add(Messages.P2ConfigurationComposite_6, 3);
					// Preselecting item 0 (daily) gives getSelectionIndex a real index before the
					// controller loads the stored interval.
					intervalCombo.select(0);
				}
			}
			{
				FormData autoUpdateCheckboxLData = new FormData();
				// The checkbox has no text of its own. It sits 215 px from the left, just past the
				// 197 px label that starts at 12 px (12 + 197 = 209), and both are 12 px from the
				// top.
				autoUpdateCheckboxLData.left = new FormAttachment(0, 1000, 215);
				autoUpdateCheckboxLData.top = new FormAttachment(0, 1000, 12);
				autoUpdateCheckboxLData.width = 13;
				autoUpdateCheckboxLData.height = 16;
				autoUpdateCheckbox = new Button(this, SWT.CHECK | SWT.LEFT);
				autoUpdateCheckbox.setLayoutData(autoUpdateCheckboxLData);
			}
			{
				autoUpdateLabel = new Label(this, SWT.NONE);
				FormData autoUpdateLabelLData = new FormData();
				autoUpdateLabelLData.left = new FormAttachment(0, 1000, 12);
				autoUpdateLabelLData.top = new FormAttachment(0, 1000, 12);
				autoUpdateLabelLData.width = 197;
				autoUpdateLabelLData.height = 15;
				autoUpdateLabel.setLayoutData(autoUpdateLabelLData);
				autoUpdateLabel.setText(Messages.P2ConfigurationComposite_7);
			}
		} catch (Exception e) {
			// The exception is printed and swallowed, so the constructor returns normally with
			// whichever controls were created.
			e.printStackTrace();
		}
	}

	public Button getAutoUpdateCheckbox() {
		return autoUpdateCheckbox;
	}

	public void setAutoUpdateCheckbox(Button autoUpdateCheckbox) {
		this.autoUpdateCheckbox = autoUpdateCheckbox;
	}

	public Button getScheduleStartSelect() {
		return scheduleStartSelect;
	}

	public void setScheduleStartSelect(Button scheduleStartSelect) {
		this.scheduleStartSelect = scheduleStartSelect;
	}

	public Combo getIntervalCombo() {
		return intervalCombo;
	}

	/**
	 * The selection listener reads the intervalCombo and scheduleDateSelect fields when an event
	 * fires, so replacing them here changes what it acts on; the setters do not move the old
	 * controls or listeners.
	 */
	public void setIntervalCombo(Combo intervalCombo) {
		this.intervalCombo = intervalCombo;
	}

	public Button getScheduleDateSelect() {
		return scheduleDateSelect;
	}

	public void setScheduleDateSelect(Button scheduleDateSelect) {
		this.scheduleDateSelect = scheduleDateSelect;
	}
}
