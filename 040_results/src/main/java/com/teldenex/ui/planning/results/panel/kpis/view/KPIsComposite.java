package com.teldenex.ui.planning.results.panel.kpis.view;

import com.teldenex.ui.planning.results.panel.kpis.model.KPIsModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The class <b>KPIsComposite</b> is a widget composite which contains one
 * <i>KPIsToolbarComposite</i> and one <i>KPIsContainerComposite</i>
 * 
 * @see Composite
 * @see KPIsToolbarComposite
 * @see KPIsContainerComposite
 */
public class KPIsComposite extends Composite
{
	/** The KPIs Container Composite */
	private KPIsContainerComposite kpisContainerComposite;
	/** The KPIs Toolbar Composite */
	private KPIsToolbarComposite toolbarComposite;

	/**
	 * Zero margins and spacing keep the toolbar and the container flush with each other and with
	 * this composite's edges.
	 */
	private void initGUI()
	{
		// creates the root layout
		final GridLayout thisLayout = new GridLayout();
		this.setLayout( thisLayout );
		thisLayout.marginWidth = 0;
		thisLayout.marginHeight = 0;
		thisLayout.horizontalSpacing = 0;
		thisLayout.verticalSpacing = 0;
		// **************************************
		{
			// creates the Toolbar Composite data
			final GridData toolbarData = new GridData();
			toolbarData.verticalAlignment = GridData.FILL;
			toolbarData.horizontalAlignment = GridData.FILL;
			toolbarData.grabExcessHorizontalSpace = true;
			// Only the container grabs vertical space, so the toolbar keeps its natural height and
			// the container takes the rest.
			toolbarData.grabExcessVerticalSpace = false;
			// *********************************************

			// creates the Toolbar Composite
			this.toolbarComposite = new KPIsToolbarComposite( this, SWT.BORDER );
			this.toolbarComposite.setLayoutData( toolbarData );
		}
		{
			// creates the KPI Container Composite data
			final GridData kpisContainerData = new GridData();
			kpisContainerData.verticalAlignment = GridData.FILL;
			kpisContainerData.horizontalAlignment = GridData.FILL;
			kpisContainerData.grabExcessHorizontalSpace = true;
			kpisContainerData.grabExcessVerticalSpace = true;
			// *****************************************************

			// creates the KPI Container Composite
			this.kpisContainerComposite = new KPIsContainerComposite( this, SWT.BORDER );
			this.kpisContainerComposite.setLayoutData( kpisContainerData );
		}
		this.layout();
	}

	/**
	 * Creates a new KPIs composite
	 */
	public KPIsComposite( final Composite parent, final int style )
	{
		super( parent, style );
		// Both children are created here; setModel dereferences them, so it relies on this running
		// first.
		this.initGUI();
	}

	/**
	 * A null model is ignored and nothing is updated. Otherwise the same model goes to the toolbar
	 * first, then the container.
	 */
	public void setModel( final KPIsModel kpisModel )
	{
		if ( kpisModel != null )
		{
			this.toolbarComposite.setModel( kpisModel );
			this.kpisContainerComposite.setModel( kpisModel );
		}
	}

	/**
	 * @return the KPIs Container Composite
	 */
	public KPIsContainerComposite getKPIsContainerComposite()
	{
		return kpisContainerComposite;
	}

	/**
	 * @return the KPI Toolbar Composite
	 * @see KPIsToolbarComposite
	 */
	public KPIsToolbarComposite getKPIsToolbarComposite()
	{
		return toolbarComposite;
	}

}
