/*
 * Builds the cash flow toolbar row. It is a grid holding a tool bar with a print item and an
 * optional help item, a read-only project combo viewer and a help video button. Combo selection
 * changes go to a controller, which exists only after the first non-null setModel; until then a
 * selection is only logged. The print item gets no listener here and is reached through
 * getPrintToolItem. Any exception during construction is logged, printed and shown in a dialog
 * instead of being thrown, so fields created after the failure point stay null.
 */
package com.teldenex.ui.finance.cashflow.result.ui;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.help.HelpAction;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.finance.cashflow.result.controler.CashFlowToolbarController;
import com.teldenex.ui.finance.cashflow.result.model.CashFlowToolbarModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Cost indicators composite toolbar.<br/>
 * 
 */
public class CashFlowToolbarComposite extends Composite {

	private static final Logger logger = Logger.getLogger(CashFlowToolbarComposite.class);
	
	/**
	 * Null until setModel receives a non-null model; the combo listener checks for this.
	 */
	private CashFlowToolbarController controller;
	
	private Composite toolBarComposite;
	private ToolBar toolbar;
	private ToolItem printToolItem;
	private ToolItem helpToolItem;
	private Combo projectCombo;
	private ComboViewer projectComboViewer;
	private HelpVideoSWTButton helpVideoButton;
	/**
	 * Init GUI.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			setLayout(thisLayout);			
			toolBarComposite = new Composite(this, SWT.NONE);
			GridLayout toolBarLayout = new GridLayout();
			// Children of the row are placed left to right in creation order: tool bar, combo,
			// then video button.
			toolBarLayout.numColumns = 4;
			toolBarLayout.verticalSpacing = 0;
			toolBarLayout.marginWidth = 0;
			toolBarLayout.marginHeight = 0;			
			GridData toolBarLData = new GridData();
			toolBarLData.horizontalAlignment = SWT.FILL;
			// Only horizontal fill is requested, and the row's height comes from this hint rather
			// than from its children.
			toolBarLData.heightHint = 27;		
			toolBarComposite.setLayoutData(toolBarLData);
			toolBarComposite.setLayout(toolBarLayout);
			
			GridData toolBarCenterLData = new GridData();
			toolBarCenterLData.horizontalAlignment = GridData.CENTER;
			
			GridData toolbarLData = new GridData();
			toolbarLData.horizontalAlignment = SWT.FILL;
			toolbarLData.verticalAlignment = SWT.FILL;
			toolbar = new ToolBar(toolBarComposite, SWT.FLAT | SWT.RIGHT);
			toolbar.setLayoutData(toolbarLData);
			
			
			// The print item is given only an image and a tooltip here; no selection listener is
			// attached in this class.
			printToolItem = new ToolItem(toolbar, SWT.NONE);
			printToolItem.setImage(TIcon.PRINT_PNG.image());
			printToolItem.setToolTipText(Messages.IndicatorsToolbarComposite_print_tooltip);			

			// The separator and help item are added only when the current product enables help, so
			// helpToolItem stays null otherwise.
			if (TeldeNex.getCurrentProduct().isHelp()) {
				new ToolItem(toolbar, SWT.SEPARATOR);
				helpToolItem = new ToolItem(toolbar, SWT.NONE);
				helpToolItem.setImage(TIcon.HELP_PNG.image());
				helpToolItem.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_HELP);
				helpToolItem.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Each click creates a new HelpAction for the cash flow help page and runs
						// it.
						new HelpAction(EHelpUrl.CASH_FLOW).run();
					}
				});				
			}
			
			projectComboViewer = new ComboViewer(toolBarComposite, SWT.READ_ONLY);
			projectComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					logger.info("select project (Portfolio)");
					// Before a model has been set there is no controller, so the change is logged
					// and otherwise dropped.
					if (controller != null) 
						controller.projectSelectionChanged();
				}				
			});
			projectCombo = projectComboViewer.getCombo();
			GridData projectCbGD = new GridData();
			// Indents the combo from the tool bar to its left.
			projectCbGD.horizontalIndent = 5;
			
			projectCombo.setLayoutData(projectCbGD);
			projectCombo.setToolTipText(Messages.CashFlowComparatorToolbarComposite_projects_combo_tooltips);
			projectCombo.setBackground(TColor.WHITE.color());
			
			// The video button is created with a fixed target for the cash flow video.
			helpVideoButton = new HelpVideoSWTButton(toolBarComposite, SWT.NONE, "http://www.vendor.example/videosoft/show.php?id=Cash_flows");
			
			layout();		
		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}
	
	/**
	 * Create resource curve settings controller.
	 * @param resultCurvesFilterModel
	 */
	private void createController(CashFlowToolbarModel resultCurvesFilterModel){
		// The controller receives this composite together with the model, which gives it access to
		// the widgets exposed by the getters.
		controller = new CashFlowToolbarController(this, resultCurvesFilterModel);
	}
	
	/**
	 * Constructor.
	 * @param parent composite.
	 * @param style composite style.
	 */
	public CashFlowToolbarComposite(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}
	
	/**
	 * Set the model.
	 * @param resultCurvesFilterModel
	 */
	public void setModel(CashFlowToolbarModel resultCurvesFilterModel){
		if (resultCurvesFilterModel != null){
			// The first non-null model creates the controller and later ones are passed to it; a
			// null model is ignored.
			if (controller == null)
				createController(resultCurvesFilterModel);
			else 
				controller.setModel(resultCurvesFilterModel);
		}
	}
	
	/**
	 * Get the indicators composite.
	 * @return indicators composite.
	 */
	public CashFlowComposite getIndicatorsComposite(){
		// Returns null unless this toolbar sits directly inside a CashFlowComposite.
		Composite parentComposite =  getParent();
		if (parentComposite instanceof CashFlowComposite) {
			return (CashFlowComposite) parentComposite;
		}
		return null;
	}
		
	/**
	 * Get print tool item.
	 * @return print tool item.
	 */
	public ToolItem getPrintToolItem(){
		return printToolItem;
	}
		
	/**
	 * @return the projectCombo
	 */
	public ComboViewer getProjectCombo() {
		// Returns the JFace viewer, not the raw Combo stored in projectCombo.
		return projectComboViewer;
	}
}
