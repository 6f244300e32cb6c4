package com.teldenex.ui.planning.results.panel.kpis.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.planning.results.panel.kpis.controller.KPIsToolbarController;
import com.teldenex.ui.planning.results.panel.kpis.model.KPIsModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The class <b>KPIsToolbarComposite</b> is a widget composite which contains a
 * <i>Toolbar</i>.
 * 
 * @see Composite
 */
public class KPIsToolbarComposite extends Composite
{

	/** The Logger object */
	private static final Logger logger = Logger.getLogger( KPIsToolbarComposite.class );
	/** The toolbar controller */
	private KPIsToolbarController controller;
	/** The KPIs Model */
	private KPIsModel model;
	/** The Tool Bar Composite */
	private Composite toolBarComposite;
	/** The Tool Bar */
	private ToolBar toolbar;
	/** The print tool item */
	private ToolItem printToolItem;
	/** The start date Label */
	private Label startLb;
	/** The apply Button */
	private Button applyBtn;
	/** The end date Label */
	private Label endLb;
	/** The start Datetime ComboBox */
	private DateTimeCombo startDateTimeCombo;
	/** The end Datetime ComboBox */
	private DateTimeCombo endDateTimeCombo;
	/** The date Composite */
	private Composite datesComposite;
	/** The help tool item */
	private ToolItem helpToolItem;
	/** video help composite */
	private HelpVideoSWTButton helpVideoButton;

	/**
	 * Builds one 27-pixel strip with three columns: toolbar, help video button and the dates row.
	 * Any exception is logged, printed and shown in a dialog. Controls after the failing step stay
	 * null, which the null checks in setModel and the date getters allow for.
	 */
	private void initGUI()
	{
		try
		{
			// creates the main data for this composite
			final GridLayout mainLayout = new GridLayout();
			mainLayout.marginHeight = 0;
			mainLayout.marginWidth = 0;
			this.setLayout( mainLayout );
			// ********************************************
			// creates the title Composite
			this.toolBarComposite = new Composite( this, SWT.NONE );

			final GridLayout titleLayout = new GridLayout();
			titleLayout.numColumns = 3;
			titleLayout.verticalSpacing = 0;
			titleLayout.marginWidth = 0;
			titleLayout.marginHeight = 0;
			titleLayout.horizontalSpacing = 0;

			final GridData titleData = new GridData();
			titleData.horizontalAlignment = GridData.FILL;
			titleData.heightHint = 27;
			toolBarComposite.setLayoutData( titleData );
			toolBarComposite.setLayout( titleLayout );
			// *********************************************
			{

				// creates the title of the Composite
				final GridData titleLabelData = new GridData();
				titleLabelData.horizontalAlignment = GridData.CENTER;

				// ***********************************
				{
					// creates the Toolbar
					final GridData toolbarData = new GridData();
					toolbarData.horizontalAlignment = GridData.FILL;
					toolbarData.verticalAlignment = GridData.FILL;

					toolbar = new ToolBar( toolBarComposite, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL );

					toolbar.setLayoutData( toolbarData );

					printToolItem = new ToolItem( toolbar, SWT.NONE );
					printToolItem.setImage( TIcon.PRINT_PNG.image() );
					printToolItem.setToolTipText( Messages.KPIsToolbarComposite_print );

					// The separator and help item exist only when the current product has help
					// enabled; otherwise helpToolItem stays null.
					if( TeldeNex.getCurrentProduct().isHelp() )
					{
						new ToolItem( toolbar, SWT.SEPARATOR );
						helpToolItem = new ToolItem( toolbar, SWT.NONE );
						helpToolItem.setImage( TIcon.HELP_PNG.image() );
						helpToolItem.setToolTipText( ProjectManagerDic.PROJECT_MANAGER_ACTION_HELP );
					}

					// Occupies the strip's second column, between the toolbar and the dates row.
					helpVideoButton = new HelpVideoSWTButton( toolBarComposite, SWT.NONE, "http://www.product-help.example/videosoft/show.php?id=KPIs" );
				}

			}
			// *******************************
			// creates the date combos of the Composite
			final GridData datesCompositeData = new GridData();
			datesCompositeData.horizontalAlignment = GridData.FILL;

			// **********************************************
			datesComposite = new Composite( toolBarComposite, SWT.NONE );

			final GridLayout datesLayout = new GridLayout();
			datesLayout.horizontalSpacing = 10;
			datesLayout.marginHeight = 0;
			datesLayout.marginWidth = 0;
			datesLayout.verticalSpacing = 0;
			// Five columns hold start label, start combo, end label, end combo and apply button on
			// a single row.
			datesLayout.numColumns = 5;
			datesComposite.setLayout( datesLayout );
			datesComposite.setLayoutData( datesCompositeData );
			datesComposite.setVisible( true );

			startLb = new Label( datesComposite, SWT.NONE );
			final GridData startLbData = new GridData();
			startLb.setLayoutData( startLbData );
			startLb.setText( Messages.KPIsToolbarComposite_start_Date );

			final GridData startComboData = new GridData();
			// The layout sizes the combo from these hints. The setSize call below only matters
			// until the first layout pass.
			startComboData.widthHint = 95;
			startComboData.heightHint = 15;
			startDateTimeCombo = new DateTimeCombo( datesComposite, SWT.BORDER );
			startDateTimeCombo.setDateFormat( LocaleHelper.getDatePattern() );
			startDateTimeCombo.setLayoutData( startComboData );
			startDateTimeCombo.setSize( 95, 15 );
			startDateTimeCombo.setBackground( TColor.WHITE.color() );

			endLb = new Label( datesComposite, SWT.NONE );
			final GridData endLbData = new GridData();
			endLb.setLayoutData( endLbData );
			endLb.setText( Messages.KPIsToolbarComposite_end_Date );

			final GridData endComboData = new GridData();
			endComboData.widthHint = 95;
			endComboData.heightHint = 15;

			endDateTimeCombo = new DateTimeCombo( datesComposite, SWT.BORDER );
			endDateTimeCombo.setDateFormat( LocaleHelper.getDatePattern() );
			endDateTimeCombo.setLayoutData( endComboData );
			endDateTimeCombo.setSize( 95, 15 );
			endDateTimeCombo.setBackground( TColor.WHITE.color() );

			applyBtn = new Button( datesComposite, SWT.PUSH | SWT.CENTER );
			final GridData applyData = new GridData();
			applyBtn.setLayoutData( applyData );
			applyBtn.setText( Messages.KPIsToolbarComposite_apply );

			this.layout();
		}
		catch ( final Exception e )
		{
			logger.error( "exception error", e );
			e.printStackTrace();
			ExceptionHandler.showDialog( e, e.getMessage() );
		}
	}

	/**
	 * Called only on the first setModel; later models are handed to the controller as they come.
	 */
	private void createController( final KPIsModel model )
	{
		controller = new KPIsToolbarController( this, model );
	}

	/**
	 * A new KPIToolbar Composite is constructed following the parameters
	 */
	public KPIsToolbarComposite( final Composite parent, final int style )
	{
		super( parent, style );
		this.initGUI();
	}

	/**
	 * The model field and the controller's model are replaced on every call, but the controller is
	 * created only once. The date combos are filled only when the model and its interval are both
	 * non-null.
	 */
	public void setModel( final KPIsModel model )
	{
		this.model = model;

		// creates the controller
		if ( controller == null )
		{
			this.createController( model );
		}
		else
		{
			controller.setModel( model );
		}

		if ( model != null )
		{
			final Interval kpisInterval = model.getInterval();
			// updates interval combos values
			if ( kpisInterval != null )
			{
				// Deferred to the UI thread of the default display. The interval is captured now,
				// so several quick calls are applied in the order they were made.
				Display.getDefault().asyncExec( new Runnable()
				{
					@Override
					public void run()
					{
						if ( startDateTimeCombo != null && !startDateTimeCombo.isDisposed() )
							startDateTimeCombo.setDateTime( kpisInterval.getStart() );
						if ( endDateTimeCombo != null && !endDateTimeCombo.isDisposed() )
							endDateTimeCombo.setDateTime( kpisInterval.getEnd() );
					}
				} );
			}
		}
	}

	/**
	 * @return The KPIsComposite
	 */
	public KPIsComposite getKPIsComposite()
	{
		// Null when this toolbar is placed under any parent other than a KPIsComposite.
		final Composite parent = getParent();
		if ( parent instanceof KPIsComposite )
			return ( KPIsComposite ) parent;
		else
			return null;
	}

	public ToolItem getPrintToolItem()
	{
		return printToolItem;
	}

	/**
	 * @return the start Datetime Control
	 */
	public DateTimeCombo getStartDateTimeCombo()
	{
		return startDateTimeCombo;

	}

	/**
	 * @return the start date, or null if the start combo is missing or disposed
	 */
	public DateTime getStartDate()
	{
		if ( startDateTimeCombo != null && !startDateTimeCombo.isDisposed() )
		{
			return startDateTimeCombo.getDateTime();
		}
		else
		{
			return null;
		}

	}

	public DateTimeCombo getEndDateTimeCombo()
	{
		return endDateTimeCombo;
	}

	/**
	 * @return the end date, or null if the end combo is missing or disposed
	 */
	public DateTime getEndDate()
	{
		if ( endDateTimeCombo != null && !endDateTimeCombo.isDisposed() )
		{
			return endDateTimeCombo.getDateTime();
		}
		else
		{
			return null;
		}
	}

	public Button getApplyButton()
	{
		return applyBtn;
	}
}
