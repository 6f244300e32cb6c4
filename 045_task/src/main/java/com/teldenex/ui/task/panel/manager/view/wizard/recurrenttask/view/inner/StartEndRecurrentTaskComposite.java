/*
 * Builds an SWT form for a recurrence bounded by a start date and an end date at a given
 * frequency, and moves those values between the form and a RecurrentTaskModel. The constructor
 * lays out the widgets once through initGUI. setModel tags the model as "start-end", copies the
 * frequency, both dates and the period into the widgets, and on its first call attaches a verify
 * listener to the frequency field. The getters read the widgets back, returning 0 or null when a
 * value is missing or unparsable, and fixed defaults for repetition, load and duration.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.inner;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.IntegerVerifyListener;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.ui.commons.jface.provider.ComboContentProvider;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.Messages;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.RecurrentTaskModel;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.TimeUnitComparator;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * <p>
 * Page common to the start-end recurrent task form.
 * </p>
 */
public class StartEndRecurrentTaskComposite extends Composite implements IRecurrentTaskInnerComposite {
	
	
	/**
	 * The {@link Logger} for this class.
	 */
	private static final Logger logger = Logger.getLogger(StartEndRecurrentTaskComposite.class);
	
	private Label frequencyLabel;
	private Text frequencyRepetitionText;
	private ComboViewer frequencyPeriodCombo;
	private Label startDateLabel;
	private DateTimeCombo startDateTimeCombo;
	private Label endLabel;
	private DateTimeCombo endDateTimeCombo;
	/**
	 * Verify listener on the frequency field only; it stays null until the first setModel call,
	 * which checks it to decide whether setListener must run.
	 */
	private Listener listener;

	/**
	 * Lays out all widgets with FormLayout, where most edges here are pure fractions of 1000. For
	 * example, FormAttachment(509, 1000, 0) puts the frequency field's left edge at 50.9% of the
	 * width, about 152 pixels on a 300-pixel parent. An exception is printed and leaves the
	 * remaining fields null.
	 */
	private void initGUI() {
		try {
			FormLayout thisLayout = new FormLayout();
			this.setLayout(thisLayout);
			{
				frequencyLabel = new Label(this, SWT.NONE);
				FormData textLabelLData = new FormData();
				textLabelLData.width = 108;
				textLabelLData.height = 21;
				textLabelLData.left =  new FormAttachment(1, 1000, 0);
				textLabelLData.top =  new FormAttachment(89, 1000, 0);
				textLabelLData.right =  new FormAttachment(398, 1000, 0);
				textLabelLData.bottom =  new FormAttachment(253, 1000, 0);
				frequencyLabel.setLayoutData(textLabelLData);
				frequencyLabel.setText("  " + Messages.RecurrentTaskComposite_period_label);
			}
			{
				FormData frequencyRepetitionTextLData = new FormData();
				frequencyRepetitionTextLData.width = 22;
				frequencyRepetitionTextLData.height = 16;
				frequencyRepetitionTextLData.bottom =  new FormAttachment(229, 1000, 0);
				frequencyRepetitionTextLData.right =  new FormAttachment(634, 1000, 0);
				frequencyRepetitionTextLData.top =  new FormAttachment(63, 1000, 0);
				frequencyRepetitionTextLData.left =  new FormAttachment(509, 1000, 0);
				frequencyRepetitionText = new Text(this, SWT.BORDER);
				frequencyRepetitionText.setLayoutData(frequencyRepetitionTextLData);
			}
			{
				FormData comboLData = new FormData();
				comboLData.width = 67;
				comboLData.height = 13;
				comboLData.bottom =  new FormAttachment(1000, 1000, -102);
				comboLData.right =  new FormAttachment(1000, 1000, -5);
				comboLData.top =  new FormAttachment(0, 1000, 8);
				comboLData.left =  new FormAttachment(0, 1000, 173);
				frequencyPeriodCombo = new ComboViewer(this, SWT.BORDER);
				frequencyPeriodCombo.getControl().setLayoutData(comboLData);
				frequencyPeriodCombo.setContentProvider(new ComboContentProvider());
				// Shows each element's name field; the unchecked cast holds because the input set
				// below contains only TimeUnit values.
				frequencyPeriodCombo.setLabelProvider(new ILabelProvider() {

					public void removeListener(ILabelProviderListener arg0) {
					}

					public boolean isLabelProperty(Object arg0, String arg1) {
						return false;
					}

					public void dispose() {
					}

					public void addListener(ILabelProviderListener arg0) {
					}

					public String getText(Object arg0) {
						TimeUnit timeUnit = (TimeUnit) arg0;
						return timeUnit.name;
					}

					public Image getImage(Object arg0) {
						return null;
					}
				});
				// Offers every TimeUnit except QUARTER_DAY and HOUR, sorted by TimeUnitComparator
				// and handed to the viewer as an array.
				List<TimeUnit> timeUnits = new LinkedList<TimeUnit>();
				for(TimeUnit timeUnit: TimeUnit.values()){
					if(!timeUnit.equals(TimeUnit.QUARTER_DAY) && !timeUnit.equals(TimeUnit.HOUR)){
						timeUnits.add(timeUnit);
					}
				}
				Collections.sort(timeUnits, new TimeUnitComparator());
				frequencyPeriodCombo.setInput(timeUnits.toArray());
			}
			{
				startDateLabel = new Label(this, SWT.NONE);
				FormData startLabelLData = new FormData();
				startLabelLData.width = 119;
				startLabelLData.height = 18;
				startLabelLData.left =  new FormAttachment(1, 1000, 0);
				startLabelLData.right =  new FormAttachment(439, 1000, 0);
				startLabelLData.top =  new FormAttachment(327, 1000, 0);
				startLabelLData.bottom =  new FormAttachment(462, 1000, 0);
				startDateLabel.setLayoutData(startLabelLData);
				startDateLabel.setText("  " + Messages.RecurrentTaskComposite_start);
			}
			{
				FormData startDateTimeComboLData = new FormData();
				startDateTimeComboLData.width = 112;
				startDateTimeComboLData.height = 17;
				startDateTimeComboLData.left =  new FormAttachment(512, 1000, 0);
				startDateTimeComboLData.top =  new FormAttachment(319, 1000, 0);
				startDateTimeComboLData.right =  new FormAttachment(939, 1000, 0);
				startDateTimeComboLData.bottom =  new FormAttachment(477, 1000, 0);
				startDateTimeCombo = new DateTimeCombo(this, SWT.BORDER);
				startDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
				startDateTimeCombo.setLayoutData(startDateTimeComboLData);
			}
			{
				endLabel = new Label(this, SWT.NONE);
				endLabel.setText("  " + Messages.RecurrentTaskComposite_end);
				FormData label2LData = new FormData();
				label2LData.width = 129;
				label2LData.height = 34;
				label2LData.bottom =  new FormAttachment(823, 1000, 0);
				label2LData.right =  new FormAttachment(479, 1000, 0);
				label2LData.left =  new FormAttachment(5, 1000, 0);
				label2LData.top =  new FormAttachment(567, 1000, 0);
				endLabel.setLayoutData(label2LData);
			}
			{
				// Uses the same LocaleHelper date pattern as the start combo, so both dates are
				// shown in one format.
				endDateTimeCombo = new DateTimeCombo(this, SWT.BORDER);
				endDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
				FormData dateTimeComboLData = new FormData();
				dateTimeComboLData.width = 112;
				dateTimeComboLData.height = 16;
				dateTimeComboLData.left =  new FormAttachment(512, 1000, 0);
				dateTimeComboLData.bottom =  new FormAttachment(710, 1000, 0);
				dateTimeComboLData.right =  new FormAttachment(939, 1000, 0);
				dateTimeComboLData.top =  new FormAttachment(560, 1000, 0);
				endDateTimeCombo.setLayoutData(dateTimeComboLData);
			}
			this.layout();
			this.pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes any earlier listener before adding the new one, so the frequency field never carries
	 * two verify listeners; the date combos get no listener here.
	 */
	private void setListener(){
		if(listener != null){
			frequencyRepetitionText.removeListener(SWT.Verify, listener);
		}
		listener = new IntegerVerifyListener(frequencyRepetitionText, false);
		frequencyRepetitionText.addListener(SWT.Verify, listener);
	}
	
	public StartEndRecurrentTaskComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}
	
	/**
	 * Copies the model into the widgets and overwrites its type with "start-end". A null model is
	 * ignored, while a null start or end date throws a NullPointerException at toDateTime before
	 * the period is selected.
	 */
	public void setModel(RecurrentTaskModel model) {
		if(model != null){
			model.setType("start-end");
			frequencyRepetitionText.setText(String.valueOf(model.getFrequencyRepetition()));
			startDateTimeCombo.setDateTime(model.getStartDate().toDateTime());
			endDateTimeCombo.setDateTime(model.getEndDate().toDateTime());
			frequencyPeriodCombo.setSelection(new StructuredSelection(model.getFrequencyPeriod()));
			// Attached after the frequency field is filled, so the first setText happens before
			// the listener exists.
			if(listener == null){
				setListener();
			}
		}
	}

	/**
	 * Parses the frequency field, so "3" gives 3. Empty or out-of-range text such as "99999999999"
	 * throws NumberFormatException, which is logged and reported as 0.
	 */
	public int getFrequencyRepetition() {
		if(frequencyRepetitionText != null){
			String text = frequencyRepetitionText.getText();
			if(text != null){
				try{
					return Integer.parseInt(text);
				}catch(NumberFormatException e){
					logger.error(e);
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the first selected element when it is a TimeUnit; an empty selection gives a null
	 * first element and so returns null.
	 */
	public TimeUnit getFrequencyPeriod() {
		if(frequencyPeriodCombo != null){
			ISelection selection = frequencyPeriodCombo.getSelection();
			if(selection instanceof StructuredSelection){
				Object element = ((StructuredSelection) selection).getFirstElement();
				if(element instanceof TimeUnit){
					return (TimeUnit) element;
				}
			}
		}
		return null;
	}

	/**
	 * Truncates the end combo's date-time to midnight of its day; returns null when the combo
	 * holds no date-time.
	 */
	public DateMidnight getEndDate() {
		if(endDateTimeCombo != null){
			DateTime dateTime = endDateTimeCombo.getDateTime();
			if(dateTime != null){
				return dateTime.toDateMidnight();
			}
		}
		return null;
	}

	public DateMidnight getStartDate() {
		if(startDateTimeCombo != null){
			DateTime dateTime = startDateTimeCombo.getDateTime();
			if(dateTime != null){
				return dateTime.toDateMidnight();
			}
		}
		return null;
	}

	/**
	 * This form has no repetition field, so the count here and the load and duration values below
	 * are fixed defaults.
	 */
	public int getRepetition() {
		return 0;
	}

	public double getMaxLoad() {
		return 0;
	}

	public int getDurationRepetition() {
		return 0;
	}

	public TimeUnit getDurationPeriod() {
		return null;
	}

}
