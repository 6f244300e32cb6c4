/*
 * Builds the resources panel as nested SWT sash forms: a global horizontal sash holds a left part
 * and a vertical sash, whose top splits the resource manager tabs from the profiles filter and
 * whose bottom holds resource details. Which tab managers exist depends on what RCPPanelFactory
 * reports as contributed, and panes with nothing contributed are hidden through maximized
 * controls. The constructor builds the widgets first and then the controller, which reaches them
 * through the view from createView. Model access goes through that controller, and both dispose
 * paths unregister it.
 */
package com.teldenex.ui.resource.panel.main.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourcesList;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;
import com.teldenex.ui.resource.panel.filter.ResourcesProfilesFilterTabManager;
import com.teldenex.ui.resource.panel.main.controller.IResourcesZoneController;
import com.teldenex.ui.resource.panel.main.controller.ResourcesZoneController;
import com.teldenex.ui.resource.panel.main.model.DefaultResourcesZoneModel;
import com.teldenex.ui.resource.panel.main.model.IResourcesZoneModel;
import com.teldenex.ui.resource.panel.manager.ResourceManagerTabManager;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ResourcesZone extends Composite implements IResourcesZone {
	
	private static final Logger logger = Logger.getLogger(ResourcesZone.class) ;
	
	/**
	 * controller managing the composite
	 */
	private IResourcesZoneController controller ;
	
	/**
	 * vertical sash form managing the resources manager part and the resource details
	 */
	private SashForm rmVerticalSashForm;
	
	/**
	 * resource profiles filter tab manager
	 */
	private ResourcesProfilesFilterTabManager resourcesProfilesFilterTabManager;
	
	/**
	 * resources manager panel tab manager
	 */
	private ResourceManagerTabManager resourceManagerTabManager;
	
	/**
	 * up sash form managing the resources manager and the resource profiles filter
	 */
	private SashForm rmHorizontalUpSashForm;
	
	/**
	 * Tab manager for the left part; assigned only when the "main.left" tab item is contributed,
	 * otherwise it stays null and a blank composite takes its place.
	 */
	private DefaultDynTabManager resourcesFilterTabManager;

	/**
	 * resources details panel tab manager
	 */
	private DefaultDynTabManager resourceDetailsTabManager;
	
	
	
	/**
	 * Global horizontal sash form holding the left part and the vertical sash form.
	 */
	private SashForm rmHorizontalSashForm;

	
	/**
	 * Create the view for the controller
	 */
	private IResourcesZoneView createView() {
		// The getters read the fields at call time, so they return whatever initGUI assigned, or
		// null for a part that was never created.
		return new IResourcesZoneView() {
			//resource profiles filter tab manager
			public ResourcesProfilesFilterTabManager getResourcesProfilesFilterTabManager() {
				return resourcesProfilesFilterTabManager;
			}
			//resources manager panel tab manager
			public ResourceManagerTabManager getResourceManagerTabManager() {
				return resourceManagerTabManager;
			}
			//sash form managing the up tab (resources manager, resources profiles filter)
			public SashForm getHorizontalResourceProfilesSashForm() {
				return rmHorizontalUpSashForm;
			}
			//sash form managing the resource details
			public SashForm getVerticalResourceDetailsSashForm() {
				return rmVerticalSashForm;
			}
			public SashForm getGlobalHorizontalSashForm() {
				return rmHorizontalSashForm;
			}
		};
	}

	/**
	 * create the controller
	 *
	 */
	private void createController(IResourcesZoneModel model) {
		// Must run after initGUI so the view's fields are already set when the controller reads
		// them.
		this.controller = new ResourcesZoneController(createView(), model);
	}
	
	/**
	 * Method to set GUI's components
	 */
	private void initGUI(IResourcesZoneModel model) {
		try {
			logger.info("initGUI") ;
			// The context feeds the profiles filter and the resource selection event below; it may
			// be null, which the event code checks.
			Context context = model.getContext();
			//set the grid layout
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			// Fixed initial size; showGUI relies on it being non-zero to size its shell from the
			// trim.
			this.setSize(814, 605);
			
			Composite left = null;
			
			//global sash form managing the left part and the resources manager part
			rmHorizontalSashForm = new SashForm(this, SWT.NULL);
			GridData rmHorizontalSashFormLData = new GridData();
			rmHorizontalSashFormLData.horizontalAlignment = GridData.FILL;
			rmHorizontalSashFormLData.verticalAlignment = GridData.FILL;
			rmHorizontalSashFormLData.grabExcessVerticalSpace = true;
			rmHorizontalSashFormLData.grabExcessHorizontalSpace = true;
			rmHorizontalSashForm.setLayoutData(rmHorizontalSashFormLData);
			rmHorizontalSashForm.setSize(60, 30);
			
			// Only a contributed "main.left" item gets a dynamic tab manager, with its own event
			// source.
			if (RCPPanelFactory.isContributedTabItem("com.teldenex.ui.resource",
			"main.left")) {
				DisplayPart eventSource = new DisplayPartFactory().createEventSource(
						"com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor", 
						model.getContext());
				resourcesFilterTabManager = RCPPanelFactory.createTabManager(
						"com.teldenex.ui.resource", "main.left",
						rmHorizontalSashForm, 0, eventSource);
				TabManagerColorFactory.setSubResourcesTheme(resourcesFilterTabManager);
				resourcesFilterTabManager.setAllTabsFont(TFont.TITLE5.font());
			}
			else  {
				// Placeholder so the sash form keeps two children; it is hidden further down.
				left = new Composite(rmHorizontalSashForm, SWT.NULL);
			}

			//sash form managing the resource profiles editor and the resource details
			rmVerticalSashForm = new SashForm(rmHorizontalSashForm, SWT.NULL);
			rmVerticalSashForm.setOrientation(SWT.VERTICAL);
			
			// Event source shared by the manager and details tab managers below.
			DisplayPart eventSource2 = new DisplayPartFactory().createEventSource(
					"com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor", 
					model.getContext());
			rmHorizontalUpSashForm = new SashForm(rmVerticalSashForm, SWT.NULL);
			// Created through the factory with the concrete class, then initialized before the
			// theme and font are applied.
			resourceManagerTabManager = RCPPanelFactory.createTabManager(
						"com.teldenex.ui.resource", "main",
						rmHorizontalUpSashForm, 0,
						eventSource2, ResourceManagerTabManager.class);
			resourceManagerTabManager.init();
			TabManagerColorFactory.setSubResourcesTheme(resourceManagerTabManager);
			resourceManagerTabManager.setAllTabsFont(TFont.TITLE5);
			
			//managed by internal code
			resourcesProfilesFilterTabManager = new ResourcesProfilesFilterTabManager(
					rmHorizontalUpSashForm, SWT.NULL, context);
	
			// The weights array must match the sash form's children, so this follows the creation
			// of both the manager and the profiles filter; 4:1 gives the manager four fifths of
			// the width.
			rmHorizontalUpSashForm.setWeights(new int[] { 4, 1 });
	
			resourceDetailsTabManager = RCPPanelFactory.createTabManager(
					"com.teldenex.ui.resource", "manager.details", rmVerticalSashForm,
					0, eventSource2);
			TabManagerColorFactory.setSubResourcesTheme(resourceDetailsTabManager);
			resourceDetailsTabManager.setAllTabsFont(TFont.TITLE5.font());
	
			// The top part gets 7 of 11 shares of the height, the details part 4.
			rmVerticalSashForm.setWeights(new int[] { 7, 4 });	
			
			// Without contributed details tabs, the top part is maximized so the empty details
			// pane is not shown.
			if (!RCPPanelFactory.isContributedTabItem("com.teldenex.ui.resource", "manager.details") )
			rmVerticalSashForm.setMaximizedControl(rmHorizontalUpSashForm);
			
		
			//if the left layout isn't instantiated through the rcp factory it means it is not dynamically managed and then we have 
			//just to display it by default
			if (left != null) {
				// With the placeholder in place the left part is hidden: the vertical sash is
				// maximized and the left weight is zero.
				rmHorizontalSashForm.setMaximizedControl(rmVerticalSashForm);
				rmHorizontalSashForm.setWeights(new int[] { 0, 4 });	
				//fires the selection of all the context resources to make them displayed
				if (context != null) {
					// Selects every context resource through a global event carrying the navigator
					// source id, so listeners display them all.
					ResourcesList selectedResources = new ResourcesList(context.getResources());
					SelectionEvent globalEvent = new SelectionEvent("com.teldenex.ui.resource.panel.navigator",
							context, 
							selectedResources,
							context);
					EventDispatcher.getInstance().fireGlobalEvent(globalEvent);
				}
			}		
			else {
				// A contributed left part takes one fifth of the width, roughly 160 of the 814
				// pixels.
				rmHorizontalSashForm.setWeights(new int[] { 1, 4 });	
			}
			
			// Lays out the children once the weights and maximized controls are final.
			this.layout() ;
		}
		catch (Exception e) {
			// Any failure while building is shown in a dialog and logged; the constructor then
			// still creates the controller with whatever fields were assigned.
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e );
			e.printStackTrace();
		}

	}

	
	/**
	 * Uses a default model, which is built with a null context.
	 */
	public ResourcesZone(Composite parent, int style) {
		this(parent, style, new DefaultResourcesZoneModel());
	}
	
	public ResourcesZone(Composite parent, int style, IResourcesZoneModel model) {
		super(parent, style);
		logger.info("creates a ResourcesZone") ;
		initGUI(model);
		createController(model);
		// Disposing the parent releases this widget without calling the overridden dispose, so
		// this listener also unregisters the controller in that case.
		this.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				if (controller != null) {
					controller.unregister() ;
				}
				
			}
		});		
	}
	
	@Override
	public void dispose() {
		// Unregisters the controller before the widget is torn down; the isDisposed check skips it
		// once the widget is gone.
		if (!isDisposed() && controller != null) {
			controller.unregister() ;
		}
		super.dispose();
	}

	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Standalone harness: builds the zone in a new shell, runs the event loop until the shell
	 * closes, then disposes the display.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		ResourcesZone inst = new ResourcesZone(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// Packs only when no size was set; with the 814 by 605 from initGUI, computeTrim adds the
		// shell's borders and title to that client area.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * Delegates to the controller, which holds the model; the zone itself keeps no model
	 * reference.
	 */
	public void setModel(IResourcesZoneModel model) {
		this.controller.setModel(model) ;	
	}

	public IResourcesZoneModel getModel() {
		return this.controller.getModel() ;
	}	
	
}
