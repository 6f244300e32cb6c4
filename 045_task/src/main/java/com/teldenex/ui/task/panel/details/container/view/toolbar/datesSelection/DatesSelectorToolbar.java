/*
 * Offers a start date picker, an end date picker and a refresh button, laid out in a five-column
 * row. Both pickers begin on whole days: the start at midnight of the current day and the end at
 * the following midnight. Clicking refresh reads both dates. A missing date, or an end that is not
 * after the start, brings up an error dialog. Otherwise the interval is passed to the
 * ContainerDetailComposite found two levels up the widget tree.
 */
package com.teldenex.ui.task.panel.details.container.view.toolbar.datesSelection;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.task.panel.details.container.view.ContainerDetailComposite;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;

/**
 * The panel in which the dates of the columns of the capacity table can be
 * selected.
 */
public class DatesSelectorToolbar extends Composite{

	private static final Logger	logger					= Logger
															.getLogger(DatesSelectorToolbar.class);

	private static final String START_LABEL = Messages.DatesSelectorToolbar_start;
	private static final String START_TOOLTIP  =Messages.DatesSelectorToolbar_start_tooltip;
	private static final String START_VALUE_TOOLTIP = Messages.DatesSelectorToolbar_start_val_tooltip;

	private static final String END_LABEL   = Messages.DatesSelectorToolbar_end;
	private static final String END_TOOLTIP =Messages.DatesSelectorToolbar_end_tooltip;
	private static final String END_VALUE_TOOLTIP = Messages.DatesSelectorToolbar_end_val_tooltip;
	private static final String REFRESH_TOOLTIP = Messages.DatesSelectorToolbar_refresh_tooltip;

	private static final String	INTERVAL_ERROR_DIALOG						= Messages.DatesSelectorToolbar_7;
	private static final String INTERVAL_ERROR_TITLE = Messages.DatesSelectorToolbar_8;

	/** label of the start date*/
	private Label startDateLabel;

	/** start date */
	private DateTimeCombo startDateTimeCombo;

	/** label of the end date */
	private Label endDateLabel;

	/** refresh button */
	private Button refreshButton;

	/** end date */
	private DateTimeCombo endDateTimeCombo;


	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public DatesSelectorToolbar(final Composite parent, final int style) {
		super(parent, style);

		logger.info("creates a SimulationsDateChooser");
		initGUI();
		// Runs after initGUI because it registers on refreshButton, which only exists once the
		// widgets are built.
		addListener();
	}

	/**
	 * adds the listener of the refresh button
	 */
	private void addListener() {

		
		// update the column dates with the new dates
		this.refreshButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {

				// The toolbar is placed inside the detail composite's toolbar row, so its
				// grandparent is the ContainerDetailComposite; placed anywhere else, the click
				// does nothing.
				Composite parent = DatesSelectorToolbar.this.getParent();
				if (parent != null) {
					Composite grandParent = parent.getParent();
					if (grandParent instanceof ContainerDetailComposite) {
						ContainerDetailComposite detailComposite = (ContainerDetailComposite) grandParent;

						DateTime start = DatesSelectorToolbar.this.startDateTimeCombo.getDateTime();
						DateTime end = DatesSelectorToolbar.this.endDateTimeCombo.getDateTime();

						// Example: with the default dates the end is one day after the start, so
						// the check passes; equal dates or an end before the start open the error
						// dialog and leave the columns as they were.
						if(!DatesSelectorToolbar.this.intervalValid(start, end)){

							MessageDialog.openError(DatesSelectorToolbar.this.getShell(),INTERVAL_ERROR_TITLE, INTERVAL_ERROR_DIALOG);
							return;
						}

						// A Joda-Time interval excludes its end instant, so the default pick
						// covers exactly the day of the start date.
						detailComposite.calculateCapacityColumns(new Interval(start, end));


					}
				}
			}
		});


	}

	/**
	 * @return true if the interval is valid : neither of the dates is null and the start date is before the end date.
	 */
	private boolean intervalValid(final DateTime start, final DateTime end) {

		if(start == null || end == null )
			return false;
		// Compares raw instants in milliseconds, so the time zones of the two values do not
		// matter; equal instants count as invalid.
		if(end.getMillis() <= start.getMillis())
			return false;
		return true;
	}

	private void initGUI() {

		try {


			logger.info("initGUI");
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 5;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 0;
			gridLayout.marginWidth = 0;
			gridLayout.verticalSpacing = 0;
			this.setLayout(gridLayout);
			this.setSize(324, 13);
			this.setBackground(TColor.RED_BLUE_THEME_1.color());

			// Starts from the current instant in the default time zone and is cut back to midnight
			// below.
			MutableDateTime mDTime = new MutableDateTime();

			mDTime.setHourOfDay(0);
			mDTime.setMinuteOfDay(0);
			mDTime.setSecondOfDay(0);
			// After these calls the value is midnight at the start of the current day, e.g. 14:30
			// becomes 00:00 on the same date.
			mDTime.setMillisOfDay(0);



			{
				this.startDateLabel = new Label(this, SWT.NONE);
				GridData gdLabel = new GridData();
				gdLabel.horizontalAlignment = GridData.FILL;
				gdLabel.grabExcessHorizontalSpace = true;
				this.startDateLabel.setLayoutData(gdLabel);
				this.startDateLabel.setForeground(TColor.WHITE.color());
				this.startDateLabel.setText(START_LABEL + " ");
				this.startDateLabel.setToolTipText(START_TOOLTIP);
			}
			{
				GridData dateCombolayoutData = new GridData();
				dateCombolayoutData.widthHint = 91;
				dateCombolayoutData.heightHint = 13;
				this.startDateTimeCombo = new DateTimeCombo(this, SWT.BORDER);
				this.startDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
				this.startDateTimeCombo.setLayoutData(dateCombolayoutData);
				this.startDateTimeCombo.setSize(95, 13);
				this.startDateTimeCombo.setBackground(TColor.WHITE.color());
				this.startDateTimeCombo.setToolTipText(START_VALUE_TOOLTIP);
				// toDateTime takes an immutable copy, so moving mDTime forward later does not
				// change the start value.
				this.startDateTimeCombo.setDateTime(mDTime.toDateTime());

			}
			{
				this.endDateLabel = new Label(this, SWT.NONE);
				GridData gdLabel = new GridData();
				gdLabel.horizontalAlignment = GridData.FILL;
				gdLabel.grabExcessHorizontalSpace = true;
				this.endDateLabel.setLayoutData(gdLabel);
				this.endDateLabel.setText(" " + END_LABEL + " ");
				this.endDateLabel.setForeground(TColor.WHITE.color());
				this.endDateLabel.setToolTipText(END_TOOLTIP);

			}
			{
				GridData dateCombolayoutData = new GridData();
				dateCombolayoutData.widthHint = 91;
				dateCombolayoutData.heightHint = 13;
				this.endDateTimeCombo = new DateTimeCombo(this, SWT.BORDER);
				this.endDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
				this.endDateTimeCombo.setLayoutData(dateCombolayoutData);
				this.endDateTimeCombo.setSize(95, 13);
				this.endDateTimeCombo.setForeground(TColor.BLACK.color());
				this.endDateTimeCombo.setBackground(TColor.WHITE.color());
				this.endDateTimeCombo.setToolTipText(END_VALUE_TOOLTIP);
				// Must come after the start combo's setDateTime: the same mutable value is moved
				// one day on, making the end midnight of the next day.
				mDTime.addDays(1);
				this.endDateTimeCombo.setDateTime(mDTime.toDateTime());

			}
			{
				GridData gdSpacer = new GridData();
				gdSpacer.verticalAlignment = GridData.BEGINNING;
				
				this.refreshButton = new Button(this, SWT.PUSH | SWT.CENTER);
				this.refreshButton.setLayoutData(gdSpacer);
				this.refreshButton.setImage(TIcon.REFRESH_PNG.image());
				this.refreshButton.setToolTipText(REFRESH_TOOLTIP);
			}

			this.layout();
		} catch (Exception e) {
			// Any failure while building is printed, logged and shown to the user in a dialog;
			// widgets not yet created stay null.
			e.printStackTrace();
			logger.error("exception error", e);
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	

}
