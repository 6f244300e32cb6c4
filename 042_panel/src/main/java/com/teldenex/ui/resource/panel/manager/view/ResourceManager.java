/*
 * Builds the resource manager panel as an SWT composite and leaves all of its behavior to a
 * controller. The constructor first builds the widgets in initGUI. It then creates a
 * ResourceManagerController from the model and from an anonymous IResourceManagerView that reads
 * this object's widget fields. Every IResourceManager method forwards to that controller, so the
 * model and the selection are written and read there and not here. The static showGUI opens the
 * panel alone in a shell with its own event loop.
 */
package com.teldenex.ui.resource.panel.manager.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.SashFormHideItemsDic;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.resources.Icons;
import com.teldenex.ui.commons.swt.sashform.model.DefaultSashFormHideItemModel;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideBottomPanelItem;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideLeftPanelItem;
import com.teldenex.ui.commons.swt.sashform.view.SashFormHideRightPanelItem;
import com.teldenex.ui.resource.panel.manager.controller.IResourceManagerController;
import com.teldenex.ui.resource.panel.manager.controller.ResourceManagerController;
import com.teldenex.ui.resource.panel.manager.model.DefaultResourceManagerModel;
import com.teldenex.ui.resource.panel.manager.model.IResourceManagerModel;
import com.teldenex.ui.resource.panel.manager.resource.view.ResourceTreeTableManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A composite that is also the IResourceManager facade: callers use the interface, and the
 * controller does the work behind each method.
 */
public class ResourceManager extends Composite implements IResourceManager {

	private final static Logger logger = Logger.getLogger(ResourceManager.class);

	/**
	 * Assigned last in the constructor; every interface method dereferences it.
	 */
	private IResourceManagerController controller;

	/**
	 * Built only when the main.left tab item is contributed; otherwise it stays null and the view
	 * returns null for it.
	 */
	private SashFormHideLeftPanelItem resourcesFilterSashFormHideItem;

	/**
	 * Unlike the left and bottom hide items, this one is always built.
	 */
	private SashFormHideRightPanelItem profilesFilterSashFormHideItem;

	/**
	 * Bottom strip that holds the details hide item; it exists only when manager.details is
	 * contributed.
	 */
	private Composite retractableActionComposite;

	/**
	 * Stays null whenever retractableActionComposite is not built.
	 */
	private SashFormHideBottomPanelItem sashFormHideBottomPanelItem;

	private ResourceManagerAdditionalToolBar resourceManagerFilterBar;

	private Composite toolBarComposite;

	private ResourceTreeTableManager resourceTreeTableManager;

	/**
	 * Each getter reads the field at call time, so the view reflects the widgets as they are when
	 * queried, and an unbuilt field reads as null.
	 */
	private IResourceManagerView createView() {
		return new IResourceManagerView() {

			@Override
			public ResourceManagerAdditionalToolBar getResourceManagerFilterBar() {
				return ResourceManager.this.resourceManagerFilterBar;
			}

			@Override
			public ResourceTreeTableManager getResourceManager() {
				return ResourceManager.this.resourceTreeTableManager;
			}

			@Override
			public SashFormHideRightPanelItem getProfilesFilterSashFormItem() {
				return ResourceManager.this.profilesFilterSashFormHideItem;
			}

			@Override
			public SashFormHideLeftPanelItem getResourcesFilterSashFormItem() {
				return ResourceManager.this.resourcesFilterSashFormHideItem;
			}

			@Override
			public SashFormHideBottomPanelItem getResourceDetailsSashFormItem() {
				return ResourceManager.this.sashFormHideBottomPanelItem;
			}
		};
	}

	/**
	 * Runs after initGUI, so the view handed to the controller already returns the built widgets
	 * instead of null.
	 */
	private void createController(IResourceManagerModel model) {
		logger.info("creates the controller");
		controller = new ResourceManagerController(createView(), model);
	}

	/**
	 * Lays out rows in a one-column grid: a toolbar row across the top, the tree-table manager
	 * filling the middle, and an optional details strip at the bottom. Any exception is logged and
	 * shown in a dialog, and the constructor still goes on to create the controller.
	 */
	private void initGUI() {
		try {

			logger.info("initGUI");

			GridLayout layout = new GridLayout();
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			layout.verticalSpacing = 0;
			setLayout(layout);
			// Preset size; because it is non-zero, showGUI sizes the shell from it instead of
			// packing.
			setSize(686, 531);
			// INHERIT_FORCE makes children draw with this composite's background unless they opt
			// out.
			setBackgroundMode(SWT.INHERIT_FORCE);
			{
				// The toolbar row's children take cells left to right in creation order: the left
				// hide item if built, then the filter bar, then the right hide item.
				toolBarComposite = new Composite(this, SWT.NONE);
				GridLayout layout1 = new GridLayout();
				layout1.marginHeight = 0;
				layout1.horizontalSpacing = 0;
				layout1.marginWidth = 0;
				layout1.verticalSpacing = 0;
				layout1.numColumns = 4;
				GridData layoutData = new GridData();
				layoutData.horizontalAlignment = SWT.FILL;
				layoutData.grabExcessHorizontalSpace = true;
				toolBarComposite.setLayoutData(layoutData);
				toolBarComposite.setLayout(layout1);
				{
					// If the left tab is not contributed, no left hide item is created and the
					// filter bar takes the first cell.
					if (RCPPanelFactory.isContributedTabItem("com.teldenex.ui.resource",
							"main.left")) {
						resourcesFilterSashFormHideItem = new SashFormHideLeftPanelItem(
								toolBarComposite, SWT.NONE);
						DefaultSashFormHideItemModel defaultSashFormHideItemModel = new DefaultSashFormHideItemModel();
						// Each hide item pairs a before icon and label with an after icon and
						// label; the right and bottom items below use other arrow icons and their
						// own show labels.
						defaultSashFormHideItemModel
								.setAfterIcon(Icons.RIGHT_PNG);
						defaultSashFormHideItemModel
								.setAfterMessage(SashFormHideItemsDic.SHOW_RESOURCES);
						defaultSashFormHideItemModel
								.setBeforeIcon(Icons.LEFT_PNG);
						defaultSashFormHideItemModel
								.setBeforeMessage(General.HIDE);
						resourcesFilterSashFormHideItem
								.setModel(defaultSashFormHideItemModel);
					}
				}
				{
					GridData gridData1 = new GridData();
					gridData1.horizontalAlignment = SWT.FILL;
					gridData1.grabExcessHorizontalSpace = true;
					// Grabbing the spare width lets the filter bar stretch and pushes the right
					// hide item to the row's end.
					gridData1.grabExcessVerticalSpace = true;
					resourceManagerFilterBar = new ResourceManagerAdditionalToolBar(
							toolBarComposite, SWT.NONE);
					resourceManagerFilterBar.setLayoutData(gridData1);
				}
				{
					profilesFilterSashFormHideItem = new SashFormHideRightPanelItem(
							toolBarComposite, SWT.NONE);
					DefaultSashFormHideItemModel defaultSashFormHideItemModel = new DefaultSashFormHideItemModel();
					defaultSashFormHideItemModel.setAfterIcon(Icons.LEFT_PNG);
					defaultSashFormHideItemModel
							.setAfterMessage(SashFormHideItemsDic.SHOW_COLUMNS_FILTERS);
					defaultSashFormHideItemModel.setBeforeIcon(Icons.RIGHT_PNG);
					defaultSashFormHideItemModel
							.setBeforeMessage(General.HIDE);
					profilesFilterSashFormHideItem
							.setModel(defaultSashFormHideItemModel);
				}
			}
			{
				GridData rGridData = new GridData();
				rGridData.verticalAlignment = GridData.FILL;
				rGridData.horizontalAlignment = GridData.FILL;
				rGridData.grabExcessVerticalSpace = true;
				rGridData.grabExcessHorizontalSpace = true;
				// Created directly in this composite, so it forms the second row; grabbing both
				// directions gives it all space the toolbar and details rows leave.
				resourceTreeTableManager = new ResourceTreeTableManager(this,
						SWT.NONE);
				GridLayout resourceManagerLayout = new GridLayout();
				resourceManagerLayout.marginWidth = 0;
				resourceManagerLayout.marginHeight = 0;
				// A 5-pixel top margin separates the tree-table from the toolbar row.
				resourceManagerLayout.marginTop = 5;
				resourceTreeTableManager.setLayout(resourceManagerLayout);
				resourceTreeTableManager.setLayoutData(rGridData);
			}
			{
				// Same contribution check as for the left item, here for the details tab; when it
				// fails, no bottom row exists.
				if (RCPPanelFactory.isContributedTabItem("com.teldenex.ui.resource",
						"manager.details")) {
					retractableActionComposite = new Composite(this, SWT.NONE);
					GridLayout bottomCompositeLayout = new GridLayout();
					bottomCompositeLayout.makeColumnsEqualWidth = true;
					bottomCompositeLayout.marginHeight = 0;
					bottomCompositeLayout.marginWidth = 0;
					bottomCompositeLayout.verticalSpacing = 0;
					bottomCompositeLayout.horizontalSpacing = 0;
					GridData retractableActionCompositeData = new GridData();
					retractableActionCompositeData.horizontalAlignment = GridData.FILL;
					retractableActionCompositeData.grabExcessHorizontalSpace = true;
					retractableActionComposite
							.setLayoutData(retractableActionCompositeData);
					retractableActionComposite
							.setLayout(bottomCompositeLayout);
					// INHERIT_NONE takes this strip out of the forced inheritance set above, so
					// its own white background shows.
					retractableActionComposite
							.setBackgroundMode(SWT.INHERIT_NONE);
					retractableActionComposite.setBackground(TColor.WHITE
							.color());
					{
						GridData sashFormHideBottomPanelItemData = new GridData();
						// END alignment combined with grabbed space places the bottom hide item at
						// the right of its strip.
						sashFormHideBottomPanelItemData.horizontalAlignment = GridData.END;
						sashFormHideBottomPanelItemData.grabExcessHorizontalSpace = true;
						sashFormHideBottomPanelItem = new SashFormHideBottomPanelItem(
								retractableActionComposite, SWT.NONE);
						sashFormHideBottomPanelItem
								.setLayoutData(sashFormHideBottomPanelItemData);
						DefaultSashFormHideItemModel defaultSashFormHideItemModel = new DefaultSashFormHideItemModel();
						defaultSashFormHideItemModel.setAfterIcon(Icons.UP_PNG);
						defaultSashFormHideItemModel
								.setAfterMessage(SashFormHideItemsDic.SHOW_DETAILS);
						defaultSashFormHideItemModel
								.setBeforeIcon(Icons.DOWN_PNG);
						defaultSashFormHideItemModel
								.setBeforeMessage(General.HIDE);
						sashFormHideBottomPanelItem
								.setModel(defaultSashFormHideItemModel);
					}
				}
			}
			// Lays out again now that all children exist.
			layout();
		} catch (Exception e) {
			logger.error(e);
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Starts with a fresh DefaultResourceManagerModel, which setModel can replace later.
	 */
	public ResourceManager(Composite parent, int style) {
		this(parent, style, new DefaultResourceManagerModel());
	}

	/**
	 * Order matters: super creates the SWT widget, initGUI fills it, and only then is the
	 * controller wired to the view.
	 */
	public ResourceManager(Composite parent, int style,
			IResourceManagerModel model) {
		super(parent, style);
		logger.info("creates a ResourceManager");
		initGUI();
		createController(model);
	}

	/**
	 * Entry point that shows the panel in its own window.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Uses the default display and blocks in the event loop until the shell is disposed, then
	 * disposes the display.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		final ResourceManager inst = new ResourceManager(shell, SWT.NONE);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means nothing set one, so the panel is packed to its preferred size. With
		// initGUI's 686 by 531, computeTrim adds the shell's border and title to those values
		// instead. That gives a window whose client area is 686 by 531.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Standard SWT loop: dispatch pending events, and sleep when none remain.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * The model is kept by the controller; getModel reads it back from there.
	 */
	@Override
	public void setModel(IResourceManagerModel model) {
		this.controller.setModel(model);
	}

	@Override
	public void setResourcesFilterSashForm(SashForm sashForm) {
		this.controller.setResourcesFilterSashForm(sashForm);
	}

	@Override
	public void setProfilesFilterSashForm(SashForm sashForm) {
		this.controller.setProfilesFilterSashForm(sashForm);
	}

	@Override
	public void setResourceDetailsSashForm(SashForm sashForm) {
		this.controller.setResourceDetailsSashForm(sashForm);
	}

	/**
	 * This class keeps no selection state; the selection setter and getters all go through the
	 * controller.
	 */
	@Override
	public void setSelection(Resource resource) {
		this.controller.setSelection(resource);
	}

	@Override
	public void addSelectionChangedListener(
			ISelectionChangedListener selectionchangedlistener) {
		// Registration goes to the controller; removeSelectionChangedListener must be given the
		// same listener object.
		this.controller.addSelectionChangedListener(selectionchangedlistener);

	}

	@Override
	public void removeSelectionChangedListener(
			ISelectionChangedListener selectionchangedlistener) {
		this.controller
				.removeSelectionChangedListener(selectionchangedlistener);

	}

	/**
	 * The varargs array is passed through unchanged as a single array argument.
	 */
	@Override
	public void setDisplayedDynamicData(
			List<? extends INode<?>>... nodesWithPropertyChange) {
		this.controller.setDisplayedDynamicData(nodesWithPropertyChange);
	}

	@Override
	public IResourceManagerModel getModel() {
		return this.controller.getModel();
	}

	@Override
	public Resource getSelectedResource() {
		return this.controller.getSelectedResource();
	}

	@Override
	public List<Resource> getSelectedResources() {
		return this.controller.getSelectedResources();
	}

	/**
	 * The getUsed queries pass any ModelException from the controller on to the caller unchanged.
	 */
	@Override
	public List<SimpleSkill> getUsedRoles() throws ModelException {
		return this.controller.getUsedRoles();
	}

	@Override
	public List<SimpleSkill> getUsedSkills() throws ModelException {
		return this.controller.getUsedSkills();
	}

	@Override
	public List<Calendar> getUsedCalendars() throws ModelException {
		return this.controller.getUsedCalendars();
	}

	@Override
	public List<Coefficient> getUsedCoefficients() throws ModelException {
		return this.controller.getUsedCoefficients();
	}

	@Override
	public List<AbstractCategory> getUsedCategories() throws ModelException {
		return this.controller.getUsedCategories();
	}

	/**
	 * Read through the controller rather than rebuilt; createView runs only once, in
	 * createController.
	 */
	@Override
	public IResourceManagerView getView() {
		return this.controller.getView();
	}

}
