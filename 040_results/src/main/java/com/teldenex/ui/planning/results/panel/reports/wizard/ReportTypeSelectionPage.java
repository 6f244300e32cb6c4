/*
 * Builds the first wizard step: a vertically scrolling gallery of report tiles, one per report
 * kind, where the cash-flow tile appears only when its bundle is installed. Picking a tile writes
 * the matching ReportTypeEnum into the shared ReportWizardModel. It then adjusts whichever page
 * getNextPage now points to: the resource selection page for resource-planning reports, the report
 * options page otherwise. Finally it asks the container to refresh its buttons. Because
 * getNextPage reads the model, the listener must update the model before it looks up the next
 * page.
 */
package com.teldenex.ui.planning.results.panel.reports.wizard;

import com.teldenex.rcp.simulations.report.birt.Orientation;
import com.teldenex.rcp.simulations.ui.ressources.TImage;
import com.teldenex.ui.planning.results.panel.reports.model.ReportTypeEnum;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.nebula.widgets.gallery.DefaultGalleryItemRenderer;
import org.eclipse.nebula.widgets.gallery.Gallery;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.nebula.widgets.gallery.NoGroupRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class ReportTypeSelectionPage extends WizardPage
{
	private static final Logger logger = Logger.getLogger(ReportTypeSelectionPage.class);
	private static final String PAGE_NAME = "report_type";
	private static final String TITLE = Messages.WIZARD_REPORT_SELECTION_TITLE;
	private static final String DESCRIPTION = Messages.WIZARD_REPORT_SELECTION_DESCRIPTION;
	
	/**
	 * Shared with the wizard and the later pages; this page only writes the report type into it.
	 */
	private final ReportWizardModel model;
	
	ReportTypeSelectionPage(ReportWizardModel model)
	{
		super(PAGE_NAME);
		this.model = model;
		setTitle(TITLE);
		setDescription(DESCRIPTION);
	}
	
	public void createControl(Composite parent) 
	{
		final Gallery gallery = new Gallery(parent, SWT.V_SCROLL);
		
		// Lays the tiles out as one ungrouped grid of 160 by 160 cells; auto margin spreads spare
		// width between columns with at least 2 pixels per margin.
		NoGroupRenderer gr = new NoGroupRenderer();
        gr.setMinMargin(2);
        gr.setItemHeight(160);
        gr.setItemWidth(160);
        gr.setAutoMargin(true);
        gallery.setGroupRenderer(gr);

		DefaultGalleryItemRenderer ir = new DefaultGalleryItemRenderer();

		gallery.setItemRenderer(ir);
		// Items flow in rows and the gallery scrolls vertically, matching the V_SCROLL style given
		// at construction.
		gallery.setVertical(true);
		
		// Root item acting as the single group; every report tile is created as its child, and
		// NoGroupRenderer draws no header for it.
		GalleryItem group1 = new GalleryItem(gallery, SWT.NONE);
		final GalleryItem overviewGI = new GalleryItem(group1, SWT.NONE);
		overviewGI.setImage(TImage.REPORT_OVERVIEW.image());
		overviewGI.setText(Messages.WIZARD_REPORT_SCENARIO);
		
		final GalleryItem cashFlowGI;
		// The cash-flow tile is offered only when that UI bundle is present in the running
		// platform; otherwise the variable stays null and the cash-flow branch of the listener is
		// never taken.
		if(Platform.getBundle("com.teldenex.ui.finance.cashflow") != null)
		{
			cashFlowGI = new GalleryItem(group1, SWT.NONE);
			cashFlowGI.setImage(TImage.REPORT_CASH_FLOW.image());
			cashFlowGI.setText(Messages.WIZARD_REPORT_CASH_FLOW);
		}
		else
		{
			cashFlowGI = null;
		}
		
		final GalleryItem kpisGI = new GalleryItem(group1, SWT.NONE);
		kpisGI.setImage(TImage.REPORT_KPIS.image());
		kpisGI.setText(Messages.WIZARD_REPORT_KPIS);
		
		final GalleryItem planningGI = new GalleryItem(group1, SWT.NONE);
		planningGI.setImage(TImage.REPORT_PLANNING.image());
		planningGI.setText(Messages.WIZARD_REPORT_PLANNING);
		
		final GalleryItem resourceUsageGI = new GalleryItem(group1, SWT.NONE);
		resourceUsageGI.setImage(TImage.REPORT_RESOURCE_USAGE.image());
		resourceUsageGI.setText(Messages.WIZARD_REPORT_RESOURCE_USAGE);
		
		final GalleryItem schedulingGI = new GalleryItem(group1, SWT.NONE);
		schedulingGI.setImage(TImage.REPORT_SCHEDULING.image());
		schedulingGI.setText(Messages.WIZARD_REPORT_SCHEDULING);
		
		final GalleryItem resourcePlanningGI = new GalleryItem(group1, SWT.NONE);
		resourcePlanningGI.setImage(TImage.REPORT_RESOURCE_SCHEDULING.image());
		resourcePlanningGI.setText(Messages.WIZARD_REPORT_RESOURCE_PLANNING);
		
		final GalleryItem goalsGI = new GalleryItem(group1, SWT.NONE);
		goalsGI.setImage(TImage.REPORT_GOALS.image());
		goalsGI.setText(Messages.WIZARD_REPORT_GOALS);
		
		gallery.addSelectionListener(new SelectionAdapter()
									{
										@Override
										public void widgetSelected(SelectionEvent e)
										{
											final GalleryItem[] selection = gallery.getSelection();
											if(selection == null || selection.length == 0)
												return;
											
											// Only the first selected tile is used.
											final GalleryItem selectedItem = selection[0];
											
											// Tiles are matched by identity against the items
											// created above; a selection matching none leaves the
											// model's report type as it was but still runs the
											// page updates below.
											if(selectedItem == overviewGI)
											{
												model.setReportType(ReportTypeEnum.SCENARIO);
												logger.info("Report Type: SCENARIO");
											}
											else if(selectedItem == kpisGI)
											{
												model.setReportType(ReportTypeEnum.KPIS);
												logger.info("Report Type: KPIS");
											}
											else if(selectedItem == planningGI)
											{
												model.setReportType(ReportTypeEnum.PLANNING);
												logger.info("Report Type: PLANNING");
											}
											else if(selectedItem == resourceUsageGI)
											{
												model.setReportType(ReportTypeEnum.RESOURCE_USAGE);
												logger.info("Report Type: RESOURCE USAGE");
											}
											else if(selectedItem == schedulingGI)
											{
												model.setReportType(ReportTypeEnum.SCHEDULING);
												logger.info("Report Type: SCHEDULING");
											}
											else if(selectedItem == resourcePlanningGI)
											{
												model.setReportType(ReportTypeEnum.RESOURCE_PLANNING);
												logger.info("Report Type: RESOURCE SCHEDULING");
											}
											else if(selectedItem == cashFlowGI)
											{
												model.setReportType(ReportTypeEnum.CASH_FLOW);
												logger.info("Report Type: CASH FLOW");
											}
											else if(selectedItem == goalsGI)
											{
												model.setReportType(ReportTypeEnum.GOALS);
												logger.info("Report Type: GOALS");
											}
											
											// Has to follow the model update, since getNextPage
											// chooses its page from the report type just set.
											final IWizardPage nextPage = getNextPage();
											// Resource-planning route: re-evaluates the resource
											// page's completion and switches the report page to
											// landscape.
											if(nextPage instanceof ResourceSelectionPage)
											{
												((ResourceSelectionPage)nextPage).updateComplete();
												final ReportPage wizPage = (ReportPage)nextPage;
												final ReportWizard wiz = (ReportWizard)getWizard();
												wiz.getReportPage().setOrientation(Orientation.LANDSCAPE);
											}
											else if(nextPage instanceof ReportPage)
											{
												final ReportPage wizPage = (ReportPage)nextPage;
												wizPage.setVisibilities();
												wizPage.setOrientation(Orientation.PORTRAIT);
												final ReportWizard wiz = (ReportWizard)getWizard();
												final ResourceSelectionPage resPage = wiz.getResourceSelectionPage();
												if(resPage != null)
													resPage.setPageComplete(true);
											}
											
											// Next and Finish enablement depends on page
											// completion and model.canFinish, both of which the
											// steps above may have changed.
											getWizard().getContainer().updateButtons();
										}
									});
		
		// Preselects the scenario tile, which agrees with the model's default SCENARIO type.
		gallery.setSelection(new GalleryItem[] { overviewGI });
		
		setControl(gallery);
	}
	
	/**
	 * Routes resource-planning reports through the resource selection page and all other types to
	 * the report options page; the resource page is the one addPages built, which it builds only
	 * when the type was already resource planning.
	 */
	@Override
	public IWizardPage getNextPage()
	{
		if(model.getReportType().equals(ReportTypeEnum.RESOURCE_PLANNING))
			return ((ReportWizard)getWizard()).getResourceSelectionPage();
		else
			return ((ReportWizard)getWizard()).getReportPage();
	}
}
