/*
 * Builds an SWT form for a recurrence defined by a frequency, a start date and a repetition count,
 * and moves those values between the form and a RecurrentTaskModel. The constructor lays out the
 * widgets once through initGUI. setModel then tags the model as "repetition", copies its values
 * into the widgets and, on its first call, attaches verify listeners to both number fields. The
 * getters read the current widget contents back, falling back to 0 or null when a value is missing
 * or cannot be parsed. The end date, load and duration getters return fixed defaults.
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
 * Page common to the repetition recurrent task form.
 * </p>
 */
public class RepetitionRecurrentTaskComposite extends Composite implements IRecurrentTaskInnerComposite {
	
	
	/**
	 * The {@link Logger} for this class.
	 */
	private static final Logger logger = Logger.getLogger(RepetitionRecurrentTaskComposite.class);
	
	private Label frequencyLabel;
    private Text frequencyRepetitionText;
    private ComboViewer frequencyPeriodcombo;
    private Label startDateLabel;
    private DateTimeCombo startDateTimeCombo;
    private Text repetitionText;
    private Label repetitionLabel;
    private Label repetitionXLabel;
    /**
     * Verify listeners for the two number fields; both stay null until the first setModel call,
     * which checks them to decide whether setListener has already run.
     */
    private Listener frequencyRepetitionTextListener;
    private Listener repetitionTextListener;

	/**
	 * Builds every child widget with FormLayout, where FormAttachment(n, 1000, offset) places an
	 * edge at n/1000 of the parent's size plus offset pixels. For example, (568, 1000, 0) on a
	 * 300-pixel-wide parent puts the right edge at about 170, and (1000, 1000, -97) sits 97 pixels
	 * above the bottom. Any exception is printed and stops construction, leaving later fields
	 * null, which the getters' null checks tolerate.
	 */
	private void initGUI(){
		try {
			FormLayout thisLayout = new FormLayout();
			this.setLayout(thisLayout);
			{
				frequencyLabel = new Label(this, SWT.NONE);
				FormData textLabelLData = new FormData();
				textLabelLData.width = 108;
				textLabelLData.height = 21;
				textLabelLData.left =  new FormAttachment(0, 1000, 0);
				textLabelLData.top =  new FormAttachment(0, 1000, 11);
				frequencyLabel.setLayoutData(textLabelLData);
				frequencyLabel.setText("  "+Messages.RecurrentTaskComposite_period_label);
			}
			{
				FormData frequencyRepetitionTextLData = new FormData();
				frequencyRepetitionTextLData.width = 21;
				frequencyRepetitionTextLData.height = 16;
				frequencyRepetitionTextLData.left =  new FormAttachment(0, 1000, 137);
				frequencyRepetitionTextLData.bottom =  new FormAttachment(1000, 1000, -97);
				frequencyRepetitionTextLData.right =  new FormAttachment(568, 1000, 0);
				frequencyRepetitionTextLData.top =  new FormAttachment(0, 1000, 8);
				frequencyRepetitionText = new Text(this, SWT.BORDER);
				frequencyRepetitionText.setLayoutData(frequencyRepetitionTextLData);
			}
			{
				FormData comboLData = new FormData();
				comboLData.width = 80;
				comboLData.height = 23;
				comboLData.top =  new FormAttachment(0, 1000, 8);
				comboLData.left =  new FormAttachment(0, 1000, 171);
				comboLData.bottom =  new FormAttachment(1000, 1000, -96);
				comboLData.right =  new FormAttachment(928, 1000, 0);
				frequencyPeriodcombo = new ComboViewer(this, SWT.BORDER);
				frequencyPeriodcombo.getControl().setLayoutData(comboLData);
				frequencyPeriodcombo.setContentProvider(new ComboContentProvider());
				// Shows each element's name field; the cast is unchecked, which holds because the
				// input set below contains only TimeUnit values.
				frequencyPeriodcombo.setLabelProvider(new ILabelProvider() {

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
				// Offers every TimeUnit except QUARTER_DAY and HOUR, ordered by TimeUnitComparator
				// and handed to the viewer as an array.
				List<TimeUnit> timeUnits = new LinkedList<TimeUnit>();
				for(TimeUnit timeUnit: TimeUnit.values()){
					if(!timeUnit.equals(TimeUnit.QUARTER_DAY) && !timeUnit.equals(TimeUnit.HOUR)){
						timeUnits.add(timeUnit);
					}
				}
				Collections.sort(timeUnits, new TimeUnitComparator());
				frequencyPeriodcombo.setInput(timeUnits.toArray());
			}
			{
				startDateLabel = new Label(this, SWT.NONE);
				FormData startLabelLData = new FormData();
				startLabelLData.width = 107;
				startLabelLData.height = 17;
				startLabelLData.left =  new FormAttachment(6, 1000, 0);
				startLabelLData.right =  new FormAttachment(444, 1000, 0);
				startLabelLData.top =  new FormAttachment(342, 1000, 0);
				startLabelLData.bottom =  new FormAttachment(476, 1000, 0);
				startDateLabel.setLayoutData(startLabelLData);
				startDateLabel.setText("  " + Messages.RepetitionRecurrentTaskComposite_from);
			}
			{
				FormData startDateTimeComboLData = new FormData();
				startDateTimeComboLData.width = 135;
				startDateTimeComboLData.height = 17;
				startDateTimeComboLData.left =  new FormAttachment(0, 1000, 138);
				startDateTimeComboLData.top =  new FormAttachment(0, 1000, 42);
				startDateTimeComboLData.right =  new FormAttachment(925, 1000, 0);
				startDateTimeComboLData.bottom =  new FormAttachment(1000, 1000, -64);
				startDateTimeCombo = new DateTimeCombo(this, SWT.BORDER);
				startDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
				startDateTimeCombo.setLayoutData(startDateTimeComboLData);
			}
			{
				repetitionLabel = new Label(this, SWT.NONE);
				repetitionLabel.setText("  " + Messages.RepetitionRecurrentTaskComposite_repetitions);
				FormData label2LData = new FormData();
				label2LData.width = 132;
				label2LData.height = 32;
				label2LData.bottom =  new FormAttachment(1000, 1000, -20);
				label2LData.right =  new FormAttachment(1000, 1000, -167);
				label2LData.left =  new FormAttachment(0, 1000, 1);
				label2LData.top =  new FormAttachment(0, 1000, 75);
				repetitionLabel.setLayoutData(label2LData);
			}
			{
				repetitionText = new Text(this, SWT.BORDER);
				FormData text3LData = new FormData();
				text3LData.width = 24;
				text3LData.height = 15;
				text3LData.left =  new FormAttachment(461, 1000, 0);
				text3LData.right =  new FormAttachment(581, 1000, 0);
				text3LData.bottom =  new FormAttachment(751, 1000, 0);
				repetitionText.setLayoutData(text3LData);
			}
			{
				repetitionXLabel = new Label(this, SWT.NONE);
				FormData label3LData = new FormData();
				label3LData.width = 49;
				label3LData.height = 18;
				label3LData.bottom =  new FormAttachment(1000, 1000, -34);
				label3LData.left =  new FormAttachment(0, 1000, 177);
				label3LData.top =  new FormAttachment(0, 1000, 75);
				label3LData.right =  new FormAttachment(755, 1000, 0);
				repetitionXLabel.setLayoutData(label3LData);
				repetitionXLabel.setText("x");
			}
			// pack resizes the composite to its preferred size, which is derived from the width
			// and height hints set above.
			this.layout();
			this.pack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the model into the widgets and overwrites the model's type with "repetition". A null
	 * model is ignored, while a model whose start date is null throws a NullPointerException at
	 * the toDateTime call.
	 */
	public void setModel(RecurrentTaskModel model) {
		if(model != null){
			model.setType("repetition");
			frequencyRepetitionText.setText(String.valueOf(model.getFrequencyRepetition()));
			frequencyPeriodcombo.setSelection(new StructuredSelection(model.getFrequencyPeriod()));
			startDateTimeCombo.setDateTime(model.getStartDate().toDateTime());
			repetitionText.setText(String.valueOf(model.getRepetition()));
			// Listeners are attached only after the fields are filled, so the first fill happens
			// before any verify listener exists; later calls find them set and skip setListener.
			if(frequencyRepetitionTextListener == null && repetitionTextListener == null){
				setListener();
			}
		}
	}

	public RepetitionRecurrentTaskComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}
	
	/**
	 * Installs a fresh IntegerVerifyListener for SWT.Verify on each number field, removing any
	 * earlier one first so that a field never carries two.
	 */
	private void setListener(){
		if(frequencyRepetitionTextListener != null){
			frequencyRepetitionText.removeListener(SWT.Verify, frequencyRepetitionTextListener);
		}
		frequencyRepetitionTextListener = new IntegerVerifyListener(frequencyRepetitionText, false);
		frequencyRepetitionText.addListener(SWT.Verify, frequencyRepetitionTextListener);
		if(repetitionTextListener != null){
			repetitionText.removeListener(SWT.Verify, repetitionTextListener);
		}
		repetitionTextListener = new IntegerVerifyListener(repetitionText, false);
		repetitionText.addListener(SWT.Verify, repetitionTextListener);
	}

	/**
	 * Parses the field as a decimal int: "12" gives 12, while "" or "99999999999" (beyond int
	 * range) throws NumberFormatException. That exception is logged and turned into 0, so a real 0
	 * cannot be told apart from a bad entry.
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
	 * Returns the first selected element when it is a TimeUnit; an empty selection yields a null
	 * first element and so returns null.
	 */
	public TimeUnit getFrequencyPeriod() {
		if(frequencyPeriodcombo != null){
			ISelection selection = frequencyPeriodcombo.getSelection();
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
	 * This form has no end date, so none is reported; the load and duration getters below likewise
	 * return fixed defaults for values this form does not collect.
	 */
	public DateMidnight getEndDate() {
		return null;
	}

	/**
	 * Truncates the chosen date-time to midnight of the same day, so 14:30 on a given day becomes
	 * 00:00 of that day; returns null when nothing is chosen.
	 */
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
	 * Same parsing and 0 fallback as getFrequencyRepetition, applied to the repetition count
	 * field.
	 */
	public int getRepetition() {
		if(repetitionText != null){
			String text = repetitionText.getText();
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
