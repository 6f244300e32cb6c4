/*
 * Runs report generation as a JFace wizard over a shared ReportWizardModel. addPages builds a
 * resource selection page only when the model already holds a resource-planning type, and then
 * adds the report options page. On finish, the options page copies its widget values into the
 * model, and the controller's runnable runs inside a progress dialog. The report is shown only
 * after that runnable ends without an exception.
 */
package com.teldenex.ui.planning.results.panel.reports.wizard;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.planning.results.panel.reports.controller.ReportControler;
import com.teldenex.ui.planning.results.panel.reports.model.ReportTypeEnum;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;

public class ReportWizard extends Wizard
{
	private static final Logger logger = Logger.getLogger(ReportWizard.class);
	
	/**
	 * Null unless addPages ran with a resource-planning type; the type selection page checks for
	 * null before using it.
	 */
	private ResourceSelectionPage page2;
	private ReportPage page3;
	
	private IWorkbench workbench;
	private IStructuredSelection selection;
	private final ReportControler controler;
	private ReportWizardModel model;
	
	/**
	 * Flushes the options page's values into the model before returning it, so addPages must have
	 * created page3 first.
	 */
	private ReportWizardModel getModel()
	{
		page3.fillModel();
		return model;
	}
	
	protected IWorkbench getWorkbench()
	{
		return workbench;
	}

	protected IStructuredSelection getSelection()
	{
		return selection;
	}
	
	public ReportWizard(ReportControler controler, ReportWizardModel model)
	{
		this.controler = controler;
		this.model = model;
		
		setWindowTitle(Messages.REPORTWIZARD_GENERATOR);
		setHelpAvailable(false);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection)
	{
		this.workbench = workbench;
		this.selection = selection;
	}	

	@Override
	public void addPages()
	{
		logger.info("Adding pages");

		try
		{
			setWindowTitle(Messages.WIZARD_REPORT_TITLE);
			
			if(model.getReportType().equals(ReportTypeEnum.RESOURCE_PLANNING))
			{
				page2 = new ResourceSelectionPage(model);
				page2.setWizard(this);
				addPage(page2);
			}
			
			page3 = new ReportPage(model);
			page3.setWizard(this);
			addPage(page3);
		}
		catch(Exception e)
		{
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("Exception while adding pages to wizard", e);
			e.printStackTrace();
		}

		logger.info("Adding pages OK");
	}
	
	@Override
	public boolean isHelpAvailable()
	{
		return false;
	}

	@Override
	public boolean performFinish()
	{
		final ReportWizardModel m = getModel();
		final IRunnableWithProgress op = controler.getGenerationProgress(m);
		final ProgressMonitorDialog dialog = new ProgressMonitorDialog(getShell());
		
		try
		{
			// Forks the operation into another thread (true) with no cancel button (false); run
			// blocks until it ends and rethrows its failure, which the catch turns into a false
			// return so the wizard stays open.
			dialog.run(true, false, op);
			System.gc();
		}
		catch(Exception e)
		{
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("Exception", e);
			e.printStackTrace();
			return false;
		}
		
		controler.showReport(m);
		return true;
	}
	
	public ResourceSelectionPage getResourceSelectionPage()
	{
		return page2;
	}
	
	public ReportPage getReportPage()
	{
		return page3;
	}
	
	@Override
	public boolean canFinish()
	{
		if(model != null)
		{
			return model.canFinish();
		}
		else
		{
			return false;
		}
	}
}
