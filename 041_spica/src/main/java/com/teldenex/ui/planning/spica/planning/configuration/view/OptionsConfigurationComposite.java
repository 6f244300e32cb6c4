/*
 * Builds the planning-horizon options panel and connects it to a SpicaConfigurationController,
 * which is created with a reference to this panel. The constructor builds the widgets first, then
 * attaches selection listeners, then creates the controller, and finally disables both update
 * buttons; the listeners read myController only when an event fires, so it can be assigned after
 * them. User edits flow out through the listeners to the controller's setStartDate, setEndDate and
 * setSchedulingMode. The public setters push dates, the chosen mode, update-button state and a
 * status message back into the widgets. dispose terminates the controller before the widgets go.
 */
package com.teldenex.ui.planning.spica.planning.configuration.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.swt.button.SWTResourceManager;
import com.teldenex.ui.planning.spica.planning.configuration.controller.SpicaConfigurationController;
import com.teldenex.ui.planning.spica.planning.configuration.model.SpicaConfigurationModel;
import com.teldenex.ui.planning.spica.preferences.SpicaSchedulingMode;
import com.teldenex.ui.planning.spica.resources.TImage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateTime;

public class OptionsConfigurationComposite extends Composite {

	/**
	 * Inner container for the dates group and the scheduling-mode group, laid out with 15-pixel
	 * margins and spacing.
	 */
	private Composite scheduleOptionsGroup;
	private Composite radioComposite;
	private Composite updateComposite;
	private Text messageText;
	private Label endDateLabel;
	/**
	 * White, bordered root child of this panel that fills all the space and stacks the title
	 * strip, the options container and the message container in one column.
	 */
	private Composite composite;
	/**
	 * Radio buttons for the two scheduling modes; they share radioComposite, so SWT treats them as
	 * one radio group, and the listeners act only for the button becoming selected.
	 */
	private Button autoButton;
	private Button manualbutton;
	private Group schedulingModeComposite;
	private DateTimeCombo endDateTimeCombo;
	private DateTimeCombo startDateTimeCombo;
	private Label startDateLabel;
	private Group datesComposite;
	/**
	 * Created in the constructor after the listeners are attached and set to null in dispose;
	 * listener bodies dereference it when an event arrives.
	 */
	private SpicaConfigurationController myController;
	private Composite messageOptionsGroup;
	private Composite messageComposite;
	/**
	 * Refresh buttons, one beside each mode radio; setEnableUpdateButtons enables at most the one
	 * whose radio is selected, and pressing one sends that mode to the controller again.
	 */
	private Button manualUpdateButton;
	private Button autoUpdateButton;
	
	// ----------------------------------------------------------------------------
	// Private methods
	// ----------------------------------------------------------------------------

	
	/**
	 * Initialization of the GUI
	 */
	private void initGUI() {
		// Any exception while building widgets is printed and swallowed, so construction still
		// completes. Widgets created after the failure then stay null, which is why addListeners
		// and several setters test fields for null.
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight=1;
			thisLayout.marginWidth=1;
			this.setLayout(thisLayout);
			// Initial size only; the parent's layout can resize the panel later.
			this.setSize(268, 394);
			{
				composite = new Composite(this, SWT.BORDER);
				composite.setBackground(TColor.WHITE.color());
				GridLayout composite2Layout = new GridLayout();
				composite2Layout.makeColumnsEqualWidth = true;
				GridData composite2LData = new GridData();
				composite2LData.horizontalAlignment = GridData.FILL;
				composite2LData.verticalAlignment = GridData.FILL;
				composite2LData.grabExcessVerticalSpace = true;
				composite2LData.grabExcessHorizontalSpace = true;
				composite.setLayoutData(composite2LData);
				composite.setLayout(composite2Layout);
				{
					GridData compositeLData2 = new GridData();
					compositeLData2.horizontalAlignment = GridData.FILL;
					compositeLData2.verticalAlignment = GridData.BEGINNING;
					compositeLData2.grabExcessHorizontalSpace = true;
					{
						Composite sashFormLineComposite = new Composite(composite, SWT.NONE);
						// No layout manager here, so the icon, separator line and title are placed
						// by the absolute bounds below. The icon spans x 0 to 22, and the title
						// starts at x 28 and spans y 3 to 18. The 3-pixel line starts at x 22, y
						// 18, so it is drawn just under the title.
						sashFormLineComposite.setLayout(null);
						sashFormLineComposite.setLayoutData(compositeLData2);
						{
							Label sashFormIconLabel = new Label(sashFormLineComposite, SWT.NONE);
							sashFormIconLabel.setBounds(0, 0, 22, 22);
							sashFormIconLabel.setImage(TIcon.RUN_PNG.image());
						}
						{
							Label sashLineLabel = new Label(sashFormLineComposite, SWT.NONE);
							sashLineLabel.setBounds(22, 18, 188, 3);
							sashLineLabel.setImage(TImage.LINE.image());
						}
						{
							Label sashFormTitleLabel = new Label(sashFormLineComposite, SWT.NONE);
							sashFormTitleLabel.setText(Messages.OptionsConfigurationComposite_planning_horiz_label);
							sashFormTitleLabel.setBounds(28, 3, 202, 15);
							sashFormTitleLabel.setFont(SWTResourceManager.getFont("Tahoma", 9, SWT.BOLD, false, false));
							sashFormTitleLabel.setForeground(SWTResourceManager.getColor(49, 131, 156));
						}
					}
				}
				{//planning composite
					// Holds two stacked groups, dates and then scheduling mode, each filling the
					// width.
					scheduleOptionsGroup = new Composite(composite, SWT.NONE);
					scheduleOptionsGroup.setBackground(TColor.WHITE.color());
					GridLayout compositeLayout = new GridLayout();
					compositeLayout.marginHeight = 15;
					compositeLayout.horizontalSpacing = 15;
					compositeLayout.marginWidth = 15;
					compositeLayout.verticalSpacing = 15;
					compositeLayout.marginBottom = 5;
					scheduleOptionsGroup.setLayout(compositeLayout);
					GridData scheduleOptionsGroupLData = new GridData();
					scheduleOptionsGroupLData.grabExcessHorizontalSpace = true;
					scheduleOptionsGroupLData.horizontalAlignment = GridData.FILL;
					scheduleOptionsGroupLData.verticalAlignment = GridData.BEGINNING;
					scheduleOptionsGroup.setLayoutData(scheduleOptionsGroupLData);
					{//dates composite
						datesComposite = new Group(scheduleOptionsGroup, SWT.NONE);
						GridLayout datesCompositeLayout = new GridLayout();
						datesCompositeLayout.makeColumnsEqualWidth = true;
						// Two equal-width columns, so the four children fill two rows: the start
						// label and start picker, then the end label and end picker.
						datesCompositeLayout.numColumns = 2;
						datesCompositeLayout.marginTop = 5;
						datesCompositeLayout.marginBottom = 5;
						GridData datesCompositeLData = new GridData();
						datesCompositeLData.horizontalAlignment = GridData.FILL;
						datesCompositeLData.grabExcessHorizontalSpace = true;
						datesComposite.setLayoutData(datesCompositeLData);
						datesComposite.setLayout(datesCompositeLayout);
						datesComposite.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD, false, false));
						datesComposite.setText(Messages.OptionsConfigurationComposite_dates_group_label);
						datesComposite.setForeground(SWTResourceManager.getColor(213, 223, 229));
						{
							startDateLabel = new Label(datesComposite, SWT.NONE);
							GridData startDateLabelLData = new GridData();
							startDateLabel.setLayoutData(startDateLabelLData);
							startDateLabel.setText(Messages.OptionsConfigurationComposite_start_date_label);
						}
						{
							GridData startDateTimeComboLData = new GridData();
							startDateTimeComboLData.horizontalAlignment = GridData.FILL;
							startDateTimeComboLData.grabExcessHorizontalSpace = true;
							startDateTimeComboLData.heightHint = 17;
							startDateTimeCombo = new DateTimeCombo(datesComposite, SWT.BORDER);
							// The picker shows dates in the locale's pattern from LocaleHelper;
							// user changes reach the controller through the listeners in
							// addListeners.
							startDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
							startDateTimeCombo.setLayoutData(startDateTimeComboLData);
						}
						{
							endDateLabel = new Label(datesComposite, SWT.NONE);
							GridData endDateLabelLData = new GridData();
							endDateLabel.setLayoutData(endDateLabelLData);
							endDateLabel.setText(Messages.OptionsConfigurationComposite_end_date_label);
						}
						{
							GridData endDateTimeComboLData = new GridData();
							endDateTimeComboLData.grabExcessHorizontalSpace = true;
							endDateTimeComboLData.horizontalAlignment = GridData.FILL;
							endDateTimeComboLData.heightHint = 17;
							endDateTimeCombo = new DateTimeCombo(datesComposite, SWT.BORDER);
							endDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
							endDateTimeCombo.setLayoutData(endDateTimeComboLData);
						}
					}
					{//schedule mode composite
						schedulingModeComposite = new Group(scheduleOptionsGroup, SWT.NONE);
						GridLayout schedulingModeCompositeLayout = new GridLayout();
						// Two columns: the radio column on the left grabs the spare width, while
						// the update-button column on the right keeps its natural width.
						schedulingModeCompositeLayout.numColumns = 2;
						schedulingModeCompositeLayout.horizontalSpacing = 0;
						schedulingModeCompositeLayout.marginHeight = 0;
						schedulingModeCompositeLayout.marginWidth = 0;
						schedulingModeCompositeLayout.verticalSpacing = 0;
						GridData panel_2LData2 = new GridData();
						panel_2LData2.horizontalAlignment = GridData.FILL;
						panel_2LData2.grabExcessHorizontalSpace = true;
						schedulingModeComposite.setLayoutData(panel_2LData2);
						schedulingModeComposite.setLayout(schedulingModeCompositeLayout);
						schedulingModeComposite.setText(Messages.OptionsConfigurationComposite_schedule_mode_label);
						schedulingModeComposite.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD, false, false));
						schedulingModeComposite.setForeground(SWTResourceManager.getColor(213, 223, 229));
						{
							radioComposite = new Composite(schedulingModeComposite, SWT.NONE);
							GridLayout radioCompositeLayout = new GridLayout();
							radioCompositeLayout.marginBottom = 5;
							radioCompositeLayout.marginTop = 5;
							GridData radioCompositeLData = new GridData();
							radioCompositeLData.grabExcessHorizontalSpace = true;
							radioCompositeLData.verticalAlignment = GridData.BEGINNING;
							radioCompositeLData.horizontalAlignment = GridData.FILL;
							radioComposite.setLayoutData(radioCompositeLData);
							radioComposite.setLayout(radioCompositeLayout);
							{	
								manualbutton = new Button(radioComposite, SWT.RADIO | SWT.LEFT);

								GridData unscheduleButtonLData = new GridData();
								unscheduleButtonLData.horizontalAlignment = GridData.FILL;
								unscheduleButtonLData.grabExcessHorizontalSpace = true;
								unscheduleButtonLData.heightHint = 24;
								manualbutton.setLayoutData(unscheduleButtonLData);
								// Label and tooltip come from the SpicaSchedulingMode constant
								// rather than from Messages, so the radio text follows the mode
								// definition.
								manualbutton.setText(SpicaSchedulingMode.MANUAL.getLabel());
								manualbutton.setToolTipText(SpicaSchedulingMode.MANUAL.getTooltipLabel());
							}
							{
								autoButton = new Button(radioComposite, SWT.RADIO | SWT.LEFT);
								GridData scheduleButtonLData = new GridData();
								scheduleButtonLData.grabExcessHorizontalSpace = true;
								scheduleButtonLData.horizontalAlignment = GridData.FILL;
								scheduleButtonLData.heightHint = 24;
								autoButton.setLayoutData(scheduleButtonLData);
								autoButton.setText(SpicaSchedulingMode.AUTOMATIC.getLabel());
								autoButton.setToolTipText(SpicaSchedulingMode.AUTOMATIC.getTooltipLabel());
							}
						}

						{
							// Uses the same 5-pixel top and bottom margins and 24-pixel height
							// hints as radioComposite. That keeps each update button level with
							// the radio of the same mode: manual first, automatic second.
							updateComposite = new Composite(schedulingModeComposite, SWT.NONE);
							GridLayout updateCompositeLayout = new GridLayout();
							updateCompositeLayout.marginBottom = 5;
							updateCompositeLayout.marginTop = 5;
							GridData updateCompositeLData = new GridData();
							updateCompositeLData.horizontalAlignment = GridData.FILL;
							updateCompositeLData.verticalAlignment = GridData.BEGINNING;
							updateComposite.setLayoutData(updateCompositeLData);
							updateComposite.setLayout(updateCompositeLayout);
							{
								// Both update buttons share the same label, tooltip and refresh
								// icon, so only their row tells them apart.
								manualUpdateButton = new Button(updateComposite, SWT.CENTER);
								GridData unscheduleButtonLData = new GridData();
								unscheduleButtonLData.verticalAlignment = GridData.BEGINNING;
								unscheduleButtonLData.horizontalAlignment = GridData.END;
								unscheduleButtonLData.grabExcessHorizontalSpace = true;
								unscheduleButtonLData.heightHint = 24;
								manualUpdateButton.setLayoutData(unscheduleButtonLData);
								manualUpdateButton.setText(Messages.OptionsConfigurationComposite_update_label);
								manualUpdateButton.setToolTipText(Messages.OptionsConfigurationComposite_update_tooltips);
								manualUpdateButton.setImage(TIcon.REFRESH_PNG.image());
							}
							{
								autoUpdateButton = new Button(updateComposite, SWT.CENTER);
								GridData scheduleButtonLData = new GridData();
								scheduleButtonLData.verticalAlignment = GridData.BEGINNING;
								scheduleButtonLData.horizontalAlignment = GridData.END;
								scheduleButtonLData.grabExcessHorizontalSpace = true;
								scheduleButtonLData.heightHint = 24;
								autoUpdateButton.setLayoutData(scheduleButtonLData);
								autoUpdateButton.setText(Messages.OptionsConfigurationComposite_update_label);
								autoUpdateButton.setToolTipText(Messages.OptionsConfigurationComposite_update_tooltips);
								autoUpdateButton.setImage(TIcon.REFRESH_PNG.image());
							}
						}
						
					}
				}
				{
					messageOptionsGroup = new Composite(composite, SWT.NONE);
					messageOptionsGroup.setBackground(TColor.WHITE.color());
					GridLayout messageOptionsGroupLayout = new GridLayout();
					messageOptionsGroupLayout.marginHeight = 0;
					messageOptionsGroupLayout.horizontalSpacing = 10;
					// A 36-pixel side margin indents the message box relative to the groups above.
					messageOptionsGroupLayout.marginWidth = 36;
					messageOptionsGroupLayout.verticalSpacing = 15;
					messageOptionsGroup.setLayout(messageOptionsGroupLayout);
					GridData messageOptionsGroupLData = new GridData();
					messageOptionsGroupLData.grabExcessHorizontalSpace = true;
					messageOptionsGroupLData.horizontalAlignment = GridData.FILL;
					messageOptionsGroupLData.verticalAlignment = GridData.BEGINNING;
					messageOptionsGroup.setLayoutData(messageOptionsGroupLData);
					{//message composite
						messageComposite = new Group(messageOptionsGroup, SWT.NONE);
						GridLayout messageCompositeLayout = new GridLayout();
						messageCompositeLayout.makeColumnsEqualWidth = true;
						messageCompositeLayout.marginBottom = 5;
						GridData messageCompositeLData = new GridData();
						messageCompositeLData.horizontalAlignment = GridData.FILL;
						messageCompositeLData.grabExcessHorizontalSpace = true;
						messageCompositeLData.grabExcessVerticalSpace = true;
						messageComposite.setLayoutData(messageCompositeLData);
						messageComposite.setLayout(messageCompositeLayout);
						{
							// Multi-line wrapping text that starts with the default
							// synchronization message; setMessage later replaces its content and
							// colour.
							messageText = new Text(messageComposite, SWT.MULTI | SWT.WRAP);
							GridData messageTextLData = new GridData();
							messageTextLData.verticalAlignment = GridData.FILL;
							messageTextLData.horizontalAlignment = GridData.FILL;
							messageTextLData.grabExcessVerticalSpace = true;
							messageTextLData.grabExcessHorizontalSpace = true;
							messageText.setLayoutData(messageTextLData);
							messageText.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.ITALIC, false, false));
							messageText.setText(Messages.OptionsConfigurationComposite_default_synchro_message);
						}
					}
				}
			}
			// Lays out the new children at once so the panel is arranged before its first display.
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// ----------------------------------------------------------------------------
	// Listeners
	// ----------------------------------------------------------------------------
	
	/**
	 * Add listeners to widgets
	 */
	private void addListeners() {
		// Each widget is null-checked in case initGUI stopped before creating it; the start and
		// end pickers forward their whole selection event to the controller.
		if (startDateTimeCombo != null) {
			startDateTimeCombo.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					myController.setStartDate(e);
				}
			});
		}

		if (endDateTimeCombo != null) {
			endDateTimeCombo.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					myController.setEndDate(e);
				}

			});
		}

		if (manualbutton != null) {
			manualbutton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {

					if (e == null) {
						return;
					}
					
					// SWT sends a selection event both to the radio being deselected and to the
					// one being selected, so only the newly selected button triggers a mode
					// change.
					if ((e.widget instanceof Button) && (((Button) e.widget).getSelection())) {
						myController.setSchedulingMode(SpicaSchedulingMode.MANUAL, getShell());
						// After the mode change both update buttons are disabled; they stay off
						// until setEnableUpdateButtons(true) is called.
						setEnableUpdateButtons(false);
					}
				}

			});
		}
		
		if (manualUpdateButton != null) {
			manualUpdateButton.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Pressing the manual update button sends MANUAL again with the shell, then
					// greys out only this button until setEnableUpdateButtons re-enables it.
					myController.setSchedulingMode(SpicaSchedulingMode.MANUAL, getShell());
					setEnabledManualUpdateButton(false);
				}
			});
		}

		if (autoButton != null) {
			autoButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					
					if (e == null) {
						return;
					}
					
					// Same selection test as the manual radio, so deselecting the automatic radio
					// does not send AUTOMATIC.
					if ((e.widget instanceof Button) && (((Button) e.widget).getSelection())) {
						myController.setSchedulingMode(SpicaSchedulingMode.AUTOMATIC, getShell());
						setEnableUpdateButtons(false);
					}
				}
			});
		}
		
		if (autoUpdateButton != null) {
			autoUpdateButton.addSelectionListener(new SelectionAdapter() {
				
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Sends AUTOMATIC again, then greys out only the automatic update button.
					myController.setSchedulingMode(SpicaSchedulingMode.AUTOMATIC, getShell());
					setEnabledAutomaticUpdateButton(false);
				}
			});
		}

	}

	/**
	 * Initialization of the state of the widgets
	 */
	private void init() {
		// Both update buttons start disabled with a white background, whichever radio is selected.
		setEnableUpdateButtons(false);
	}
	
	/**
	 * Activate / desactivate automatic update button
	 * @param enabled true if the button should be enabled
	 */
	private void setEnabledAutomaticUpdateButton(boolean enabled) {
		autoUpdateButton.setEnabled(enabled);
		// The background follows the enabled state: red when enabled, white when disabled.
		autoUpdateButton.setBackground(getUpdateButtonColor(enabled));
	}
	
	/**
	 * Activate / desactivate manual update button
	 * @param enabled true if the button should be enabled
	 */
	private void setEnabledManualUpdateButton(boolean enabled) {
		manualUpdateButton.setEnabled(enabled);
		manualUpdateButton.setBackground(getUpdateButtonColor(enabled));
	}
	
	/**
	 * Get the color associated to an update button depending on its status
	 * @param enabled the enabled status of the button
	 * @return the color associated
	 */
	private Color getUpdateButtonColor(boolean enabled) {

		if (enabled) {
			return TColor.RED_UPDATE.color();
		} else {
			// A disabled button gets a white background whatever TColor.BLACK returns.
			return TColor.BLACK.color() == null ? TColor.WHITE.color() : TColor.WHITE.color();
		}
		
	}
	
	/**
	 * Get the color associated to a message depending on its status
	 * @param valid false if the message reports a problem
	 * @return the color associated
	 */
	private Color getMessageColor(boolean valid) {

		// Messages that report a problem use the same red as an enabled update button; valid ones
		// are black.
		if (!valid) {
			return TColor.RED_UPDATE.color();
		} else {
			return TColor.BLACK.color();
		}
		
	}
	
	// ----------------------------------------------------------------------------
	// Constructors
	// ----------------------------------------------------------------------------
	
	/**
	 * Constructor.
	 * @param parent parent composite
	 * @param style composite style
	 */
	public OptionsConfigurationComposite(Composite parent, int style) {
		// The order matters: the widgets must exist before addListeners attaches to them, and init
		// must run after initGUI because setEnableUpdateButtons reads the radio selections.
		super(parent, style);
		initGUI();
		addListeners();
		myController = new SpicaConfigurationController(this);
		init();
	}

	// ----------------------------------------------------------------------------
	// Public methods
	// ----------------------------------------------------------------------------
	
	/**
	 * Set the model of the view
	 * @param model the model to set
	 */
	public void setModel(SpicaConfigurationModel model) {
		
		// A null model is ignored and the controller keeps its current one; a call after dispose
		// is also ignored because myController is then null.
		if (model == null) {
			return;
		}
		
		if (myController == null) {
			return;
		}
		
		myController.setModel(model);
	}
	
	/**
	 * Set the start date
	 * @param date the new date to set
	 */
	public void setStartDate(DateTime date) {
		if (startDateTimeCombo == null) {
			return;
		}
		
		startDateTimeCombo.setDateTime(date);
	}
	
	/**
	 * Set the end date
	 * @param date the new date to set
	 */
	public void setEndDate(DateTime date) {
		if (endDateTimeCombo == null) {
			return;
		}
		
		endDateTimeCombo.setDateTime(date);
		
	}
	
	/**
	 * Set the manual mode for scheduling
	 */
	public void setManualMode() {
		if (manualbutton == null) {
			return;
		}
		// Button.setSelection does not fire selection events in SWT, so this neither notifies the
		// controller nor changes the update buttons.
		manualbutton.setSelection(true);
	}
	
	/**
	 * Set the automatic mode for scheduling
	 */
	public void setAutomaticMode() {
		if (autoButton == null) {
			return;
		}
		// Like setManualMode, this changes only the radio's state, not the controller or the
		// update buttons.
		autoButton.setSelection(true);
	}
	
	@Override
	public void dispose() {
		
		// Terminates the controller before the widget tree is disposed, then drops the reference
		// so that later setModel calls do nothing.
		if (myController != null) {
			myController.terminate();
		}
		
		myController = null;
		super.dispose();
	}
	
	/**
	 * Set the enabled status of the buttons wich triggers the calculation.
	 * Activate or not the button depending on the status enable parameter
	 * @param enable the update button enabled status
	 */
	public void setEnableUpdateButtons(boolean enable) {
		if (manualUpdateButton != null) {
			// Each update button is enabled only when enable is true and its own radio is
			// selected. For example, with the automatic radio selected,
			// setEnableUpdateButtons(true) makes the automatic update button enabled and red,
			// while the manual one stays disabled and white.
			setEnabledManualUpdateButton(enable && manualbutton.getSelection());
		}
		
		if (autoUpdateButton != null) {
			setEnabledAutomaticUpdateButton(enable && autoButton.getSelection());
		}
		
	}
	
	/**
	 * Set the message and its status
	 * @param message the message
	 * @param valid false if the message reports a problem, shown in red
	 */
	public void setMessage(String message, boolean valid) {
		// Replaces any previous message; an invalid one is shown in red, a valid one in black.
		messageText.setForeground(getMessageColor(valid));
		messageText.setText(message);
	}
}
