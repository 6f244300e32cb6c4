/*
 * Shows the resources portfolio for its display part's context and rebuilds the portfolio model
 * only when the context's last planner changes. createUserInterface builds the ResourcesPortfolio
 * widget and hands it the current context. refresh compares the planner id with the one it
 * remembers. When they differ, it runs a UI job inside a JobDialog, and that job wraps the context
 * in a new ResourcesPortfolioModel for the panel.
 */
package com.teldenex.ui.planning.results.panel.portfolio.roles;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.model.ResourcesPortfolioModel;
import com.teldenex.ui.planning.results.panel.portfolio.roles.view.ResourcesPortfolio;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class RolePortfolioViewPanel extends ViewPanel<Context> 
{
	/** Logger */
	public static final Logger logger = Logger.getLogger(RolePortfolioViewPanel.class);

	/** Portfolio panel */
	private ResourcesPortfolio	panel = null;

	/** Last planner */
	private String plannerID;

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected Composite createUserInterface(Composite composite, int style)
	{
		panel = new ResourcesPortfolio(composite, style);
		inputChanged(getDisplayPart().getContext());
		return panel;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected void	dispose()
	{
		if (panel != null)
			panel.dispose();

		panel = null;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected void	refresh(Context context)
	{
		if (getModel().getLastPlanner() != null)
		{		
			logger.info(getModel().getLastPlanner().getId());
			// plannerID starts null, so the first non-null planner always triggers a rebuild, and
			// later refreshes with the same planner id do nothing.
			if (!getModel().getLastPlanner().getId().equals(plannerID)) 
			{						
				plannerID = getModel().getLastPlanner().getId();
				SWTJob job = new SWTJob(Messages.RolePortfolioViewPanel_refreshing_job, panel.getShell())
				{
					@Override
					public void runInUI()
					{
						// The job runs later on the UI thread, and by then dispose may have set
						// the panel to null; in that case the job does nothing.
						if (panel != null)
						{
							ResourcesPortfolioModel model = new ResourcesPortfolioModel(RolePortfolioViewPanel.this.getModel());
							panel.setModel(model);					
						}
					}
				};			

				JobDialog dialog = new JobDialog(panel.getShell());
				dialog.run(new JobFolder(Messages.RolePortfolioViewPanel_refreshing_job, new Job[] {job}));
			}
		}
	}
	
	/**
	 * Gets the context of the associated display part casted as a Context.
	 * 
	 * @return the {@link Context}
	 */
	private Context	getModel()
	{
		return getDisplayPart().getContext();
	}

}
