/*
 * Shows the resources of the controller's context as a checkbox tree grid with a toolbar to
 * expand, collapse, sort and copy, and passes every allowed check change to the controller as the
 * full set of checked resources. The tree stays empty until setController is called: fillTree
 * loads the tree with an unsorted provider, which is then replaced by one that reads the model's
 * sort mode. The composite registers with the global EventDispatcher for Resource events. It
 * forwards the creation, deletion or replacement of a ResourceSet to the controller, and filters
 * creations against the display part's context. Disposal unregisters it and clears the display
 * part, so later events are ignored.
 */
package com.teldenex.ui.planning.config.panel.view.filters;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.commons.jface.grid.GridCheckboxTreeViewer;
import com.teldenex.rcp.simulations.commons.jface.tree.IColumnManager;
import com.teldenex.rcp.simulations.commons.jface.tree.IEditableTreeColumn;
import com.teldenex.rcp.simulations.commons.jface.tree.ITreeColumn;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.ProjectManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.util.ItemLabelProvider;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourceManagerDic;
import com.teldenex.ui.commons.filter.SortStatusEnum;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.commons.jface.provider.DoubleLabelProvider;
import com.teldenex.ui.commons.jface.provider.StringLabelProvider;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;
import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;
import com.teldenex.ui.planning.config.panel.view.ConfigurationViewElement;
import com.teldenex.ui.planning.config.panel.view.CustomCellRenderer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.jface.gridviewer.GridViewerColumn;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ResourceSelectionComposite extends Composite implements ConfigurationViewElement, IColumnManager, GlobalEventListener {

	private static final Logger logger = Logger.getLogger(ResourceSelectionComposite.class);

	/**
	 * Null until setController is called, so every listener and event handler checks it before
	 * use.
	 */
	private ConfigurationController controller;
	private GridCheckboxTreeViewer resourceSelection;
	private ToolBar toolbar;
	private ToolItem collapseToolItem;
	private ToolItem expandToolItem;
	private ToolItem sortToolItem;
	private ToolItem copyToClipboardItem;
	/**
	 * Its context decides which created ResourceSets concern this view; it is set to null on
	 * dispose.
	 */
	private DisplayPart displayPart;

	/**
	 * Rebuilds the tree from the controller's context and checks the controller's selected
	 * resources; it needs a non-null controller.
	 */
	protected void fillTree() {
		try {
			// Redraw stays off while the input is replaced and expanded, and the finally block
			// turns it back on even if a step throws.
			resourceSelection.getGrid().setRedraw(false);
			// A null model makes sort return each child list as it is, so this first fill shows
			// children in the context's own order.
			resourceSelection.setContentProvider(new SelectionResourceContentProvider(null));
			resourceSelection.setInput(controller.getContext());
			resourceSelection.expandAll();
			// The checks are set after the new input is expanded, so they come from the
			// controller's selection and not from the previous input.
			resourceSelection.setCheckedElements(controller.getSelectedResources().toArray());
		} finally {
			resourceSelection.getGrid().setRedraw(true);
		}
	}

	/**
	 * Builds the toolbar above the grid and makes the grid take all remaining space; any failure
	 * is shown in a dialog rather than thrown out of the constructor.
	 */
	private void initGUI() {
		try {
			GridLayout gridLayout = new GridLayout();
			gridLayout.verticalSpacing = 0;
			gridLayout.marginWidth = 0;
			gridLayout.marginHeight = 0;
			gridLayout.horizontalSpacing = 0;
			setLayout(gridLayout);
			setBackground(TColor.WHITE.color());
			setBackgroundMode(SWT.INHERIT_FORCE);
			this.setSize(444, 395);

			toolbar = new ToolBar(this, SWT.HORIZONTAL | SWT.FLAT | SWT.RIGHT);

			expandToolItem = new ToolItem(toolbar, SWT.NONE);
			expandToolItem.setImage(TIcon.EXPAND.image());
			expandToolItem.setToolTipText(Messages.ACTION_EXPAND);

			collapseToolItem = new ToolItem(toolbar, SWT.NONE);
			collapseToolItem.setImage(TIcon.COLLAPSE.image());
			collapseToolItem.setToolTipText(Messages.ACTION_COLLAPSE);

			new ToolItem(toolbar, SWT.SEPARATOR);

			sortToolItem = new ToolItem(toolbar, SWT.NONE);
			sortToolItem.setImage(TIcon.SORT_ALPHABET_NONE.image());
			sortToolItem.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_SORT);

			new ToolItem(toolbar, SWT.SEPARATOR);

			copyToClipboardItem = new ToolItem(toolbar, SWT.NONE);
			copyToClipboardItem.setImage(TIcon.COPY_CLIPBOARD.image());
			copyToClipboardItem.setToolTipText(ProjectManagerDic.PROJECT_MANAGER_ACTION_COPYTO_CLIPBOARD);

			GridData resourceSelectionLData = new GridData();
			resourceSelectionLData.horizontalAlignment = SWT.FILL;
			resourceSelectionLData.verticalAlignment = SWT.FILL;
			resourceSelectionLData.grabExcessVerticalSpace = true;
			resourceSelectionLData.grabExcessHorizontalSpace = true;

			resourceSelection = new GridCheckboxTreeViewer(this, SWT.H_SCROLL | SWT.V_SCROLL | SWT.CHECK | SWT.FULL_SELECTION);
			ColumnViewerToolTipSupport.enableFor(resourceSelection);
			resourceSelection.getGrid().setLayoutData(resourceSelectionLData);
			resourceSelection.getGrid().setBackground(TColor.WHITE.color());
			resourceSelection.getGrid().setHeaderVisible(true);
			resourceSelection.getGrid().setRowHeaderVisible(false);
			resourceSelection.addCheckStateListener(new ICheckStateListener() {

				// The set is rebuilt from every checked element, not just the toggled one, so the
				// controller always receives the complete selection.
				public void checkStateChanged(CheckStateChangedEvent event) {
					if (controller != null) {

						if (RightsManager.isResourceSelectionAllowed((Resource) event.getElement())) {
							Object[] checkedElements = resourceSelection.getCheckedElements();
							Set<Resource> checkedResources = new HashSet<Resource>(checkedElements.length);
							for (Object checkedElement : checkedElements) {
								// Checked elements that are not Resources are left out of the set
								// sent to the controller.
								if (checkedElement instanceof Resource) {
									checkedResources.add((Resource) checkedElement);
								}
							}
							controller.selectResources(checkedResources);
						} else {
							// not allowed: revert the check state change
							resourceSelection.setChecked(event.getElement(), !event.getChecked());
						}

					}
				}
			});

			resourceSelection.addDoubleClickListener(new IDoubleClickListener() {

				// Only the first selected element is passed on, cast to Resource.
				public void doubleClick(DoubleClickEvent event) {
					ISelection s = event.getSelection();
					Object selected = ((StructuredSelection) s).getFirstElement();
					if (selected != null && controller != null)
						controller.doubleClicOnResource((Resource) selected);

				}
			});

			initTreeColumns();
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Adds the columns in a fixed order: the name column (which holds the tree and the check
	 * boxes), quantity, the extension columns in the order they are retrieved, and description
	 * last.
	 */
	private void initTreeColumns() {
		try {
			GridViewerColumn nameViewerColumn = new GridViewerColumn(resourceSelection, SWT.CHECK);
			GridColumn nameColumn = nameViewerColumn.getColumn();
			nameColumn.setWidth(200);
			nameColumn.setText(com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.NAME);
			nameColumn.setTree(true);
			nameColumn.setCheckable(true);
			nameColumn.setMoveable(true);
			nameColumn.setResizeable(true);
			nameColumn.addControlListener(new ResizeColumnControlListener());
			nameColumn.setCellRenderer(new CustomCellRenderer());

			nameViewerColumn.setLabelProvider(new ItemLabelProvider(Resource.class, "name") {
				@Override
				public Image getImage(Object element) {
					Image image = super.getImage(element);
					if (image != null)
						return decorateImage(image, element);
					return image;
				}

				// Elements that are not Resources get the generic unknown text as their tooltip.
				@Override
				public String getToolTipText(Object element) {
					if (!(element instanceof Resource))
						return com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.UNKNOWN;
					Resource res = (Resource) element;
					return res.getName();
				}

				private Image decorateImage(Image image, Object element) {
					return image;
				}
			});

			GridViewerColumn qtyViewerColumn = new GridViewerColumn(resourceSelection, SWT.NONE);
			GridColumn qtyColumn = qtyViewerColumn.getColumn();
			qtyColumn.setWidth(70);
			qtyColumn.setMoveable(true);
			qtyColumn.setResizeable(true);
			qtyColumn.addControlListener(new ResizeColumnControlListener());
			qtyColumn.setText(com.teldenex.rcp.simulations.ui.editors.configuration.view.filters.Messages.RESOURCE_QUANTITY);
			qtyViewerColumn.setLabelProvider(new DoubleLabelProvider(Resource.class, "quantity"));

			// Extension columns receive this composite as their IColumnManager; those that
			// implement IEditableTreeColumn also get editing support bound to this viewer.
			try {
				List<ITreeColumn> list = CumulativeExtensionPointProperty.CONFIGURATION_RESOURCES_COLUMNS.retrieveObjects(ITreeColumn.class);
				logger.info("Extending resources columns : " + list.size());
				for (ITreeColumn column : list) {
					GridViewerColumn extensionViewerColumn = new GridViewerColumn(resourceSelection, SWT.NONE);
					GridColumn extColumn = extensionViewerColumn.getColumn();
					extColumn.setWidth(column.getWidth());
					extColumn.setText(column.getTitle());
					extColumn.setMoveable(true);
					extColumn.setResizeable(true);
					extColumn.addControlListener(new ResizeColumnControlListener());
					extensionViewerColumn.setLabelProvider(column.getLabelProvider(this));
					if (column instanceof IEditableTreeColumn)
						extensionViewerColumn.setEditingSupport(((IEditableTreeColumn) column).getEditingSupport(resourceSelection, this));
				}

			} catch (MissingPlatformException e) {
				// A MissingPlatformException skips only the extension columns; the description
				// column is still added below.
				logger.warn("No platform --> no extensions");
			}

			GridViewerColumn descriptionViewerColumn = new GridViewerColumn(resourceSelection, SWT.NONE);
			GridColumn descColumn = descriptionViewerColumn.getColumn();
			descColumn.setWidth(200);
			descColumn.setMoveable(true);
			descColumn.setResizeable(true);
			descColumn.addControlListener(new ResizeColumnControlListener());
			descColumn.setText(ResourceManagerDic.RESOURCE_MANAGER_COLUMN_DESCRIPTION);
			descriptionViewerColumn.setLabelProvider(new StringLabelProvider(Resource.class, "description"));

		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e);
		}
	}

	/**
	 * initGUI must run before addListeners, because the listeners attach to tool items that
	 * initGUI creates; the null guards there cover an initGUI that failed partway.
	 */
	public ResourceSelectionComposite(Composite parent, DisplayPart displayPart, int style) {
		super(parent, style);
		initGUI();
		addListeners();
		dispatcherRegistration(displayPart);
		// Sends widget disposal through the overridden dispose, so the dispatcher registration is
		// removed when a parent disposes this composite.
		addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				ResourceSelectionComposite.this.dispose();
			}
		});
	}

	/**
	 * Registers only for events about the Resource class.
	 */
	private void dispatcherRegistration(DisplayPart displayPart) {
		EventDispatcher ed = EventDispatcher.getInstance();
		ed.registerListener(Resource.class, this);
		this.displayPart = displayPart;
	}

	private void addListeners() {

		if (expandToolItem != null) {
			expandToolItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// With expanded rows showing, each one is expanded two levels from itself;
					// with none, the tree's top two levels are opened. refreshUI then reapplies
					// the checks.
					if (resourceSelection != null) {
						Object[] elements = resourceSelection.getVisibleExpandedElements();
						if (elements.length != 0) {
							for (Object element : elements) {
								resourceSelection.expandToLevel(element, 2);
							}
						} else {
							resourceSelection.expandToLevel(2);
						}
						refreshUI();
					}
				}
			});
		}

		if (collapseToolItem != null) {
			collapseToolItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (resourceSelection != null) {
						resourceSelection.collapseAll();
						refreshUI();
					}
				}
			});
		}

		if (sortToolItem != null) {
			sortToolItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Only asks the controller to sort; the tree and the sort icon change only
					// when refreshUI runs.
					if (controller != null)
						controller.sortResources();
				}
			});
		}

		if (copyToClipboardItem != null) {
			copyToClipboardItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Hands the whole grid to the clipboard helper, which decides what gets
					// copied.
					ClipboardHelper.getInstance().setSelection(resourceSelection.getGrid());
				}
			});
		}

	}

	/**
	 * fillTree runs before the model-aware provider is installed, so the first fill is unsorted.
	 * The provider set afterwards gives getChildren access to the model's sort mode.
	 */
	@Override
	public void setController(ConfigurationController controller) {
		this.controller = controller;
		fillTree();
		if (controller != null && resourceSelection != null) {
			resourceSelection.setContentProvider(new SelectionResourceContentProvider(controller.getModel()));
		}
	}

	/**
	 * Once the display part is null, objectCreated ignores every event, so a disposed composite no
	 * longer pushes changes to the controller.
	 */
	@Override
	public void dispose() {
		super.dispose();
		unregister();
		displayPart = null;
	}

	private void unregister() {
		EventDispatcher.getInstance().unregisterListener(this);
	}

	public boolean isErrorInSelection() {
		return false;
	}

	@Override
	public Object getController() {
		return controller;
	}

	/**
	 * After the refresh, the checks are reset from the controller's selection. The sort icon
	 * follows the model's sort mode: ASCENDING and DESCENDING get their own icons, any other value
	 * gets the neutral one, and a null mode leaves the icon as it is.
	 */
	@Override
	public void refreshUI() {
		if (resourceSelection != null) {
			resourceSelection.refresh();
			if (controller != null)
				resourceSelection.setCheckedElements(controller.getSelectedResources().toArray());
		}

		if (sortToolItem != null && controller != null) {
			IConfigurationModel model = controller.getModel();
			if (model != null) {
				SortStatusEnum sortStatus = model.getResourcesSortMode();
				if (sortStatus != null) {
					switch (sortStatus) {
					case ASCENDING:
						sortToolItem.setImage(TIcon.SORT_ALPHABET_ASC.image());
						break;
					case DESCENDING:
						sortToolItem.setImage(TIcon.SORT_ALPHABET_DESC.image());
						break;
					default:
						sortToolItem.setImage(TIcon.SORT_ALPHABET_NONE.image());
						break;
					}
				}
			}
		}

	}

	/**
	 * Only a ResourceSet whose context equals the displayed context updates the controller and
	 * refreshes the view; if the display part has no context, the event is dropped.
	 */
	public void objectCreated(CreationEvent event) {
		logger.info("Resource created");
		if (event != null && displayPart != null) {
			Context c = displayPart.getContext();
			if (c == null)
				return;
			Object target = event.getTarget();
			if (target instanceof ResourceSet) {
				ResourceSet res = (ResourceSet) target;
				Context cr = res.getContext();
				if (cr != null && cr.equals(c) && controller != null) {
					controller.updateResourceSelection(res);
					refreshUI();
				}
			}
		}
	}

	/**
	 * Unlike creation, deletion is forwarded without a context check and without refreshing the
	 * view here.
	 */
	public void objectDeleted(DeletionEvent event) {
		logger.info("objectDeleted");
		if (event != null) {
			Object res = event.getTarget();
			if (res instanceof ResourceSet && controller != null)
				controller.removeResourceSelection((ResourceSet) res);
		}
	}

	/**
	 * The old set is removed before the new one is added, so the controller never holds both; both
	 * objects must be ResourceSets or nothing happens.
	 */
	public void objectReplaced(ReplacementEvent event) {
		logger.info("objectReplaced");
		if (event != null) {
			Object oldRes = event.getTarget();
			Object newRes = event.getReplacingObject();
			if (oldRes instanceof ResourceSet && newRes instanceof ResourceSet && controller != null) {
				controller.removeResourceSelection((ResourceSet) oldRes);
				controller.updateResourceSelection((ResourceSet) newRes);
			}
		}
	}

	/**
	 * Selection and property updates are received but ignored.
	 */
	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent event) {
	}

	public void objectUpdated(PropertyUpdateEvent event) {
	}

}
