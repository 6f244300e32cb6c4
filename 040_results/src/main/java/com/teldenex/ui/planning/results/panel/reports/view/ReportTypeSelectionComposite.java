/*
 * Gallery page where the user picks a report type: each tile click writes the matching
 * ReportTypeEnum into the shared ReportWizardModel, opens the wizard through the enclosing
 * ReportComposite, clears the selection and, unless the wizard was cancelled, flips the panel to
 * the browser. The scenario tile appears only in achieved mode and the cash flow tile only when
 * the cash flow plug-in is installed; the other six tiles are always present. Both helper methods
 * reach the ReportComposite as the grandparent, so this composite must sit directly inside its
 * stacked area.
 */
package com.teldenex.ui.planning.results.panel.reports.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.ui.ressources.TImage;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.planning.results.panel.reports.model.ReportTypeEnum;
import com.teldenex.ui.planning.results.panel.reports.wizard.ReportTypeSelectionPage;
import com.teldenex.ui.planning.results.panel.reports.wizard.ReportWizardModel;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.window.Window;
import org.eclipse.nebula.widgets.gallery.DefaultGalleryItemRenderer;
import org.eclipse.nebula.widgets.gallery.Gallery;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.nebula.widgets.gallery.NoGroupRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ReportTypeSelectionComposite extends Composite {
  /**
   * Log lines appear under the ReportTypeSelectionPage logger name, not this class's.
   */
  private final static Logger logger = Logger.getLogger(ReportTypeSelectionPage.class);
  private final ReportWizardModel model;
  private Label chooseReportLb;
  private Composite composite1;

  /**
   * model is the ReportWizardModel owned by ReportComposite; the gallery writes the chosen report
   * type into it.
   */
  public ReportTypeSelectionComposite(final Composite parent, ReportWizardModel model, int style) {
    super(parent, style);
    SWTResourceManager.registerResourceUser(this);
    this.model = model;
    initGUI();
  }

  private void initGUI() {
    try {

      GridLayout thisLayout = new GridLayout();
      thisLayout.makeColumnsEqualWidth = true;
      this.setLayout(thisLayout);

      // Bordered frame, later set to white, holding the gallery above the prompt label in one
      // column.
      composite1 = new Composite(this, SWT.BORDER);
      GridLayout composite1Layout = new GridLayout();
      composite1Layout.makeColumnsEqualWidth = true;
      GridData composite1LData = new GridData();
      composite1LData.horizontalAlignment = GridData.CENTER;
      composite1LData.grabExcessVerticalSpace = true;
      composite1LData.grabExcessHorizontalSpace = true;

      composite1.setLayoutData(composite1LData);
      composite1.setLayout(composite1Layout);

      final Gallery gallery = new Gallery(composite1, SWT.NONE);
      {
        // Each report tile is 160 by 160 pixels; auto margin spreads leftover width, with at least
        // 2 pixels between tiles.
        NoGroupRenderer gr = new NoGroupRenderer();
        gr.setMinMargin(2);
        gr.setItemHeight(160);
        gr.setItemWidth(160);
        gr.setAutoMargin(true);
        gallery.setGroupRenderer(gr);
      }
      gallery.setItemRenderer(new DefaultGalleryItemRenderer());
      // Vertical mode fills rows across and scrolls downward.
      gallery.setVertical(true);

      // Group
      GalleryItem group = new GalleryItem(gallery, SWT.NONE);

      // Item 1
      final GalleryItem overviewGI;
      // Scenario tile only in achieved mode; otherwise overviewGI is null and no selection can
      // equal it.
      if (TeldeNex.getCurrentProduct().isAchievedMode()) {
        overviewGI = new GalleryItem(group, SWT.NONE);
        overviewGI.setImage(TImage.REPORT_OVERVIEW.image());
        overviewGI.setText(com.teldenex.ui.planning.results.panel.reports.wizard.Messages.WIZARD_REPORT_SCENARIO);
      } else {
        overviewGI = null;
      }

      // Item 2
      final GalleryItem cashFlowGI;
      // Platform.getBundle returns null when the cash flow plug-in is absent, so the tile is left
      // out.
      if (Platform.getBundle("com.teldenex.ui.finance.cashflow") != null) { //$NON-NLS-1$
        cashFlowGI = new GalleryItem(group, SWT.NONE);
        cashFlowGI.setImage(TImage.REPORT_CASH_FLOW.image());
        cashFlowGI.setText(com.teldenex.ui.planning.results.panel.reports.wizard.Messages.WIZARD_REPORT_CASH_FLOW);
      } else {
        cashFlowGI = null;
      }

      // Item 3
      final GalleryItem kpisGI = new GalleryItem(group, SWT.NONE);
      kpisGI.setImage(TImage.REPORT_KPIS.image());
      kpisGI.setText(com.teldenex.ui.planning.results.panel.reports.wizard.Messages.WIZARD_REPORT_KPIS);

      // Item 4
      final GalleryItem planningGI = new GalleryItem(group, SWT.NONE);
      planningGI.setImage(TImage.REPORT_PLANNING.image());
      planningGI.setText(com.teldenex.ui.planning.results.panel.reports.wizard.Messages.WIZARD_REPORT_PLANNING);

      // Item 5
      final GalleryItem resourceUsageGI = new GalleryItem(group, SWT.NONE);
      resourceUsageGI.setImage(TImage.REPORT_RESOURCE_USAGE.image());
      resourceUsageGI.setText(com.teldenex.ui.planning.results.panel.reports.wizard.Messages.WIZARD_REPORT_RESOURCE_USAGE);

      // Item 6
      final GalleryItem schedulingGI = new GalleryItem(group, SWT.NONE);
      schedulingGI.setImage(TImage.REPORT_SCHEDULING.image());
      schedulingGI.setText(com.teldenex.ui.planning.results.panel.reports.wizard.Messages.WIZARD_REPORT_SCHEDULING);

      // Item 7
      final GalleryItem resourcePlanningGI = new GalleryItem(group, SWT.NONE);
      // This tile shows the resource scheduling image and logs as RESOURCE SCHEDULING, yet sets
      // RESOURCE_PLANNING.
      resourcePlanningGI.setImage(TImage.REPORT_RESOURCE_SCHEDULING.image());
      resourcePlanningGI.setText(com.teldenex.ui.planning.results.panel.reports.wizard.Messages.WIZARD_REPORT_RESOURCE_PLANNING);

      // Item 8
      final GalleryItem goalsGI = new GalleryItem(group, SWT.NONE);
      goalsGI.setImage(TImage.REPORT_GOALS.image());
      goalsGI.setText(com.teldenex.ui.planning.results.panel.reports.wizard.Messages.WIZARD_REPORT_GOALS);

      gallery.addSelectionListener(new SelectionAdapter() {

        /**
         * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
         */
        @Override
        public void widgetSelected(SelectionEvent e) {

          // An empty or null selection opens no wizard.
          GalleryItem[] selection = gallery.getSelection();

          if (selection == null || selection.length == 0)
            return;

          // Only the first selected tile counts.
          GalleryItem selectedItem = selection[0];

          // Identity checks against the tile fields; tiles not created are null and never match.
          // If nothing matches, the model keeps its earlier report type and the wizard still
          // opens.
          if (selectedItem == overviewGI) {
            model.setReportType(ReportTypeEnum.SCENARIO);
            logger.info("Report Type: SCENARIO");
          } else if (selectedItem == kpisGI) {
            model.setReportType(ReportTypeEnum.KPIS);
            logger.info("Report Type: KPIS");
          } else if (selectedItem == planningGI) {
            model.setReportType(ReportTypeEnum.PLANNING);
            logger.info("Report Type: PLANNING");
          } else if (selectedItem == resourceUsageGI) {
            model.setReportType(ReportTypeEnum.RESOURCE_USAGE);
            logger.info("Report Type: RESOURCE USAGE");
          } else if (selectedItem == schedulingGI) {
            model.setReportType(ReportTypeEnum.SCHEDULING);
            logger.info("Report Type: SCHEDULING");
          } else if (selectedItem == resourcePlanningGI) {
            model.setReportType(ReportTypeEnum.RESOURCE_PLANNING);
            logger.info("Report Type: RESOURCE SCHEDULING");
          } else if (selectedItem == cashFlowGI) {
            model.setReportType(ReportTypeEnum.CASH_FLOW);
            logger.info("Report Type: CASH FLOW");
          } else if (selectedItem == goalsGI) {
            model.setReportType(ReportTypeEnum.GOALS);
            logger.info("Report Type: GOALS");
          }

          // Opens the modal wizard through ReportComposite and waits for its return code.
          int retCode = launchWizard();

          /* Clear the selection so that selecting the same item again
           * triggers the event. */
          GalleryItem[] deselection = new GalleryItem[0];

          gallery.setSelection(deselection);

          // Any result but CANCEL shows the browser: while the gallery is visible pageNum is -1 or
          // 1, and either toggles to 0.
          if (retCode != Window.CANCEL) {
            switchComposites();
          }
        }

      });

      GridData data = new GridData();
      data.grabExcessVerticalSpace = true;
      data.horizontalAlignment = GridData.CENTER;
      data.grabExcessHorizontalSpace = true;
      // At 700 wide at most four 160-pixel tiles fit per row (five need 800), so the eight tiles
      // take two rows within the 380 height.
      data.widthHint = 700;
      data.heightHint = 380;

      gallery.setLayoutData(data);
      gallery.setCursor(SWTResourceManager.getCursor(21));
      
      this.pack();

      // Created after the gallery, so the one-column grid puts the prompt below the tiles.
      chooseReportLb = new Label(composite1, SWT.NONE);
      chooseReportLb.setText(Messages.getString("ReportComposite.label.select")); //$NON-NLS-1$
      GridData chooseReportLbLData = new GridData();
      chooseReportLbLData.horizontalAlignment = GridData.CENTER;
      chooseReportLb.setLayoutData(chooseReportLbLData);
      chooseReportLb.setFont(SWTResourceManager.getFont("Tahoma", 10, SWT.BOLD, false, false)); //$NON-NLS-1$

      composite1.setBackground(TColor.WHITE.color());
      composite1.pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * getParent is ReportComposite's stacked area and its parent the ReportComposite; placed
   * anywhere else, this cast throws ClassCastException.
   */
  private int launchWizard() {
    return ((ReportComposite) getParent().getParent()).launchWizard();
  }

  /**
   * Same grandparent route; toggles the stacked area, here from gallery to browser.
   */
  private void switchComposites() {
    ((ReportComposite) getParent().getParent()).switchComposites();
  }
}
