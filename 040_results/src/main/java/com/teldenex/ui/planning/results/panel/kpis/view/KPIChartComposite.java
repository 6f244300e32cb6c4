/*
 * Shows one KPI as a pie chart below a button that opens a details dialog for the same KPI. The
 * constructor fixes the KPI type, planner and interval that the dialog will use, and builds an
 * empty chart area. The chart itself appears only after setModel, which creates it on the first
 * call and swaps its model on later calls.
 */
package com.teldenex.ui.planning.results.panel.kpis.view;

import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.ui.chart.ChartFactory;
import com.teldenex.rcp.simulations.ui.chart.PieChart;
import com.teldenex.services.manager.planner.KPIsManager;
import com.teldenex.ui.planning.results.panel.kpis.delegate.KPIChartDelegate;
import com.teldenex.ui.planning.results.panel.kpis.details.view.KPIDetailsDialog;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.Interval;

/**
 * The class <b>KPIChartComposite</b> is a widget composite which contains a
 * <i>PieChart</i>
 * 
 * @see Composite
 * @see PieChart
 */
public class KPIChartComposite extends Composite
{
	/** The Logger object */
	private static final Logger logger = Logger.getLogger( KPIChartComposite.class );
	/** The KPI Type */
	private final Class kpiType;
	/** The Resource Planner */
	private final ResourcePlanner planner;
	/** The interval */
	private final Interval interval;
	/** The composite */
	private final Composite composite;
	/** The Pie Chart component */
	private PieChart pieChart;
	/** The button to open KPI details dialog */
	private Button detailsBtn;

	/**
	 * Left empty so that SWT's subclass check never rejects this class.
	 */
	@Override
	protected void checkSubclass()
	{}

	public KPIChartComposite( final Composite parent, final Class kpiType, final ResourcePlanner planner, final Interval interval, final int style )
	{
		super( parent, style );
		logger.info( "creates a PieChartComposite : " + kpiType.getSimpleName() );
		this.kpiType = kpiType;
		this.planner = planner;
		this.interval = interval;

		this.setLayout( new GridLayout() );
		// INHERIT_FORCE makes the button and the chart area take this composite's background, so
		// the colour of the parent shows through behind the chart.
		this.setBackgroundMode( SWT.INHERIT_FORCE );

		// creates details button
		detailsBtn = new Button( this, SWT.NONE );
		final GridData detailsBtnData = new GridData();
		detailsBtn.setLayoutData( detailsBtnData );
		detailsBtn.setText( Messages.KPIChartComposite_details_btn );
		detailsBtn.setSize( 60, 20 );
		detailsBtn.addSelectionListener( new SelectionAdapter()
		{
			@Override
			public void widgetSelected( final SelectionEvent event )
			{
				// open KPI details dialog
				final KPIDetailsDialog dialog = new KPIDetailsDialog( getShell(), Messages.KPIChartComposite_details_dialog, kpiType, planner, interval );
				dialog.open();
			}
		} );

		// creates composite that contains the chart
		this.composite = new Composite( this, SWT.NONE );
		final GridData chartData = new GridData( SWT.FILL, SWT.FILL, true, true );
		// A fixed preferred height for the chart area; because the area fills and grabs space both
		// ways, it still grows with the parent.
		chartData.heightHint = 209;
		composite.setLayoutData( chartData );
		composite.setLayout( new FillLayout() );
	}

	@Override
	public void dispose()
	{
		super.dispose();
	}

	public void setModel( final KPIChartDelegate delegate, final KPIsManager kpisManager )
	{
		// shows charts
		if ( delegate != null )
		{
			// The first call builds the chart inside the fill-layout area. Later calls reuse that
			// chart so that a second chart is never stacked beside the first.
			if ( pieChart == null )
			{
				pieChart = ChartFactory.createPieChart( composite, delegate.getPieChartModel( kpisManager ) );
			}
			else
			{
				pieChart.setModel( delegate.getPieChartModel( kpisManager ) );
			}

		}
		else
		{
			// A null delegate leaves any existing chart shown unchanged.
			logger.warn( "model == null" );
		}
	}

}
