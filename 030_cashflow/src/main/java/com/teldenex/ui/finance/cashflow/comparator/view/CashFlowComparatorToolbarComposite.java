/*
 * Toolbar row for the cash flow comparator, made of a print button, a help separator and button
 * added only when the current product enables help, a help-video button, and a right-aligned group
 * of three read-only combos for the primary simulation, the secondary simulation and the project.
 * The constructor builds the widgets and then installs content and label providers. setInput fills
 * both simulation combos and setProjectsInput fills the project combo, each with a leading null
 * entry where applicable. A selection in any combo asks the controller to update the charts, and a
 * primary change also calls primaryContextChanged first. Listeners stay inert until setController
 * is called.
 */
package com.teldenex.ui.finance.cashflow.comparator.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.finance.cashflow.comparator.controller.CashFlowComparatorController;
import com.teldenex.ui.finance.cashflow.comparator.model.CashFlowComparatorModel;
import com.teldenex.ui.finance.cashflow.comparator.model.SimulationLabelProvider;
import com.teldenex.ui.finance.cashflow.result.ui.Messages;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class CashFlowComparatorToolbarComposite extends Composite {

	private final static Logger	logger	= Logger.getLogger(CashFlowComparatorToolbarComposite.class);

	// Parent Controller
	private CashFlowComparatorController	controller;

	private Composite				toolBarComposite;
	private ToolBar					toolbar;
	private ToolItem				printToolItem, helpToolItem;
	private HelpVideoSWTButton		helpVideoButton;
	private Composite				simSelectorComposite;
	private Combo					primaryContextCombo;
	private ComboViewer				primaryContextCV;
	private Combo					secondaryContextCombo;
	private ComboViewer				secondaryContextCV;
	private Combo					projectCombo;
	private ComboViewer				projectCV;

	private void initGUI() {
		// Any exception while building widgets is logged and shown in a dialog, and the fields not
		// yet created stay null. That is why initData, setInput and the other methods check every
		// viewer for null.
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.verticalSpacing = 0;
			this.setLayout(thisLayout);

			toolBarComposite = new Composite(this, SWT.NONE);
			GridLayout toolBarCompositeLayout = new GridLayout();
			// Three children are added (tool bar, help-video button, selector group), so they all
			// sit on one row.
			toolBarCompositeLayout.numColumns = 4;
			toolBarCompositeLayout.verticalSpacing = 0;
			toolBarCompositeLayout.marginWidth = 0;
			toolBarCompositeLayout.marginHeight = 0;
			GridData toolBarCompositeLData = new GridData();
			toolBarCompositeLData.horizontalAlignment = GridData.FILL;
			toolBarCompositeLData.heightHint = 27;
			toolBarCompositeLData.grabExcessHorizontalSpace = true;
			toolBarComposite.setLayoutData(toolBarCompositeLData);
			toolBarComposite.setLayout(toolBarCompositeLayout);

			{
				GridData toolBar1LData = new GridData();
				toolBar1LData.horizontalAlignment = GridData.CENTER;
				GridData toolbarLData = new GridData();
				toolbarLData.verticalAlignment = GridData.FILL;
				toolbar = new ToolBar(toolBarComposite, SWT.FLAT
						| SWT.RIGHT | SWT.HORIZONTAL);
				toolbar.setLayoutData(toolbarLData);
				{
					printToolItem = new ToolItem(toolbar, SWT.NONE);
					printToolItem.setImage(TIcon.PRINT_PNG.image());
					printToolItem
							.setToolTipText(Messages.IndicatorsToolbarComposite_print_tooltip);
				}

				// When help is off, helpToolItem is never created and stays null.
				if (TeldeNex.getCurrentProduct().isHelp()) {
					new ToolItem(toolbar, SWT.SEPARATOR);

					helpToolItem = new ToolItem(toolbar, SWT.NONE);
					helpToolItem.setImage(TIcon.HELP_PNG.image());
					helpToolItem.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_HELP);
				}
			}

			{
				GridData helpVideoButtonLData = new GridData();
				helpVideoButton = new HelpVideoSWTButton(toolBarComposite, SWT.NONE,
						"http://www.vendor.example/videosoft/show.php?id=Cash_flows");
				helpVideoButton.setLayoutData(helpVideoButtonLData);
			}

			{
				GridData composite1LData = new GridData();
				composite1LData.heightHint = 23;
				// END alignment combined with grabbing extra width pushes the selector group to
				// the right end of the row.
				composite1LData.horizontalAlignment = GridData.END;
				composite1LData.grabExcessHorizontalSpace = true;
				simSelectorComposite = new Composite(toolBarComposite, SWT.NONE);
				GridLayout composite1Layout = new GridLayout();
				composite1Layout.horizontalSpacing = 10;
				composite1Layout.marginHeight = 0;
				composite1Layout.marginWidth = 0;
				// Six columns hold the three label and combo pairs on a single row.
				composite1Layout.numColumns = 6;
				composite1Layout.verticalSpacing = 0;
				simSelectorComposite.setLayout(composite1Layout);
				simSelectorComposite.setLayoutData(composite1LData);
				{
					Label primaryLb = new Label(simSelectorComposite, SWT.NONE);
					primaryLb.setText(Messages.CashFlowComparatorToolbarComposite_PrimarySimulation
							+ " : ");
					{
						GridData primaryContextCVLData = new GridData();
						primaryContextCVLData.widthHint = 110;
						primaryContextCVLData.heightHint = 23;
						primaryContextCV =
								new ComboViewer(simSelectorComposite, SWT.READ_ONLY);
						primaryContextCV.getControl().setLayoutData(primaryContextCVLData);
						primaryContextCombo = primaryContextCV.getCombo();
						primaryContextCombo.setLayoutData(primaryContextCVLData);
						
						primaryContextCombo.addSelectionListener(new SelectionAdapter() {
							
							@Override
							public void widgetSelected(SelectionEvent e) {
								super.widgetSelected(e);
								// primaryContextChanged runs before updateCharts so the redraw
								// sees whatever the controller derives from the new primary
								// simulation.
								if (controller != null){									
									controller.primaryContextChanged();
									controller.updateCharts();
								}
							}
						});
					}
				}

				{
					Label secondaryLb = new Label(simSelectorComposite, SWT.NONE);
					secondaryLb
							.setText(Messages.CashFlowComparatorToolbarComposite_SecondarySimulation
									+ " : ");
					{
						GridData secondaryContextCVLData = new GridData();
						secondaryContextCVLData.widthHint = 110;
						secondaryContextCVLData.heightHint = 23;
						secondaryContextCV =
								new ComboViewer(simSelectorComposite, SWT.READ_ONLY);
						secondaryContextCombo = secondaryContextCV.getCombo();
						secondaryContextCombo.setLayoutData(secondaryContextCVLData);
						secondaryContextCombo.addSelectionListener(new SelectionAdapter() {

							@Override
							public void widgetSelected(SelectionEvent e) {
								super.widgetSelected(e);
								if (controller != null){									
									// Changing the secondary simulation only redraws; no
									// context-change call is made.
									controller.updateCharts();
								}
							}
						});

					}
				}
				{
					Label projectLb = new Label(simSelectorComposite, SWT.NONE);
					projectLb.setText(Messages.CashFlowComparatorToolbarComposite_project_label
							+ " : ");
					{
						GridData projectCVLData = new GridData();
						projectCVLData.widthHint = 110;
						projectCVLData.heightHint = 23;
						projectCV =
								new ComboViewer(simSelectorComposite, SWT.READ_ONLY);
						projectCombo = projectCV.getCombo();
						projectCombo.setLayoutData(projectCVLData);
						projectCombo
								.setToolTipText(Messages.CashFlowComparatorToolbarComposite_projects_combo_tooltips);

						projectCombo.addSelectionListener(new SelectionAdapter() {

							@Override
							public void widgetSelected(SelectionEvent e) {
								super.widgetSelected(e);
								if (controller != null){
									// The project choice is read by the controller during the
									// redraw; nothing is stored here.
									controller.updateCharts();
								}
							}
						});

					}
				}

			}
			// Lays out the selector group inside the row, then this composite.
			toolBarComposite.layout();
			layout();
		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	public CashFlowComparatorToolbarComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
		// initData must follow initGUI because it configures the viewers that initGUI creates.
		initData();
	}

	/**
	 * Initiate contentProvider and LabelProvider for ComboViewers
	 */
	private void initData() {

		// Both simulation combos show contexts by name through the same kind of label provider.
		if (primaryContextCV != null) {
			primaryContextCV.setContentProvider(new ArrayContentProvider());
			primaryContextCV.setLabelProvider(new SimulationLabelProvider());
		}

		if (secondaryContextCV != null) {
			secondaryContextCV.setContentProvider(new ArrayContentProvider());
			secondaryContextCV.setLabelProvider(new SimulationLabelProvider());
		}

		if (projectCV != null) {
			projectCV.setContentProvider(new ArrayContentProvider());
			// A null entry reads as "all projects" between dashes, and a deleted project stays in
			// the list but shows an empty label.
			projectCV.setLabelProvider(new LabelProvider() {
				@Override
				public String getText(Object element) {

					if (element == null) {
						return " - " + Messages.CashFlowComparatorToolbarComposite_all_projects
								+ " - ";
					}else if (element instanceof ProjectTask) {

						ProjectTask project = (ProjectTask) element;
						if (!project.isDeleted()) {
							return project.getName();
						} else {
							return "";
						}
					} else {
						return super.getText(element);
					}
				}
			});
		}
	}

	/**
	 * The same contexts feed both combos. The secondary combo then gets a null entry at index 0,
	 * which JFace's LabelProvider renders as empty text. The insert has to come after setInput,
	 * because setInput rebuilds the items.
	 */
	public void setInput(Object[] input) {

		if (primaryContextCV != null) {
			primaryContextCV.setInput(input);
		}

		if (secondaryContextCV != null) {
			secondaryContextCV.setInput(input);
			secondaryContextCV.insert(null, 0);
		}
	}

	/**
	 * The inserted null entry is selected first, so the combo starts on "all projects". A
	 * programmatic select fires no selection event, so no chart update is triggered here.
	 */
	public void setProjectsInput(Object[] input) {
		if (projectCV != null) {
			projectCV.setInput(input);
			projectCV.insert(null, 0);
			projectCV.getCombo().select(0);
		}
	}

	/**
	 * Selecting through the viewer does not fire the combo's selection listener, so
	 * primaryContextChanged is called explicitly for the primary planner. A null planner leaves
	 * that combo untouched.
	 */
	private void setSelectedSimulations(CashFlowComparatorModel model) {

		if (primaryContextCV != null) {
			ResourcePlanner planner = model.getPlanner();
			if (planner != null) {
				primaryContextCV.setSelection(new StructuredSelection(planner.getContext()));
				
				if (controller != null){									
					controller.primaryContextChanged();					
				}
			}
		}

		if (secondaryContextCV != null) {
			ResourcePlanner planner = model.getPlanner2();
			if (planner != null) {
				secondaryContextCV.setSelection(new StructuredSelection(planner.getContext()));
			}
		}
	}

	public void setModel(CashFlowComparatorModel model) {
		// A null model is ignored and the current selections stay as they are.
		if (model != null) {

			//Set Selections 
			setSelectedSimulations(model);

		}
	}

	public ToolItem getPrintToolItem() {
		return printToolItem;
	}

	public ComboViewer getPrimaryContextCV() {
		return primaryContextCV;
	}

	public ComboViewer getSecondaryContextCV() {
		return secondaryContextCV;
	}

	public ComboViewer getProjectCV() {
		return projectCV;
	}

	/**
	 * Until this is set, all three combo listeners skip their controller calls.
	 */
	public void setController(CashFlowComparatorController controller) {
		this.controller = controller;
	}
}
