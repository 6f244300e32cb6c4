/*
 * Builds the level manager form as an SWT composite and hands its widgets to a
 * LevelManagerController. The form stacks a group holding a level set combo explorer above a
 * bordered area. That area holds a titled group with the name field and a values table beside its
 * right panel, and below it a defaults group with the requirement range chooser and the resource
 * level chooser. The constructor must build the widgets before creating the controller, because
 * the controller reaches them only through the view adapter from getView. setModel and getModel go
 * straight to the controller, and disposal of the widget unregisters it.
 */
package com.teldenex.ui.skill.levelset.form.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.ui.skill.defaultlevel.resource.view.IResourceDefaultLevelChooser;
import com.teldenex.ui.skill.defaultlevel.resource.view.ResourceDefaultLevelChooser;
import com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooser;
import com.teldenex.ui.skill.defaultrange.requirement.view.RequirementDefaultRangeChooser;
import com.teldenex.ui.skill.levelset.combo.view.LevelSetComboExplorer;
import com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer;
import com.teldenex.ui.skill.levelset.form.controller.ILevelManagerController;
import com.teldenex.ui.skill.levelset.form.controller.LevelManagerController;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesRightPanel;
import com.teldenex.ui.skill.levelvalues.view.ILevelValuesTable;
import com.teldenex.ui.skill.levelvalues.view.LevelValuesRightPanel;
import com.teldenex.ui.skill.levelvalues.view.LevelValuesTable;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class LevelManager extends Composite implements ILevelManager { 
	private static final Logger logger = Logger.getLogger(LevelManager.class);
	
	private LevelValuesTable levelValuesTable;
	private Group levelSetExplorerGroup;
	private LevelSetComboExplorer levelSetComboExplorer;
	private Composite defaultComposite;
	private ResourceDefaultLevelChooser resourceDefaultLevelChooser;
	private RequirementDefaultRangeChooser requirementDefaultRangeChooser;
	private Group defaultGroup;
	private Composite consignComposite;
	private LevelValuesRightPanel levelValuesRightPanel;
	private Group consignGroup;
	private Composite levelTableComposite;
	private Composite formComposite;
	private LevelSetText levelSetText;
	private Composite borderFormComposite;
	
    /**
     * Created in the constructor right after initGUI, so it is non-null once construction
     * finishes; setModel and getModel depend on that.
     */
    private ILevelManagerController controller;
	/**
	 * Built on the first getView call and reused on every later call.
	 */
	private ILevelManagerView view;
	
	/**
	 * Each getter of the adapter reads the field when it is called, not when the adapter is built.
	 * A getter returns null for any widget that initGUI did not reach, for example after an
	 * exception partway through.
	 */
	public ILevelManagerView getView() {
		if(view == null) {
			view = new ILevelManagerView() {
				
				public IResourceDefaultLevelChooser getResourceDefaultLevelChooser() {
					return resourceDefaultLevelChooser;
				}
				
				public IRequirementDefaultRangeChooser getRequirementDefaultRangeChooser() {
					return requirementDefaultRangeChooser;
				}
				
				public ILevelValuesTable getLevelValuesTable() {
					return levelValuesTable;
				}
				
				public ILevelValuesRightPanel getLevelValuesRightPanel() {
					return levelValuesRightPanel;
				}
				
				public ILevelSetText getLevelSetText() {
					return levelSetText;
				}
				
				public ILevelSetExplorer getLevelSetExplorer() {
					return levelSetComboExplorer;
				}
			};
		}
		return view; 
	}
	
	/**
	 * The controller gets the view adapter rather than this composite, so it sees the children
	 * only through their interfaces.
	 */
	private void createController() {
		logger.info("creates the controller");
		controller = new LevelManagerController(getView());
	}

	/**
	 * Any exception while building is logged, printed and shown in a dialog instead of being
	 * thrown. The constructor therefore goes on to create the controller with whatever widgets
	 * were built.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");
			
			// The default single column stacks the explorer group above the bordered form area.
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			
			this.setLayout(thisLayout);
			// A non-zero size here makes showGUI size the shell with computeTrim rather than pack
			// it.
			this.setSize(500, 500);
			// INHERIT_FORCE makes child widgets draw with this composite's background even where
			// they have their own default background.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			
			{
				// The explorer group grabs only horizontal space, so it keeps its preferred height
				// and the form area below takes the rest.
				levelSetExplorerGroup = new Group(this, SWT.NONE);
				GridLayout levelSetExplorerGroupLayout = new GridLayout();
				levelSetExplorerGroupLayout.makeColumnsEqualWidth = true;
				levelSetExplorerGroupLayout.marginHeight = 0;
				levelSetExplorerGroupLayout.marginBottom = 3;
				GridData levelSetExplorerGroupLData = new GridData();
				levelSetExplorerGroupLData.horizontalAlignment = GridData.FILL;
				levelSetExplorerGroupLData.grabExcessHorizontalSpace = true;
				levelSetExplorerGroup.setLayoutData(levelSetExplorerGroupLData);
				levelSetExplorerGroup.setLayout(levelSetExplorerGroupLayout);
					{
						GridData levelSetComboExplorerLData = new GridData();
						levelSetComboExplorerLData.horizontalAlignment = GridData.FILL;
						levelSetComboExplorerLData.grabExcessHorizontalSpace = true;
						levelSetComboExplorer = new LevelSetComboExplorer(levelSetExplorerGroup, SWT.NONE);
						levelSetComboExplorer.setLayoutData(levelSetComboExplorerLData);
					}
			}
			{
				// Takes all remaining space. Its single column holds formComposite and, 10 pixels
				// below it, defaultComposite, which is created in a later block but with this same
				// parent.
				borderFormComposite = new Composite(this, SWT.NONE);
				GridLayout borderFormLayout = new GridLayout();
				borderFormLayout.makeColumnsEqualWidth = true;
				borderFormLayout.marginWidth = 0;
				borderFormLayout.marginBottom = 5;
				borderFormLayout.marginTop = 5;
				borderFormLayout.verticalSpacing = 10;
				GridData borderFormLayoutData = new GridData();
				borderFormLayoutData.horizontalAlignment 		 = GridData.FILL;
				borderFormLayoutData.grabExcessHorizontalSpace = true;
				borderFormLayoutData.verticalAlignment 				   = GridData.FILL;
				borderFormLayoutData.grabExcessVerticalSpace           = true;
				borderFormComposite.setLayoutData(borderFormLayoutData);
				borderFormComposite.setLayout(borderFormLayout);
					{
						GridData formLData = new GridData();
						formLData.verticalAlignment = GridData.FILL;
						formLData.horizontalAlignment = GridData.FILL;
						formLData.grabExcessVerticalSpace = true;
						formLData.grabExcessHorizontalSpace = true;
						
						// Fills and grabs in both directions so the values area expands when the
						// window grows.
						formComposite = new Composite(borderFormComposite, SWT.NONE);
						GridLayout formLayout = new GridLayout();
						formLayout.makeColumnsEqualWidth = true;
						formLayout.marginHeight = 0;
						formLayout.marginWidth = 0;
						formComposite.setLayout(formLayout);
						formComposite.setLayoutData(formLData);
							{
								consignComposite = new Composite(formComposite, SWT.NONE);
								GridLayout composite1Layout = new GridLayout();
								composite1Layout.makeColumnsEqualWidth = true;
								composite1Layout.marginHeight = 0;
								composite1Layout.marginWidth = 0;
								GridData composite1LData = new GridData();
								composite1LData.horizontalAlignment            = GridData.FILL;
								composite1LData.grabExcessHorizontalSpace      = true;
								composite1LData.verticalAlignment              = GridData.FILL;
								composite1LData.grabExcessVerticalSpace        = true;
								consignComposite.setLayoutData(composite1LData);
								consignComposite.setLayout(composite1Layout);
									{
										// The group's default one-column layout puts the name
										// field on its own row above the table area.
										consignGroup = new Group(consignComposite, SWT.NONE);
										GridLayout consignGroupLayout = new GridLayout();
										consignGroupLayout.marginTop    = 5;
										GridData consignGroupLData = new GridData();
										consignGroupLData.horizontalAlignment 	    = GridData.FILL;
										consignGroupLData.verticalAlignment 	    = GridData.FILL;
										consignGroupLData.grabExcessVerticalSpace   = true;
										consignGroupLData.grabExcessHorizontalSpace = true;
										consignGroup.setLayoutData(consignGroupLData);
										consignGroup.setLayout(consignGroupLayout);
											{
												GridData levelSetTextLData = new GridData();
												levelSetTextLData.horizontalAlignment = GridData.FILL;
												levelSetTextLData.grabExcessHorizontalSpace = true;
												levelSetText = new LevelSetText(consignGroup, SWT.NONE);
												levelSetText.setLayoutData(levelSetTextLData);
											}
											{
												// Two columns place the values table on the left and
												// the right panel beside it.
												levelTableComposite = new Composite(consignGroup, SWT.NONE);
												GridLayout composite2Layout = new GridLayout();
												composite2Layout.marginHeight = 0;
												composite2Layout.marginWidth = 0;
												composite2Layout.numColumns = 2;
												GridData levelTableCompositeLData = new GridData();
												levelTableCompositeLData.horizontalAlignment          = GridData.FILL;
												levelTableCompositeLData.grabExcessHorizontalSpace    = true;
												levelTableCompositeLData.verticalAlignment            = GridData.FILL;
												levelTableCompositeLData.grabExcessVerticalSpace      = true;
												levelTableComposite.setLayoutData(levelTableCompositeLData);
												levelTableComposite.setLayout(composite2Layout);
													{
														// Only the table grabs horizontal space, so it
														// absorbs extra width while the right panel keeps
														// its preferred width.
														GridData levelTableLData = new GridData();
														levelTableLData.verticalAlignment = GridData.FILL;
														levelTableLData.horizontalAlignment = GridData.FILL;
														levelTableLData.grabExcessVerticalSpace = true;
														levelTableLData.grabExcessHorizontalSpace = true;
														levelValuesTable = new LevelValuesTable(levelTableComposite, SWT.NONE);
														levelValuesTable.setLayoutData(levelTableLData);
													}
													{
														// No horizontal alignment is set, so the panel keeps
														// its preferred width and only stretches vertically
														// to the table's height.
														GridData levelValuesRightPanelLData = new GridData();
														levelValuesRightPanelLData.verticalAlignment = GridData.FILL;
														levelValuesRightPanelLData.grabExcessVerticalSpace = true;
														levelValuesRightPanel = new LevelValuesRightPanel(levelTableComposite, SWT.NONE);
														GridLayout rightPanelLayout = new GridLayout();
														rightPanelLayout.makeColumnsEqualWidth = true;
														rightPanelLayout.marginHeight = 0;
														rightPanelLayout.marginWidth = 0;
														rightPanelLayout.marginRight = 5;
														levelValuesRightPanel.setLayout(rightPanelLayout);
														levelValuesRightPanel.setLayoutData(levelValuesRightPanelLData);
													}
											}
											consignGroup.setText(LevelManagerDic.LEVEL_SET_FORM_VALUES_GROUP_CONSIGN);
									}
							}
					}
			}
			{
				// Grabs only horizontal space, so this row keeps its preferred height and
				// formComposite above takes the extra vertical space.
				defaultComposite = new Composite(borderFormComposite, SWT.NONE);
				GridLayout defaultCompositeLayout = new GridLayout();
				defaultCompositeLayout.makeColumnsEqualWidth = true;
				defaultCompositeLayout.marginHeight = 0;
				defaultCompositeLayout.marginWidth = 0;
				GridData defaultCompositeLData = new GridData();
				defaultCompositeLData.horizontalAlignment          = GridData.FILL;
				defaultCompositeLData.grabExcessHorizontalSpace    = true;
				defaultComposite.setLayoutData(defaultCompositeLData);
				defaultComposite.setLayout(defaultCompositeLayout);
					{
						defaultGroup = new Group(defaultComposite, SWT.NONE);
						GridLayout defaultGroupLayout = new GridLayout();
						defaultGroupLayout.makeColumnsEqualWidth = true;
						defaultGroupLayout.marginLeft = 5;
						defaultGroupLayout.marginTop = 5;
						defaultGroup.setLayout(defaultGroupLayout);
						GridData defaultGroupLData = new GridData();
						defaultGroupLData.horizontalAlignment          = GridData.FILL;
						defaultGroupLData.grabExcessHorizontalSpace    = true;
						defaultGroupLData.verticalAlignment            = GridData.FILL;
						defaultGroupLData.grabExcessVerticalSpace      = true;
						defaultGroup.setLayoutData(defaultGroupLData);
						defaultGroup.setText(LevelManagerDic.DEFAULT_GROUP_NAME);
							{
								{
									// Each chooser fills the width of defaultGroup on its own row,
									// with the requirement range chooser above the resource level
									// chooser.
									GridData requirementDefaultRangeChooserLData = new GridData();
									requirementDefaultRangeChooserLData.horizontalAlignment          = GridData.FILL;
									requirementDefaultRangeChooserLData.grabExcessHorizontalSpace    = true;
									requirementDefaultRangeChooser = new RequirementDefaultRangeChooser(defaultGroup, SWT.NONE);
									requirementDefaultRangeChooser.setLayoutData(requirementDefaultRangeChooserLData);
								}
								{
									GridData resourceDefaultLevelChooserLData = new GridData();
									resourceDefaultLevelChooserLData.horizontalAlignment          = GridData.FILL;
									resourceDefaultLevelChooserLData.grabExcessHorizontalSpace    = true;
									resourceDefaultLevelChooser = new ResourceDefaultLevelChooser(defaultGroup, SWT.NONE);
									resourceDefaultLevelChooser.setLayoutData(resourceDefaultLevelChooserLData);
								}
							}
					}
			}
			// Lays out the children now that the whole tree exists; before this the nested
			// composites have no computed bounds.
			layout();
			
		} catch (Exception e) {
			logger.error("exception error", e);
			
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}
	
	/**
	 * @param parent
	 * @param style
	 */
	public LevelManager(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a LevelManager");
		
		initGUI();
		createController();
		// The listener unregisters the controller when this widget is disposed, including when a
		// parent is disposed; in that case the overridden dispose method does not run.
		addDisposeListener(new DisposeListener() {
			
			public void widgetDisposed(DisposeEvent e) {
				if (controller != null) {
					controller.unregister();
				}
			}
		});
	}
	
	@Override
	public void dispose() {
		// Skips unregistering when the widget is already disposed or the controller was never
		// created.
		if (!isDisposed() && controller != null) {
			controller.unregister();
		}
		super.dispose();
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		showGUI();
	}
	
	/**
	 * Sizes the shell from the widget's own size. initGUI sets 500 by 500, so the else branch
	 * runs, and computeTrim adds the shell's borders and title so the client area stays 500 by
	 * 500. A size of 0 by 0 would instead pack both widget and shell to their preferred sizes.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell     = new Shell(display);
		LevelManager inst = new LevelManager(shell, SWT.NULL);
		Point size      = inst.getSize();
		
		// FillLayout makes the form fill the whole client area of the shell.
		shell.setLayout(new FillLayout());
		shell.layout();
		
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
			
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		
		shell.open();
		
		// Dispatches events until the user closes the shell, then disposes it.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}
	
	/**
	 * Depends on the controller created in the constructor; the widget itself keeps no model.
	 */
	public void setModel(ILevelManagerModel model) {
		controller.setModel(model);
	}
	
	public ILevelManagerModel getModel() {
		return controller.getModel();
	}
}
