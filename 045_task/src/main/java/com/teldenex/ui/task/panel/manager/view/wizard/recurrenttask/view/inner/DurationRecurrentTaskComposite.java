/*
 * Builds a form for the duration kind of recurrent task. It has a frequency row and a duration
 * row, each made of a count field and a time-unit combo. setModel copies a RecurrentTaskModel's
 * frequency and duration values into the four widgets, marks the model's type as "duration", and
 * on its first effective call attaches integer verifiers to both count fields. The getters read
 * the widgets back, turning an unparsable count into 0 and a missing unit selection into null. The
 * start date, end date, repetition and max load parts of IRecurrentTaskInnerComposite have no
 * widgets here and return null or 0. The constructor runs initGUI, so the widgets exist before
 * setModel writes straight into them.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.inner;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.IntegerVerifyListener;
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

public class DurationRecurrentTaskComposite extends Composite implements IRecurrentTaskInnerComposite {

	/**
	 * Static, so one logger serves every instance; it receives the NumberFormatException raised
	 * when a count field cannot be parsed.
	 */
	private static final Logger logger = Logger.getLogger( DurationRecurrentTaskComposite.class );
	private Label frequencyLabel;
	private Text frequencyRepetitionText;
	private ComboViewer frequencyPeriodCombo;

	private Label durationLabel;
	private Text durationRepetitionText;
	private ComboViewer durationPeriodcombo;

	/**
	 * Verify listeners for the two count fields. Both stay null until setModel first runs
	 * setListener, and setModel relies on that null state to attach them only once.
	 */
	private Listener				frequencyRepetitionTextlistener;
	private Listener				durationRepetitionTextlistener;

	/**
	 * Creates and places every child widget on a FormLayout. Each FormAttachment(n, 1000, offset)
	 * puts an edge at n/1000 of the composite's size plus offset pixels, so (0, 1000, 130) is 130
	 * px from the left and (1000, 1000, -97) is 97 px above the bottom. Any exception is printed
	 * and swallowed, so widgets created after the failing step stay null, which the getters' null
	 * checks tolerate.
	 */
	private void initGUI() {
		try {
			FormLayout compositeLayout = new FormLayout();
			this.setLayout( compositeLayout );
			{
				frequencyLabel = new Label( this, SWT.NONE );
				FormData frequencyLabelLData = new FormData();
				frequencyLabelLData.width = 121;
				frequencyLabelLData.height = 21;
				frequencyLabelLData.left = new FormAttachment( 0, 1000, 0 );
				frequencyLabelLData.top = new FormAttachment( 0, 1000, 11 );
				frequencyLabel.setLayoutData( frequencyLabelLData );
				frequencyLabel.setText( "  " + Messages.RecurrentTaskComposite_period_label ); //$NON-NLS-1$
			}
			{
				FormData frequencyRepetitionTextLData = new FormData();
				frequencyRepetitionTextLData.width = 19;
				frequencyRepetitionTextLData.height = 16;
				frequencyRepetitionTextLData.left = new FormAttachment( 0, 1000, 130 );
				frequencyRepetitionTextLData.bottom = new FormAttachment( 1000, 1000, -97 );
				frequencyRepetitionTextLData.right = new FormAttachment( 1000, 1000, -84 );
				frequencyRepetitionTextLData.top = new FormAttachment( 0, 1000, 8 );
				frequencyRepetitionText = new Text( this, SWT.BORDER );
				frequencyRepetitionText.setLayoutData( frequencyRepetitionTextLData );
			}
			{
				FormData frequencyPeriodComboLData = new FormData();
				frequencyPeriodComboLData.width = 56;
				frequencyPeriodComboLData.height = 23;
				frequencyPeriodComboLData.right = new FormAttachment( 1002, 1000, 0 );
				frequencyPeriodComboLData.bottom = new FormAttachment( 248, 1000, 0 );
				frequencyPeriodComboLData.left = new FormAttachment( 0, 1000, 162 );
				frequencyPeriodComboLData.top = new FormAttachment( 0, 1000, 8 );
				frequencyPeriodCombo = new ComboViewer( this, SWT.BORDER );
				frequencyPeriodCombo.getControl().setLayoutData( frequencyPeriodComboLData );
				frequencyPeriodCombo.setContentProvider( new ComboContentProvider() );
				// Shows each combo entry by the TimeUnit's name field; the cast holds because the
				// input built below contains only TimeUnit values. The listener and dispose
				// methods are empty because this provider holds no resources and never changes
				// labels.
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
				// Offers every TimeUnit except QUARTER_DAY and HOUR, ordered by
				// TimeUnitComparator; the same list is built again for the duration combo.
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
				durationLabel = new Label( this, SWT.NONE );
				FormData durationLabelLData = new FormData();
				durationLabelLData.width = 125;
				durationLabelLData.height = 17;
				// Proportional attachments: on a 100 px tall composite the label spans from about
				// 34 px (342/1000) to 47 px (476/1000) down.
				durationLabelLData.left = new FormAttachment( 6, 1000, 0 );
				durationLabelLData.right = new FormAttachment( 516, 1000, 0 );
				durationLabelLData.top = new FormAttachment( 342, 1000, 0 );
				durationLabelLData.bottom = new FormAttachment( 476, 1000, 0 );
				durationLabel.setLayoutData( durationLabelLData );
				durationLabel.setText( "  " + Messages.DurationRecurrentTaskComposite_duration ); //$NON-NLS-1$
			}
			{
				// Places the duration count field 32 px below the frequency count field (top
				// offset 40 against 8), with the same left offset and right inset.
				FormData loadMaxTextLData = new FormData();
				loadMaxTextLData.width = 19;
				loadMaxTextLData.height = 16;
				loadMaxTextLData.top = new FormAttachment( 0, 1000, 40 );
				loadMaxTextLData.left = new FormAttachment( 0, 1000, 130 );
				loadMaxTextLData.bottom = new FormAttachment( 1000, 1000, -65 );
				loadMaxTextLData.right = new FormAttachment( 1000, 1000, -84 );
				durationRepetitionText = new Text( this, SWT.BORDER );
				durationRepetitionText.setLayoutData( loadMaxTextLData );
			}
			{
				FormData durationPeriodcomboLdata = new FormData();
				durationPeriodcomboLdata.width = 56;
				durationPeriodcomboLdata.height = 23;
				durationPeriodcomboLdata.right = new FormAttachment( 1000, 1000, 0 );
				durationPeriodcomboLdata.bottom = new FormAttachment( 1000, 1000, -64 );
				durationPeriodcomboLdata.left = new FormAttachment( 0, 1000, 162 );
				durationPeriodcomboLdata.top = new FormAttachment( 0, 1000, 40 );
				durationPeriodcombo = new ComboViewer( this, SWT.BORDER );
				durationPeriodcombo.getControl().setLayoutData( durationPeriodcomboLdata );
				durationPeriodcombo.setContentProvider( new ComboContentProvider() );
				durationPeriodcombo.setLabelProvider( new ILabelProvider() {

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
				final List<TimeUnit> input = new LinkedList<TimeUnit>();
				for ( final TimeUnit unit : TimeUnit.values() ) {
					if ( !( unit.equals( TimeUnit.QUARTER_DAY ) || unit.equals( TimeUnit.HOUR ) ) ) {
						input.add( unit );
					}
				}
				Collections.sort( input, new TimeUnitComparator() );
				durationPeriodcombo.setInput( input.toArray() );
			}
			// Lays the children out, then resizes the composite to its preferred size.
			this.layout();
			this.pack();
		} catch ( final Exception e ) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Attaches an IntegerVerifyListener to each count field, first removing any listener from an
	 * earlier call so each field carries at most one.
	 */
	private void setListener() {
		if ( frequencyRepetitionTextlistener != null ) {
			frequencyRepetitionText.removeListener( SWT.Verify, frequencyRepetitionTextlistener );
		}
		frequencyRepetitionTextlistener = new IntegerVerifyListener( frequencyRepetitionText, false );
		frequencyRepetitionText.addListener( SWT.Verify, frequencyRepetitionTextlistener );
		if ( durationRepetitionTextlistener != null ) {
			durationRepetitionText.removeListener( SWT.Verify, durationRepetitionTextlistener );
		}
		durationRepetitionTextlistener = new IntegerVerifyListener( durationRepetitionText, false );
		durationRepetitionText.addListener( SWT.Verify, durationRepetitionTextlistener );
	}

	/**
	 * Builds all widgets during construction, so the fields are set before any setModel call.
	 */
	public DurationRecurrentTaskComposite( final Composite parent, final int style ) {
		super( parent, style );
		initGUI();
	}

	/**
	 * Copies the model into the widgets and tags the model's type as "duration"; a null model is
	 * ignored. Verifiers are attached only after the texts are set, so on the first call the
	 * Verify events fired by setText run before any verifier exists. Later calls find the
	 * listeners already set and skip setListener, and their setText calls pass through the
	 * verifiers.
	 */
	public void setModel( RecurrentTaskModel model ) {
		if ( model != null ) {
			model.setType( "duration" );
			frequencyRepetitionText.setText( String.valueOf( model.getFrequencyRepetition() ) );
			frequencyPeriodCombo.setSelection( new StructuredSelection( model.getFrequencyPeriod() ) );
			durationRepetitionText.setText( String.valueOf( model.getDurationRepetition() ) );
			durationPeriodcombo.setSelection( new StructuredSelection( model.getDurationPeriod() ) );
			if ( durationRepetitionTextlistener == null && frequencyRepetitionTextlistener == null ) {
				setListener();
			}
		}
	}


	/**
	 * Parses the frequency count as a decimal int. Text that Integer.parseInt rejects, such as an
	 * empty field or "12a", is logged and yields 0, so 0 also stands for unreadable input.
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
	 * Returns the first selected element when it is a TimeUnit. With no selection, getFirstElement
	 * gives null and the method returns null.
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
	 * This form has no start date, end date, repetition or max load widgets, so these four
	 * interface methods return a fixed null or 0.
	 */
	public DateMidnight getEndDate() {
		return null;
	}


	public DateMidnight getStartDate() {
		return null;
	}


	public int getRepetition() {
		return 0;
	}


	public double getMaxLoad() {
		return 0;
	}


	/**
	 * Same parsing as getFrequencyRepetition, applied to the duration count field: "7" gives 7,
	 * while an empty field is logged and gives 0.
	 */
	public int getDurationRepetition() {
		if ( durationRepetitionText != null ) {
			final String text = durationRepetitionText.getText();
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
	 * Mirrors getFrequencyPeriod for the duration combo; null when nothing is selected.
	 */
	public TimeUnit getDurationPeriod() {
		if ( durationPeriodcombo != null ) {
			final ISelection selection = durationPeriodcombo.getSelection();
			if ( selection instanceof StructuredSelection ) {
				final Object o = ( (StructuredSelection) selection ).getFirstElement();
				if ( o instanceof TimeUnit ) {
					return (TimeUnit) o;
				}
			}
		}
		return null;
	}

}
