/*
 * Builds a form for the load kind of recurrent task. It has a frequency row (count plus time
 * unit), a start date picker, and a maximum load field followed by a time-unit label. setModel
 * fills these widgets from a RecurrentTaskModel, marks its type as "load", and on its first
 * effective call attaches an integer verifier to the frequency count and a double verifier to the
 * load field. The getters read the widgets back, turning unparsable numbers into 0 and a missing
 * selection or date into null. End date, repetition and the duration pair have no widgets here and
 * return null or 0.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.inner;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.DoubleVerifyListener;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.IntegerVerifyListener;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.ui.commons.jface.provider.ComboContentProvider;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.Messages;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.RecurrentTaskModel;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.TimeUnitComparator;

import java.text.ParseException;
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

public class LoadRecurrentTaskComposite extends Composite implements IRecurrentTaskInnerComposite {

	private static final Logger logger = Logger.getLogger( LoadRecurrentTaskComposite.class );
	private Label frequencyLabel;
	private Text frequencyRepetitionText;
	private ComboViewer frequencyPeriodCombo;
	/**
	 * Integer verifier for the frequency count; null until setModel's first setListener call.
	 */
	private Listener frequencyRepetitionTextListener;

	private Label startDateLabel;
	private DateTimeCombo startDateTimeCombo;

	private Label maxLoadLabel;
	private Text maxLoadText;
	private Label maxLoadUnitLabel;
	/**
	 * Double verifier for the load field. setModel attaches both verifiers only while this and
	 * frequencyRepetitionTextListener are both null.
	 */
	private Listener maxLoadTextListener;

	/**
	 * Creates and places all widgets on a FormLayout, where FormAttachment(n, 1000, offset) sets
	 * an edge at n/1000 of the composite's size plus offset pixels. For example, (993, 1000, 0) on
	 * a 200 px wide composite lands at about 198 px. Any exception is printed and swallowed,
	 * leaving later widgets null, which the getters check for.
	 */
	private void initGUI() {
		try {
			final FormLayout compositeLayout = new FormLayout();
			this.setLayout( compositeLayout );
			{
				frequencyLabel = new Label( this, SWT.NONE );
				FormData frequencyLabelLData = new FormData();
				frequencyLabelLData.width = 108;
				frequencyLabelLData.height = 21;
				frequencyLabelLData.left = new FormAttachment( 0, 1000, 0 );
				frequencyLabelLData.top = new FormAttachment( 0, 1000, 11 );
				frequencyLabel.setLayoutData( frequencyLabelLData );
				frequencyLabel.setText( "  " + Messages.RecurrentTaskComposite_period_label ); //$NON-NLS-1$
			}
			{
				FormData frequencyRepetitionTextLData = new FormData();
				frequencyRepetitionTextLData.width = 21;
				frequencyRepetitionTextLData.height = 16;
				frequencyRepetitionTextLData.left = new FormAttachment( 0, 1000, 124 );
				frequencyRepetitionTextLData.bottom = new FormAttachment( 1000, 1000, -96 );
				frequencyRepetitionTextLData.right = new FormAttachment( 1000, 1000, -88 );
				frequencyRepetitionTextLData.top = new FormAttachment( 0, 1000, 9 );
				frequencyRepetitionText = new Text( this, SWT.BORDER );
				frequencyRepetitionText.setLayoutData( frequencyRepetitionTextLData );
			}
			{
				FormData frequencyPeriodComboLData = new FormData();
				frequencyPeriodComboLData.width = 58;
				frequencyPeriodComboLData.height = 23;
				frequencyPeriodComboLData.right = new FormAttachment( 993, 1000, 0 );
				frequencyPeriodComboLData.bottom = new FormAttachment( 255, 1000, 0 );
				frequencyPeriodComboLData.left = new FormAttachment( 0, 1000, 158 );
				frequencyPeriodComboLData.top = new FormAttachment( 0, 1000, 9 );
				frequencyPeriodCombo = new ComboViewer( this, SWT.BORDER );
				frequencyPeriodCombo.getControl().setLayoutData( frequencyPeriodComboLData );
				frequencyPeriodCombo.setContentProvider( new ComboContentProvider() );
				// Labels entries by the TimeUnit's name field; the cast relies on the input built
				// below holding only TimeUnit values. The listener and dispose methods are empty
				// because labels never change.
				frequencyPeriodCombo.setLabelProvider( new ILabelProvider() {

					public void removeListener( final ILabelProviderListener listener ) {
					// do nothing

					}


					public boolean isLabelProperty( final Object element, final String property ) {
						return false;
					}


					public void dispose() {
					// Do nothing

					}


					public void addListener( final ILabelProviderListener listener ) {
					// Do nothing

					}


					public String getText( final Object element ) {
						return ( (TimeUnit) element ).name;
					}


					public Image getImage( final Object element ) {
						return null;
					}
				} );
				// Same unit list as the duration form: all TimeUnits except QUARTER_DAY and HOUR,
				// sorted by TimeUnitComparator.
				final List<TimeUnit> input = new LinkedList<TimeUnit>();
				for ( final TimeUnit unit : TimeUnit.values() ) {
					if ( !( unit.equals( TimeUnit.QUARTER_DAY ) || unit.equals( TimeUnit.HOUR ) ) ) {
						input.add( unit );
					}
				}
				Collections.sort( input, new TimeUnitComparator() );
				frequencyPeriodCombo.setInput( input.toArray() );
			}
			{
				startDateLabel = new Label( this, SWT.NONE );
				FormData startDateLabelLeft = new FormData();
				startDateLabelLeft.width = 107;
				startDateLabelLeft.height = 17;
				startDateLabelLeft.left = new FormAttachment( 6, 1000, 0 );
				startDateLabelLeft.right = new FormAttachment( 444, 1000, 0 );
				startDateLabelLeft.top = new FormAttachment( 342, 1000, 0 );
				startDateLabelLeft.bottom = new FormAttachment( 476, 1000, 0 );
				startDateLabel.setLayoutData( startDateLabelLeft );
				startDateLabel.setText( "  " + Messages.LoadRecurrentTaskComposite_from ); //$NON-NLS-1$
			}
			{
				FormData startDateTimeComboLeft = new FormData();
				startDateTimeComboLeft.width = 112;
				startDateTimeComboLeft.height = 15;
				startDateTimeComboLeft.left = new FormAttachment( 0, 1000, 125 );
				startDateTimeComboLeft.top = new FormAttachment( 0, 1000, 43 );
				startDateTimeCombo = new DateTimeCombo( this, SWT.BORDER );
				// Uses the date pattern LocaleHelper reports, so the picker's text format follows
				// that helper.
				startDateTimeCombo.setDateFormat( LocaleHelper.getDatePattern() );
				startDateTimeCombo.setLayoutData( startDateTimeComboLeft );
			}
			{
				maxLoadLabel = new Label( this, SWT.NONE );
				maxLoadLabel.setText( "  " + Messages.LoadRecurrentTaskComposite_load ); //$NON-NLS-1$
				FormData loadLabelLData = new FormData();
				loadLabelLData.width = 102;
				loadLabelLData.height = 32;
				loadLabelLData.bottom = new FormAttachment( 1000, 1000, -20 );
				loadLabelLData.right = new FormAttachment( 1000, 1000, -142 );
				loadLabelLData.top = new FormAttachment( 0, 1000, 75 );
				loadLabelLData.left = new FormAttachment( 0, 1000, 1 );
				maxLoadLabel.setLayoutData( loadLabelLData );
			}
			{
				maxLoadText = new Text( this, SWT.BORDER );
				FormData loadTextLData = new FormData();
				loadTextLData.width = 31;
				loadTextLData.height = 15;
				// The load field is placed only by proportions: on a 100 px tall composite it
				// spans from about 58 px (578/1000) to 74 px (744/1000) down.
				loadTextLData.left = new FormAttachment( 508, 1000, 0 );
				loadTextLData.right = new FormAttachment( 683, 1000, 0 );
				loadTextLData.top = new FormAttachment( 578, 1000, 0 );
				loadTextLData.bottom = new FormAttachment( 744, 1000, 0 );
				maxLoadText.setLayoutData( loadTextLData );
			}
			{
				maxLoadUnitLabel = new Label( this, SWT.NONE );
				FormData loadUnitLabelLData = new FormData();
				loadUnitLabelLData.width = 28;
				loadUnitLabelLData.height = 18;
				loadUnitLabelLData.right = new FormAttachment( 1000, 1000, -47 );
				loadUnitLabelLData.bottom = new FormAttachment( 1000, 1000, -35 );
				loadUnitLabelLData.top = new FormAttachment( 0, 1000, 74 );
				loadUnitLabelLData.left = new FormAttachment( 0, 1000, 170 );
				maxLoadUnitLabel.setLayoutData( loadUnitLabelLData );
				// Wraps the time unit label supplied by CommonsActivator in parentheses beside the
				// load field.
				maxLoadUnitLabel.setText( " (" + CommonsActivator.getTimeUnitLabel() + ")" ); //$NON-NLS-1$ //$NON-NLS-2$
			}
			layout();
			pack();
		} catch ( final Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the frequency, start date and max load from the model into the widgets and tags the
	 * model's type as "load"; a null model is ignored. The start date goes through toDateTime, so
	 * the picker shows midnight of that day. The load is written with LocaleHelper.formatDouble,
	 * the counterpart of the parseDouble call in getMaxLoad. Verifiers are added only after the
	 * texts are set, so the first fill is not checked by them.
	 */
	public void setModel( RecurrentTaskModel model ) {
		if ( model != null ) {
			model.setType( "load" );
			frequencyRepetitionText.setText( String.valueOf( model.getFrequencyRepetition() ) );
			frequencyPeriodCombo.setSelection( new StructuredSelection( model.getFrequencyPeriod() ) );
			startDateTimeCombo.setDateTime( model.getStartDate().toDateTime() );
			maxLoadText.setText( LocaleHelper.formatDouble( model.getMaxLoad(), 1 ) );
			if ( frequencyRepetitionTextListener == null && maxLoadTextListener == null) {
				setListener();
			}
		}
	}

	/**
	 * Runs initGUI so every widget exists before setModel is called.
	 */
	public LoadRecurrentTaskComposite( final Composite parent, final int style ) {
		super( parent, style );
		initGUI();

	}
	
	/**
	 * Replaces any earlier verifier on each field before adding a new one, so each field carries
	 * at most one: an IntegerVerifyListener on the frequency count and a DoubleVerifyListener on
	 * the load text.
	 */
	private void setListener() {
		if ( frequencyRepetitionTextListener != null) {
			frequencyRepetitionText.removeListener( SWT.Verify, frequencyRepetitionTextListener );
		}
		frequencyRepetitionTextListener = new IntegerVerifyListener( frequencyRepetitionText, false );
		frequencyRepetitionText.addListener( SWT.Verify, frequencyRepetitionTextListener );
		if ( maxLoadTextListener != null ) {
			maxLoadText.removeListener( SWT.Verify, maxLoadTextListener );
		}
		maxLoadTextListener = new DoubleVerifyListener( maxLoadText, false);
		maxLoadText.addListener( SWT.Verify, maxLoadTextListener );
	}


	/**
	 * Parses the frequency count with Integer.parseInt. A failure, such as an empty field, is
	 * logged and gives 0.
	 */
	public int getFrequencyRepetition() {
		if ( frequencyRepetitionText != null ) {
			final String text = frequencyRepetitionText.getText();
			if ( text != null ) {
				try {
					return Integer.parseInt( text );
				} catch ( final NumberFormatException e ) {
					logger.error( e );
				}
			}
		}
		return 0;
	}


	/**
	 * Returns the first selected element when it is a TimeUnit, otherwise null, including when
	 * nothing is selected.
	 */
	public TimeUnit getFrequencyPeriod() {
		if ( frequencyPeriodCombo != null ) {
			final ISelection selection = frequencyPeriodCombo.getSelection();
			if ( selection instanceof StructuredSelection ) {
				final Object o = ( (StructuredSelection) selection ).getFirstElement();
				if ( o instanceof TimeUnit ) {
					return (TimeUnit) o;
				}
			}
		}
		return null;
	}


	/**
	 * No end date widget exists in this form.
	 */
	public DateMidnight getEndDate() {
		return null;
	}


	/**
	 * Drops the time of day from the picker's value: a DateTime at 14:30 on a given day becomes
	 * that day's midnight in the same zone. A missing widget or an empty picker gives null.
	 */
	public DateMidnight getStartDate() {
		if ( startDateTimeCombo != null ) {
			final DateTime dateTime = startDateTimeCombo.getDateTime();
			if ( dateTime != null ) {
				return dateTime.toDateMidnight();
			}
		}
		return null;
	}


	/**
	 * This form has no repetition, duration count or duration unit, so these three methods return
	 * a fixed 0 or null.
	 */
	public int getRepetition() {
		return 0;
	}


	/**
	 * Reads the load text through LocaleHelper.parseDouble, matching the formatDouble call in
	 * setModel. A ParseException is logged and the method returns 0, so 0 also marks unreadable
	 * input.
	 */
	public double getMaxLoad() {
		if ( maxLoadText != null ) {
			final String text = maxLoadText.getText();
			if ( text != null ) {
				try {
					return LocaleHelper.parseDouble( text );
				} catch ( final ParseException e ) {
					logger.error( e );
				}
			}
		}
		return 0;
	}


	public TimeUnit getDurationPeriod() {
		return null;
	}


	public int getDurationRepetition() {
		return 0;
	}

}
