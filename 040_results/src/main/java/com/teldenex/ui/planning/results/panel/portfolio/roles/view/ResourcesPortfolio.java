package com.teldenex.ui.planning.results.panel.portfolio.roles.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.planning.results.panel.portfolio.roles.controller.ResourcesPortfolioController;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.ResourcesPortfolioModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * The ResourcesPortfolio is a Composite which holds a toolbar and the single role, multi role histogram
 * and multi role charts of the Portfolio simulation.
 */
public class ResourcesPortfolio extends Composite
{

	/** The controller. */
	private ResourcesPortfolioController controller;

	/** The toolbar. */
	private ResourcesPortfolioToolbar toolbar;

	/** The chartsComposite. */
	private Composite chartsComposite;

	/** The vertical sash used to decompose the view. */
	private SashForm verticalSashForm;

	/** The horizontal sash used to decompose the view. */
	private SashForm innerHorzSashForm;

	/** The <code>SingleRoleTrackerComposite</code> contained by this view. */
	private SingleRoleTrackerComposite srtc;

	/** The <code>MultiRoleTrackerComposite</code> contained by this view. */
	private MultiRoleTrackerComposite mrtc;

	/** The <code>MultiRoleHistogramTrackerComposite</code> contained by this view. */
	private MultiRoleHistogramTrackerComposite mrhtc;

	/** The logger. */
	private final static Logger logger = Logger.getLogger(ResourcesPortfolio.class);

	/**
	 * Instantiates a new resources portfolio view.
	 * 
	 * @param parent the parent
	 * @param swtStyle the SWT style
	 */
	public ResourcesPortfolio(final Composite parent, final int swtStyle)
	{
		super(parent, swtStyle);

		initGUI();
	}

	/**
	 * Initializes the GUI.
	 */
	private void initGUI()
	{
		// Widget tree: the toolbar row sits above chartsComposite. Inside it, a vertical sash
		// holds the single role and histogram charts side by side on top and the multi role chart
		// below.
		try
		{
			// Layout
			final GridLayout thisLayout = new GridLayout();
			// Zero margins let the toolbar and charts reach the edges.
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			setLayout(thisLayout);

			// ToolBar
			{
				toolbar = new ResourcesPortfolioToolbar(this, SWT.NONE);
				// No vertical grab, so the toolbar keeps its preferred height and the charts take
				// the rest.
				final GridData toolbarLayoutData = new GridData(SWT.FILL, SWT.FILL, true, false);
				toolbar.setLayoutData(toolbarLayoutData);
			}

			// Charts composite
			{
				// Only the charts live under this composite, so the toolbar's print action, which
				// images it, leaves the toolbar out.
				chartsComposite = new Composite(this, SWT.NONE);
				GridLayout chartsCompositeLayout = new GridLayout();
				chartsCompositeLayout.marginHeight = 0;
				chartsCompositeLayout.marginWidth = 0;
				chartsComposite.setLayout(chartsCompositeLayout);
				GridData chartsCompositeGData = new GridData();
				chartsCompositeGData.horizontalAlignment = GridData.FILL;
				chartsCompositeGData.verticalAlignment = GridData.FILL;
				chartsCompositeGData.grabExcessVerticalSpace = true;
				chartsCompositeGData.grabExcessHorizontalSpace = true;
				chartsComposite.setLayoutData(chartsCompositeGData);
			}

			// Vertical SashForm
			{
				verticalSashForm = new SashForm(chartsComposite, SWT.NONE);
				verticalSashForm.setOrientation(SWT.VERTICAL);
				GridData verticalSashFormLData = new GridData();
				verticalSashFormLData.horizontalAlignment = GridData.FILL;
				verticalSashFormLData.verticalAlignment = GridData.FILL;
				verticalSashFormLData.grabExcessVerticalSpace = true;
				verticalSashFormLData.grabExcessHorizontalSpace = true;
				verticalSashForm.setLayoutData(verticalSashFormLData);
			}

			// Horizontal SashForm
			{
				// Created first, so it becomes the top pane of the vertical sash.
				innerHorzSashForm = new SashForm(verticalSashForm, SWT.NONE);
				innerHorzSashForm.setOrientation(SWT.HORIZONTAL);
				GridData horzSashFormLData = new GridData();
				horzSashFormLData.horizontalAlignment = GridData.FILL;
				horzSashFormLData.verticalAlignment = GridData.FILL;
				horzSashFormLData.grabExcessVerticalSpace = true;
				horzSashFormLData.grabExcessHorizontalSpace = true;
				innerHorzSashForm.setLayoutData(horzSashFormLData);
			}

			// Single Role
			{
				srtc = new SingleRoleTrackerComposite(innerHorzSashForm, SWT.NONE);
			}

			// Multi Role Histogram
			{
				mrhtc = new MultiRoleHistogramTrackerComposite(innerHorzSashForm, SWT.NONE);
			}

			// The weights array must have one entry per sash child, here two. The top row is split
			// in equal halves.
			innerHorzSashForm.setWeights(new int[] { 1, 1 });

			// Multi Role
			{
				// Second child of the vertical sash, so it takes the bottom pane.
				mrtc = new MultiRoleTrackerComposite(verticalSashForm, SWT.NONE);
			}
			// Top row gets one third of the height and the multi role chart two thirds. For
			// example, 600 px gives 200 and 400.
			verticalSashForm.setWeights(new int[] { 1, 2 });

			layout();
		}
		catch(final Exception e)
		{
			// Fields created after a failing step stay null, so the getters below may return null.
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Sets the model, creating the controller on first use.
	 * 
	 * @param model the model
	 */
	public void setModel(final ResourcesPortfolioModel model)
	{
		// A null model is ignored. The first non-null model creates the controller, and later ones
		// go to controller.setModel.
		if (model != null)
		{
			if (controller == null)
			{
				controller = new ResourcesPortfolioController(this, model);
			}
			else
			{
				controller.setModel(model);
			}
		}
	}

	/**
	 * Gets the resources portfolio toolbar.
	 * 
	 * @return the portfolio toolbar
	 */
	public ResourcesPortfolioToolbar getResourcesPortfolioToolbar()
	{
		return toolbar;
	}

	/**
	 * @return the chartsComposite
	 */
	public Composite getChartsComposite()
	{
		return chartsComposite;
	}

	/**
	 * Gets the resources portfolio controller.
	 * 
	 * @return the portfolio controller
	 */
	public ResourcesPortfolioController getController()
	{
		// Null until setModel has received a non-null model.
		return controller;
	}

	/**
	 * Gets the portfolio single tracker.
	 * 
	 * @return the portfolio single tracker
	 */
	public SingleRoleTrackerComposite getRoleTrackerComposite()
	{
		return srtc;
	}

	/**
	 * Gets the portfolio multi tracker.
	 * 
	 * @return the portfolio multi tracker
	 */
	public MultiRoleTrackerComposite getMultiRoleTrackerComposite()
	{
		return mrtc;
	}

	/**
	 * Gets the portfolio multi histogram tracker.
	 * 
	 * @return the portfolio multi histogram tracker
	 */
	public MultiRoleHistogramTrackerComposite getMultiRoleHistogramTrackerComposite()
	{
		return mrhtc;
	}
}
