/*
 * Lays out the pie charts for nine KPI types in a three-column grid of equal-width cells, rebuilt
 * from scratch on each setModel. setModel disposes every chart from the previous model, asks the
 * planner for one KPIs manager, hands it to all nine charts, then lays out again. Each chart goes
 * through createKPIComposite, which returns null and adds no widget when the model lacks a context
 * or planner, the delegate gives no pie model or no series, or an exception occurs. Otherwise
 * createChartComposite builds and fills a KPIChartComposite. createTextComposite builds a text
 * view from a text delegate in the same way.
 */
package com.teldenex.ui.planning.results.panel.kpis.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.kpi.GoalsKPI;
import com.teldenex.rcp.simulations.model.services.kpi.LostDaysKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ProjectCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ResourceUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.RoleUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.SkillUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskVolumeKPI;
import com.teldenex.rcp.simulations.model.services.kpi.VelocityKPI;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.ui.chart.model.PieChartModel;
import com.teldenex.services.manager.planner.KPIsManager;
import com.teldenex.ui.planning.results.panel.kpis.delegate.KPIChartDelegate;
import com.teldenex.ui.planning.results.panel.kpis.delegate.KPITextDelegate;
import com.teldenex.ui.planning.results.panel.kpis.model.KPIsModel;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.Interval;

/**
 * The class <b>KPIsContainerComposite</b> is a widget composite which contains
 * KPIs charts
 * 
 * @see Composite
 * @see KPITextComposite , KPIChartComposite
 */
public class KPIsContainerComposite extends Composite
{
	/** The logger object */
	public static final Logger logger = Logger.getLogger( KPIsContainerComposite.class );
	/** The Projects KPI composite */
	private Composite projects;
	/** The Tasks KPI composite */
	private Composite tasks;
	/** The Volumes KPI composite */
	private Composite volumes;
	/** The Velocity KPI composite */
	private Composite velocity;
	/** The Role Usage composite */
	private Composite roleUsage;
	/** The Skill Usage composite */
	private Composite skillUsage;
	/** The Resource Usage composite */
	private Composite resourceUsage;
	/** The Lost Days composite */
	private Composite lostDays;
	/** The Goals composite */
	private Composite goals;

	/**
	 * This method build the Pie Chart component
	 * 
	 * @param kpiType
	 * @param resourcePlanner
	 * @param model
	 * @param manager
	 * @return The Chart composite
	 */
	private Composite createKPIComposite( final Class< ? > kpiType, final ResourcePlanner resourcePlanner, final KPIsModel model, final KPIsManager manager )
	{
		// Any exception, including one thrown by the delegate, is logged and ends as null, so one
		// failing KPI does not stop the others from being built.
		try
		{
			// we do not create charts when context is not initialized
			if ( model == null || model.getContext() == null || model.getPlanner() == null )
				return null;

			// The delegate is given this container's background colour, which is the white set in
			// the constructor.
			final KPIChartDelegate delegate = new KPIChartDelegate( kpiType, model, getBackground() );
			// The pie model is built here only to test it; KPIChartComposite.setModel asks the
			// delegate for it again with the same manager.
			final PieChartModel pieChartModel = delegate.getPieChartModel( manager );
			if ( pieChartModel == null )
			{
				logger.error( "Pie Chart Model == null" );
				return null;
			}
			final Collection pieSeries = pieChartModel.getPieSeries();
			// A KPI with no series takes no grid cell at all, so the charts after it move up one
			// cell.
			if ( pieSeries == null || pieSeries.isEmpty() )
			{
				logger.error( "Pie Series == null OR Empty" );
				return null;
			}
			else
			{
				return createChartComposite( kpiType, resourcePlanner, delegate, model.getInterval(), manager );
			}
		}
		catch ( final Exception e )
		{
			logger.error( e );
		}
		return null;
	}

	private KPIChartComposite createChartComposite( final Class< ? > kpiType, final ResourcePlanner resourcePlanner, final KPIChartDelegate delegate, final Interval interval,
			final KPIsManager manager )
	{
		final KPIChartComposite kpiComposite = new KPIChartComposite( this, kpiType, resourcePlanner, interval, SWT.NONE );
		// Fill and grab both ways so that each chart takes a full equal-width cell of the
		// three-column grid.
		final GridData kpiData = new GridData( SWT.FILL, SWT.FILL, true, true );
		kpiComposite.setLayoutData( kpiData );
		// Replaces the GridLayout set in the KPIChartComposite constructor with one that has no
		// margins.
		final GridLayout kpiLayout = new GridLayout();
		kpiLayout.marginWidth = 0;
		kpiLayout.marginHeight = 0;
		kpiComposite.setLayout( kpiLayout );

		// The chart exists only after this call; before it, the composite holds just the details
		// button and an empty area.
		kpiComposite.setModel( delegate, manager );
		return kpiComposite;
	}

	private KPITextComposite createTextComposite( final KPITextDelegate delegate )
	{
		// Built the same way as a chart cell: it fills a whole grid cell and has a margin-free
		// layout.
		final KPITextComposite kpiComposite = new KPITextComposite( this, SWT.NONE );
		final GridData kpiData = new GridData( SWT.FILL, SWT.FILL, true, true );
		kpiComposite.setLayoutData( kpiData );
		final GridLayout kpiLayout = new GridLayout();
		kpiLayout.marginWidth = 0;
		kpiLayout.marginHeight = 0;
		kpiComposite.setLayout( kpiLayout );
		kpiComposite.setModel( delegate );
		return kpiComposite;
	}

	private void initGUI()
	{
		// creates the root layout
		final GridLayout mainLayout = new GridLayout();
		// Children fill the three columns row by row in creation order. For example, nine charts
		// make three rows, and if two are skipped the remaining seven fall into rows of 3, 3 and
		// 1.
		mainLayout.numColumns = 3;
		mainLayout.makeColumnsEqualWidth = true;
		this.setLayout( mainLayout );
		this.setBackgroundMode( SWT.INHERIT_FORCE );
	}

	/**
	 * Allocate KPI Container Composite
	 * 
	 * @param parent
	 * @param style
	 */
	public KPIsContainerComposite( final Composite parent, final int style )
	{
		super( parent, style );
		// Set before initGUI, whose INHERIT_FORCE passes this white down to every chart composite.
		this.setBackground( TColor.WHITE.color() );
		this.initGUI();
	}

	public void setModel( final KPIsModel kpisModel )
	{
		final ResourcePlanner resourcePlanner = kpisModel.getPlanner();
		// disposes the old composite
		if ( projects != null )
		{
			// The old charts must be removed before the new ones are added, or the grid would hold
			// both sets.
			projects.dispose();
			projects = null;
		}
		if ( tasks != null )
		{
			tasks.dispose();
			tasks = null;
		}
		if ( volumes != null )
		{
			volumes.dispose();
			volumes = null;
		}
		if ( velocity != null )
		{
			velocity.dispose();
			velocity = null;
		}
		if ( roleUsage != null )
		{
			roleUsage.dispose();
			roleUsage = null;
		}
		if ( resourceUsage != null )
		{
			resourceUsage.dispose();
			resourceUsage = null;
		}
		if ( skillUsage != null )
		{
			skillUsage.dispose();
			skillUsage = null;
		}
		if ( lostDays != null )
		{
			lostDays.dispose();
			lostDays = null;
		}
		if ( goals != null )
		{
			goals.dispose();
			goals = null;
		}

		// creates one KPI manager shared by all KPIs
		final KPIsManager kpisManager = resourcePlanner.createKPIsManager();

		// Creation order fixes grid position. When none are skipped, projects, tasks and volumes
		// fill the first row, and resource usage, lost days and velocity fill the second.
		projects = this.createKPIComposite( ProjectCountKPI.class, resourcePlanner, kpisModel, kpisManager );
		tasks = this.createKPIComposite( TaskCountKPI.class, resourcePlanner, kpisModel, kpisManager );
		volumes = this.createKPIComposite( TaskVolumeKPI.class, resourcePlanner, kpisModel, kpisManager );
		resourceUsage = this.createKPIComposite( ResourceUsageKPI.class, resourcePlanner, kpisModel, kpisManager );
		lostDays = this.createKPIComposite( LostDaysKPI.class, resourcePlanner, kpisModel, kpisManager );
		velocity = this.createKPIComposite( VelocityKPI.class, resourcePlanner, kpisModel, kpisManager );
		roleUsage = this.createKPIComposite( RoleUsageKPI.class, resourcePlanner, kpisModel, kpisManager );
		skillUsage = this.createKPIComposite( SkillUsageKPI.class, resourcePlanner, kpisModel, kpisManager );
		goals = this.createKPIComposite( GoalsKPI.class, resourcePlanner, kpisModel, kpisManager );

		// Children were disposed and added since the last layout; without this call the new charts
		// would not be positioned.
		this.layout();
	}
}
