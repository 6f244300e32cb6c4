/*
 * Drives a resource tree-table: it builds one extra column per displayed node (skills, calendars,
 * coefficients, categories), supports moving resources by drag and drop, and attaches a
 * right-click menu of resource actions. setDisplayedDynamicData fills displayedDynamicData and
 * then calls setResourceManagerModel, which sets the model and runs autoCreation to dispose the
 * old columns, create new ones and refresh. Actions on resources (adding, deleting, selection
 * queries, mutes, lists of used items) are forwarded to innerController. Once register has been
 * called, global events arrive through objectCreated, objectDeleted, objectSelected and
 * objectUpdated, which refresh the tree, swap its model, or rename or dispose a column. unregister
 * undoes register, unregisters the viewer and disposes the action factory.
 */
package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.common.ClickInsertSupport;
import com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller.ITreeTableManagerContentProvider;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller.ITreeTableManagerProviderFactory;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller.SubManagerController;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.model.ITreeTableManagerModel;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;
import com.teldenex.rcp.simulations.ui.util.ViewerTracker;
import com.teldenex.rcp.simulations.ui.views.resources.manager.IResourcesList;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourceManagerDic;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourcesList;
import com.teldenex.ui.commons.jface.dnd.DnDManager;
import com.teldenex.ui.commons.jface.dnd.DnDSource;
import com.teldenex.ui.commons.jface.dnd.DnDTarget;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.rcp.columns.Column;
import com.teldenex.ui.commons.rcp.columns.ColumnGroup;
import com.teldenex.ui.resource.panel.manager.content.ResourceColumnManager;
import com.teldenex.ui.resource.panel.manager.model.MyResourcesModel;
import com.teldenex.ui.resource.panel.manager.resource.action.IResourceTreeTableManagerActionFactory;
import com.teldenex.ui.resource.panel.manager.resource.action.ResourceTreeTableManagerActionFactory;
import com.teldenex.ui.resource.panel.manager.resource.editor.controller.CalendarEditor;
import com.teldenex.ui.resource.panel.manager.resource.editor.controller.CategoryEditingSupport;
import com.teldenex.ui.resource.panel.manager.resource.editor.controller.CoefficientEditor;
import com.teldenex.ui.resource.panel.manager.resource.editor.controller.ResourceSkillColumnEditingSupport;
import com.teldenex.ui.resource.panel.manager.resource.model.IResourceTreeTableManagerModel;
import com.teldenex.ui.resource.panel.manager.resource.model.ResourceTreeTableManagerModel;
import com.teldenex.ui.resource.panel.manager.resource.view.IResourceTreeTableManagerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Resource manager controller<br>
 * - This controller creates a TreeTable, corresponding columns and tree's
 * drag&drop support<br>
 * 
 */
public class ResourceTreeTableManagerController
				extends
					SubManagerController
				implements
					IResourceTreeTableManagerController,
					GlobalEventListener {
	
	/**
	 * Logger
	 */
	private static final Logger logger = Logger.getLogger(ResourceTreeTableManagerController.class);	
	
	/**
	 * Name 
	 */
	public static final String ID = "com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController"; //$NON-NLS-1$
	
    /**
     * Target of every forwarding method below. It is built in the constructor with this
     * controller, so it exists before init adds the selection listener that reads the selection
     * through it.
     */
    private final InnerResourceManagerActionController innerController;
    
    /**
     * Created on first use by getActionsFactory. unregister disposes it and sets it to null, so a
     * later getActionsFactory call builds a fresh factory.
     */
    private ResourceTreeTableManagerActionFactory rmActionFactory;
    
	/**
	 * Nodes that get a dynamic column, in column order. setDisplayedDynamicData refills it with no
	 * nulls and no duplicates, createComponents builds columns from it, and objectUpdated checks
	 * it before renaming a skill column.
	 */
	private final List<INode<?>> displayedDynamicData;
	
	/**
	 * Maps Column ids to tree column indexes for showGroup.
	 */
	private final ResourceColumnManager resColManager;

	/**
	 * Initial width of a dynamic column.
	 */
	private static final int WIDTH_DYN = 50;
	/**
	 * Minimum width of a column (skill,profiles...)
	 */
	private static final int WIDTH_LIMIT = 5;
	
	/**
	 * Create a tool tip text from the specified object
	 * 
	 * @param object
	 *            Object
	 * @return String tool tip
	 */
	protected String getToolTipText(Object object) {
		// Each kind check is a separate if, not else-if, so an object matching several of these
		// types gets one "name\n(kind)" part per match, in this order. A null or unmatched object
		// yields an empty string, never null. For example, a Calendar named Week gives "Week", a
		// newline, then CALENDAR_NAME in parentheses.
		final StringBuffer buffer = new StringBuffer();

		if (object != null) {
			if (object instanceof Role) {
				buffer.append(((Role) object).getName());
				buffer.append("\n("); //$NON-NLS-1$
				buffer.append(ResourceManagerDic.ROLE_NAME);
				buffer.append(")"); //$NON-NLS-1$
			}
			if (object instanceof Skill) {
				buffer.append(((Skill) object).getName());
				buffer.append("\n("); //$NON-NLS-1$
				buffer.append(ResourceManagerDic.SKILL_NAME);
				buffer.append(")"); //$NON-NLS-1$
			}
			if (object instanceof Calendar) {
				buffer.append(((Calendar) object).getName());
				buffer.append("\n("); //$NON-NLS-1$
				buffer.append(ResourceManagerDic.CALENDAR_NAME);
				buffer.append(")"); //$NON-NLS-1$
			}
			if (object instanceof Coefficient) {
				buffer.append(((Coefficient) object).getName());
				buffer.append("\n("); //$NON-NLS-1$
				buffer.append(ResourceManagerDic.COEFFICIENT_NAME);
				buffer.append(")"); //$NON-NLS-1$
			}
			if (object instanceof Category) {
				buffer.append(((Category) object).getName());
				buffer.append("\n("); //$NON-NLS-1$
				buffer.append(ResourceManagerDic.CATEGORY_NAME);
				buffer.append(")"); //$NON-NLS-1$
			}			
			// A String is used as-is, with no kind suffix.
			if (object instanceof String) {
				buffer.append((String) object);
			}
		}

		return buffer.toString();
	}
	
	/**
	 * Create columns corresponding to the given elements
	 */
	private void createCorrespondingTreeColumns(
			final List<? extends INode<?>> elements) {
		// Each non-null node adds one column after the existing ones. A null list is only logged,
		// and null entries are skipped.
		logger.info("creates tree's columns of INodes (skills/profiles/coeff...)"); //$NON-NLS-1$
		final TreeViewer treeViewer = getView().getTreeViewer();
		
		if (elements != null) {
			if (logger.isDebugEnabled()) {
				logger.debug("elements size : " + elements.size()); //$NON-NLS-1$
			}
			for (final INode<?> node : elements) {
				if (node != null) {
					final TreeViewerColumn viewerColumn = new TreeViewerColumn(
							treeViewer, SWT.NONE);
					final TreeColumn column = viewerColumn.getColumn();
					final String name = node.getName();
				
					// Either factory can return null for node types it does not handle. A column
					// with no editing support cannot be edited in place.
					viewerColumn.setLabelProvider(createLabelProvider(node));		
					viewerColumn
							.setEditingSupport(createEditingSupport(node));

					// The node is stored as the column's data, which ties the column to the node
					// it shows.
					column.setData(node);

					if (name != null) {
						column.setText(name);
					}
					if (getToolTipText(node) != null) {
						column.setToolTipText(getToolTipText(node));
					}

					column.setMoveable(true);
					column.setResizable(true);
					// The shared resize behaviour is attached before the initial width of
					// WIDTH_DYN (50) is set.
					column.addControlListener(new ResizeColumnControlListener());
					column.setWidth(WIDTH_DYN);
					// Keeps any resize from going below WIDTH_LIMIT. For example, if a user drags
					// a column to 2 pixels, it is set back to 5.
					column.addControlListener(new ControlAdapter() {
						/**
						 * @see org.eclipse.swt.events.ControlAdapter#controlResized(org.eclipse.swt.events.ControlEvent)
						 */
						@Override
						public void controlResized(final ControlEvent e) {
							if (column.getWidth() < WIDTH_LIMIT) {
								column.setWidth(WIDTH_LIMIT);

							}
						}
					});

					addDynColumn(column);
				}
			}
		} else {
			logger.error("elements == null"); //$NON-NLS-1$
		}
	}

	/**
	 * The first matching type wins. Only ResourceCoefficient gets a coefficient editor, so a
	 * Coefficient of another subtype, or any node not listed, gets null.
	 */
	private EditingSupport createEditingSupport(final INode<?> node) {
		if (node instanceof SimpleSkill) {
			return new ResourceSkillColumnEditingSupport((SimpleSkill) node, 
					getView().getTreeViewer());
		}
		if (node instanceof Calendar) {
			return new CalendarEditor((Calendar) node,
					getView().getTreeViewer());
		}
		if (node instanceof ResourceCoefficient) {
			return new CoefficientEditor((ResourceCoefficient) node,
					getView().getTreeViewer());
		}
		if (node instanceof Category) {
			return new CategoryEditingSupport((Category) node,
					getView().getTreeViewer());
		}
		return null;
	}

	private ColumnLabelProvider createLabelProvider(final INode<?> node) {
		// Any exception while building a provider returns null, just like an unmatched type.
		// Unlike createEditingSupport, this method accepts any Coefficient.
		try {
			if (node instanceof SimpleSkill) {
				return new SimpleSkillLabelProvider((SimpleSkill) node);
			}
			if (node instanceof Coefficient) {
				return new CoefficientLabelProvider((Coefficient) node);
			}
			if (node instanceof Calendar) {
				return new CalendarLabelProvider((Calendar) node);
			}
			if (node instanceof Category) {
				return new CategoryLabelProvider((Category) node);
			}				
		} catch (final Exception e) {
			return null;
		}
		return null;
	}

	/**
	 * @return the content provider if it is a resource manager content provider, null otherwise
	 */
	protected ResourceTreeTableManagerContentProvider getResourceManagerContentProvider() {
		// Returns null when the content provider is of another type; callers test the result with
		// isNotNull before using it.
		final ITreeTableManagerContentProvider contentProvider = getContentProvider();
		ResourceTreeTableManagerContentProvider contentProvider2 = null;
		
		if (contentProvider instanceof ResourceTreeTableManagerContentProvider) {
			contentProvider2 = (ResourceTreeTableManagerContentProvider) contentProvider;
		}
		
		return contentProvider2;
	}
	
	/**
	 * Create columns in view used to display model
	 * 
	 * @throws ModelException
	 */
	protected void createComponents() throws ModelException {
		// Columns are built only when the model is a resource model. getResourceManagerModel
		// returns null, and logs, when it is not.
		logger.info("createComponents"); //$NON-NLS-1$
		
		if (getResourceManagerModel() != null) {
			createCorrespondingTreeColumns(displayedDynamicData);
		} else {
			logger.error("model == null"); //$NON-NLS-1$
		}
	}

	/**
	 * The order is dispose, create, refresh. createCorrespondingTreeColumns always appends, so
	 * disposing first keeps repeated calls from adding column sets on top of each other. A
	 * ModelException is shown in a dialog, and the tree is still refreshed.
	 */
	protected void autoCreation() {
		logger.info("autoCreation"); //$NON-NLS-1$
		if (isNotNull(getResourceManagerView())) {
			disposeComponents();
			try {
				createComponents();
			} catch (final ModelException e1) {
				ExceptionHandler.showDialog(e1, e1.getMessage());
			}
			refresh();
		}
	}

	/**
	 * Converts the fixed-column enum to its index and defers to the index-based lookup. A null
	 * argument is logged and gives null.
	 */
	protected TreeColumn getTreeColumn(final ResourceManagerFixedColumn fixedColumn) {
		if (fixedColumn != null) {
			return getTreeColumn(fixedColumn.columnIndex());
		}
		logger.error("fixedColumn == null"); //$NON-NLS-1$
		return null;
	}

	/**
	 * Makes each resource a child of the target. A ResourceSet target instead gets the resources
	 * placed after it through moveAfter. If a moved resource is an ancestor of the target, its
	 * children are first handed to its own parent, so it can sit under its former descendant.
	 * Example: A has child B, and A is moved onto B; B's parent becomes A's old parent, then A's
	 * parent becomes B.
	 */
	private void moveOn(final List<Resource> elementsToMove, final Resource onTarget) throws ModelException {
		logger.info("moveOn"); //$NON-NLS-1$
		if (!(onTarget instanceof ResourceSet)) {
			for (final Resource elementToMove : elementsToMove) {
				if (elementToMove.isAncestorOf(onTarget)) {
					for (final Resource resource : elementToMove.getChildren()) {
						final Resource elementToMove2 = elementToMove;
						resource.setParent(elementToMove2.getParent());
					}
				}

				elementToMove.setParent(onTarget);
			}
			// One refresh after all moves rather than one per resource.
			refresh();
		} else {
			moveAfter(elementsToMove, onTarget);
		}
	}

	/**
	 * Inserts the resources at the target's index in its parent, so they come just before it.
	 * Example: the parent's children are [X, T, Y] with target T, so index 1 is passed to
	 * addChildren. A target with no parent falls back to moveOn.
	 */
	private void moveBefore(final List<Resource> elementsToMove, final Resource beforeTarget) throws ModelException {
		logger.info("moveBefore"); //$NON-NLS-1$

		final Resource parent = beforeTarget.getParent();

		if (parent == null) {
			moveOn(elementsToMove, beforeTarget);
		} else {
			parent.addChildren(parent.indexOfChild(beforeTarget),
					elementsToMove);
			refresh();
		}
	}

	/**
	 * A ResourceGroup target receives the resources as children. For any other target they are
	 * inserted at its index + 1. A target with no parent that is not a group leads to no move and
	 * no refresh.
	 */
	private void moveAfter(final List<Resource> elementsToMove, final Resource target) throws ModelException {
		logger.info("moveAfter"); //$NON-NLS-1$

		final Resource parent = target.getParent();

		if (target instanceof ResourceGroup) {
			moveOn(elementsToMove, target);
		} else {
			if (parent != null) {

				parent.addChildren(parent.indexOfChild(target) + 1, elementsToMove);
				refresh();
			}
		}
	}

	/**
	 * Add drag / drop support on tree of the table to allow move elements
	 */	
	@Override
	protected void addDragDropSupport() {
		// Only acts when isValid. The DnD id is the same one this tree uses with ViewerTracker and
		// in SelectionEvent.
		logger.info("addDragSupport"); //$NON-NLS-1$

		if (isValid()) {
			final TreeViewer treeViewer = getView().getTreeViewer();

			final DnDManager dndManager = new DnDManager(
					"com.teldenex.ui.resource.panel.manager.treetable", treeViewer);

			// add drag support
			dndManager.addDragSupport(new IDragValidator() {
				/**
				 * @see com.teldenex.ui.commons.jface.dnd.IDragValidator#doIt(com.teldenex.ui.commons.jface.dnd.DnDSource)
				 */
				public boolean doIt(final DnDSource source) {
					// Dragging is allowed by default, including when there is no model or the
					// selection is not structured.
					boolean result = true;

					final ITreeTableManagerModel model = getModel();

					if ((model != null)
							&& (source.getSelection() instanceof IStructuredSelection)) {

						final IStructuredSelection sel = (IStructuredSelection) source
								.getSelection();
						final List<?> listSel = sel.toList();

						if (listSel != null) {

							// test if the root/global resource is selected
							if ((result) && (listSel.contains(model.getFirstRoot()))
									|| (listSel.containsAll(model.getRoots()))) {
								result = false;
							}
						}
					}

					return result;
				}

				/**
				 * @see com.teldenex.ui.commons.jface.dnd.IDragValidator#dragFinished()
				 */
				public void dragFinished() {
					// Redraw is turned off during the refresh and turned back on in finally, so
					// the tree redraws even if refresh throws.
					final Tree tree = treeViewer.getTree();

					try {
						tree.setRedraw(false);

						treeViewer.refresh();
					} finally {
						tree.setRedraw(true);
					}
				}
			});

			// add drop support
			dndManager.addDropSupport(new IDropSupport() {
				/**
				 * Verify if list contains ancestor of <code>resource</code>.
				 * 
				 * @param resource
				 *            - Resource
				 * @param list
				 *            - list to test
				 * @return true if yes, false otherwise.
				 */
				private boolean containsAncestorOf(final Resource resource, final List<?> list) {
					// True when any Resource in the list is an ancestor of the given resource.
					// Null and non-Resource entries are skipped, and a null resource or list gives
					// false.
					if ((resource != null) && (list != null)) {
						for (final Object obj : list) {
							if ((obj != null) && (obj instanceof Resource)) {
								final Resource res = (Resource) obj;

								if (res.isAncestorOf(resource)) {
									return true;
								}
							}
						}
					}
					return false;
				}

				/**
				 * Get call from <code>sel</code> Convert selection into list
				 * and Verify if selected elements are not ancestors of another.
				 * 
				 * @param sel
				 * @return list of resources to drag
				 */
				private List<Resource> getResourcesToMove(final IStructuredSelection sel) {					
					// Keeps the selection order and drops a resource when a resource already kept
					// is its ancestor, so a subtree moves once along with its top. Only entries
					// kept earlier are checked: [A, B under A] becomes [A], while [B under A, A]
					// keeps both.
					final List<Resource> list = new ArrayList<Resource>();

					if (sel != null) {
						final Iterator<?> it = sel.iterator();

						if (it != null) {
							while (it.hasNext()) {
								final Object obj = it.next();

								if (obj instanceof Resource) {
									final Resource resource = (Resource) obj;

									if (!containsAncestorOf(resource, list)) {
										list.add(resource);
									}
								}
							}
						}
						
						return list;
					}
					
					return list;					
				}

				/**
				 * Check target and source (not the same target, is resource,
				 * not child of...)
				 */
				public boolean validate(final DnDSource source, final DnDTarget target) {
					// Only drags from this tree are checked. Drops from other viewers, or with a
					// selection that is not structured, pass with true. A drop is rejected when
					// the target is not a Resource, is not editable under RightsManager, is one of
					// the dragged items, or lies under one of them.
					boolean result = true;

					if ((ResourceTreeTableManagerController.this.getView().getTreeViewer().equals(source.getViewer()))
							&& (source.getSelection() instanceof IStructuredSelection)) {

						final IStructuredSelection sel = (IStructuredSelection) source
								.getSelection();

						if (target.getTarget() instanceof Resource == false) {
							return false;
						}

						final List<?> listSel = sel.toList();
						final Resource targetResource = (Resource) target.getTarget();

						
						if (listSel != null) {
							
							// Edit rights are checked before the selection is compared with the
							// target.
							if (!RightsManager.isEditionActionsAllowed(targetResource)) {
								return false;	
							}
							
							// test if the selection contains the target
							if (listSel.contains(targetResource) == false) {
								result = true;
							} else {
								return false;
							}

							// Stops a resource from being dropped into its own subtree.
							if (containsAncestorOf(targetResource, listSel)) {
								return false;
							}
						}
					}

					return result;
				}

				@SuppressWarnings("unchecked")
				public void perform(final DnDSource source, final DnDTarget target) {
					// Only Resource targets on a structured selection are handled. The list to
					// move is worked out inside each branch, after the drop location has been
					// read.
					if (source.getSelection() instanceof IStructuredSelection) {
						final IStructuredSelection sel = (IStructuredSelection) source
								.getSelection();

						if (target.getTarget() instanceof Resource) {
							final Resource targetResource = (Resource) target
									.getTarget();

							try {
								switch (target.getLocation()) {
									case BEFORE :
										ResourceTreeTableManagerController.this.moveBefore(
												getResourcesToMove(sel),
												targetResource);
										break;
									case ON :
										ResourceTreeTableManagerController.this.moveOn(
												getResourcesToMove(sel),
												targetResource);
										break;
									case AFTER :
										ResourceTreeTableManagerController.this.moveAfter(
												getResourcesToMove(sel),
												targetResource);
										break;
	
									default :
										break;
								}
								
								// The DRAG_DROP update, tagged with this controller's ID as its
								// view id, is fired only when the target has a parent. It is not
								// fired if a ModelException was thrown, because the throw jumps
								// past it.
								if (targetResource.getParent() != null) {
									
									Context context = targetResource.getContext();
									EventDispatcher.getInstance().fireGlobalEvent(
											new PropertyUpdateEvent(
													ID, 
													context,
													targetResource,
													PropertyType.DRAG_DROP
															.toString(),
													null, null));
								}
							} catch (final ModelException e) {
								// A failed move is printed, logged and shown to the user; nothing
								// is rethrown.
								e.printStackTrace();
								logger.error("model exception error", e);
								ExceptionHandler.showDialog(e, e.getMessage());
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Attach a popup menu when mouse right click into resource manager.
	 */
	@Override
	protected void attachPopupMenu() {
		// Builds the menu as: add group, add set, a mute submenu, cut, copy, paste, delete, then
		// rename, with separators between the blocks. Only acts when isValid.
		logger.info("attachPopupMenu"); //$NON-NLS-1$
		
		if (isValid()) {
			final Tree tree = getView().getTreeViewer().getTree();
			// This local shadows the field. getActionsFactory sets the field if it was empty, so
			// both refer to the same factory.
			final IResourceTreeTableManagerActionFactory rmActionFactory = getActionsFactory();
			final MenuManager menuManager = new MenuManager();
			
			menuManager.add(rmActionFactory.getAddResourceGroupAction());
			menuManager.add(rmActionFactory.getAddResourceSetAction());
			menuManager.add(new Separator());
			
			final MenuManager muteMenuManager = new MenuManager(Messages.ResourceTreeTableManagerController_mute);
			muteMenuManager.add(rmActionFactory.getMuteToResourceAction());
			muteMenuManager.add(rmActionFactory.getMuteToPermanentResourceAction());
			menuManager.add(muteMenuManager);
			menuManager.add(new Separator());
			
			menuManager.add(rmActionFactory.getCutAction());			
			menuManager.add(rmActionFactory.getCopyAction());			
			menuManager.add(rmActionFactory.getPasteAction());
			menuManager.add(rmActionFactory.getDeleteAction());
			menuManager.add(new Separator());
			menuManager.add(rmActionFactory.getRenameAction());

			final Menu contextMenu = menuManager.createContextMenu(tree);
			tree.setMenu(contextMenu);

			contextMenu.addMenuListener(new MenuAdapter() {
				/**
				 * @see org.eclipse.swt.events.MenuAdapter#menuShown(org.eclipse.swt.events.MenuEvent)
				 */
				@Override
				public void menuShown(final MenuEvent e) {
					// The actions are refreshed every time the menu opens, so they are judged
					// against the state at that moment.
					rmActionFactory.refreshActions();
				}
			});
		}
	}	
	
	private boolean isResource(final Object obj) {
		return obj instanceof Resource;
	}
	
	private boolean isAbstractSkill(final Object target) {
		return target instanceof AbstractSkill;
	}
	
	private boolean isCalendar(final Object target) {
		return target instanceof Calendar;
	}
	
	private boolean isCoefficient(final Object target) {
		return target instanceof ResourceCoefficient;
	}
	
	private boolean isCategory(final Object target) {
		return target instanceof Category;		
	}
	
	/**
	 * These are the non-resource types that get dynamic columns. As in createEditingSupport,
	 * coefficients count only as ResourceCoefficient.
	 */
	private boolean isKnowObjectType(final Object obj) {
		if (isAbstractSkill(obj) || isCalendar(obj) || isCoefficient(obj) || isCategory(obj)) {
			return true;
		}
		
		return false;
	}
	
	private Object getTarget(final GlobalEvent event) {
		if (event != null) {
			return event.getTarget();
		}
		
		return null;
	}
	
	/**
	 * Refreshes only for a Resource target; a null event or any other target does nothing.
	 */
	private void refresh(final GlobalEvent event) {
		logger.info("refresh"); //$NON-NLS-1$
		if (isResource(getTarget(event))) {
			refresh();
		}
	}

	/**
	 * Checks if the selected context is the same as the event context.
	 * 
	 * @param event
	 *            - The event.
	 * @return <code>true</code> if the selected context is the same as the event context, or <code>false</code> otherwise.
	 */
	private boolean isSameContext(final GlobalEvent event) {
		// Compares the event source with the context of the editor that owns this tree. Without a
		// current context, the result is always false.
		if (event != null) {
			final Context currentContext = getCurrentContext();

			if ((currentContext != null) && currentContext.equals(event.getSource())) {
				return true;
			}
		}
		return false;
	}
	
	/*
	 * Refreshes the view when a resource is created, selects it and starts editing its name if it was created from this view.
	 */
	private void refreshWhenCreation(final CreationEvent event) {
		// After the refresh, a created resource is selected. Name editing starts only when the
		// event's view id is this controller's ID, meaning the resource was created from this
		// view.
		logger.info("refreshWhenCreation"); //$NON-NLS-1$
		refresh(event);
				
		final Object target = getTarget(event);
		
		if (isResource(target)) {
			if (isValid()) {
				final TreeViewer treeViewer = getView().getTreeViewer();
				
				if (treeViewer != null) {
					treeViewer.setSelection(new StructuredSelection(target));
					
					if (ID.equals(event.getViewId())) {
						editName((Resource) target);
					}
				}
			}
		}
	}
	
	/**
	 * Folder types whose deletion triggers refreshDeletedObjects.
	 */
	private boolean isFolder(final Object obj) {
		if (obj != null) {
			if ((obj instanceof SkillFolder) || (obj instanceof CalendarFolder)
			|| (obj instanceof CoefficientFolder) || (obj instanceof CategoryFolder)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Refresh when deletion
	 * 
	 * @param event
	 */
	private void refreshWhenDeletion(final DeletionEvent event) {
		// For a deleted Resource: if it is the model's first root, or that root is now marked
		// deleted, the model is replaced by a MyResourcesModel of the current context; otherwise
		// the tree is refreshed. Any other target is a folder, which triggers
		// refreshDeletedObjects, or a known column type, whose dynamic column is disposed.
		logger.info("refreshWhenDeletion"); //$NON-NLS-1$
		final Object target = getTarget(event);
		
		if (isResource(target)) {
			// The resource that has just been removed.
			final Resource deletedResource = (Resource) target;
			
			if (isValid()) {
				final ITreeTableManagerModel model = getModel();
				
				if (model != null) {
					final Resource rootResource = (Resource) model.getFirstRoot();
					
					// Example: the first root R is deleted, so the rows rooted at R are swapped
					// for MyResourcesModel(context) rather than refreshed.
					if ((rootResource != null) && (rootResource.equals(deletedResource) || rootResource.isDeleted())) {
						setModel(new MyResourcesModel(getCurrentContext()));						
					} else {
						refresh(event);
					}										
				}				
			} else {
				refresh(event);
			}			
		} else {
			refresh(event);
			
			if (isFolder(target)) {
				/*
				 * A folder was deleted.
				 */
				refreshDeletedObjects();
			} else {
				if (isKnowObjectType(target)) {
					// The column is disposed only while the view and its TreeViewer are available.
					if (isValid() && (getView().getTreeViewer() != null)) {
						disposeDynColumnOf(target);
					}
					
					return;
				}
			}
		}
	}
	
	/**
	 * A MUTE event whose model root is now deleted gets a new model rooted at the resulting
	 * resource. For updates made from this view to a resource in the current context (or with no
	 * context), the listed properties return without a refresh. All other updates refresh, and a
	 * known type also has its column name updated.
	 */
	private void refreshWhenUpdate(final PropertyUpdateEvent event) {
		logger.info("refreshWhenUpdate"); //$NON-NLS-1$
		
		if (event == null) {
			return;
		}
		
		final Object target = getTarget(event);
		final Context context = event.getSource();
		final String property = event.getProperty();
		
		// A mute replaces its resource: a root that it replaced (the navigator's selection) gives
		// way to the resource it became
		if (PropertyType.MUTE.toString().equals(property) && isResource(target) && isValid() && (getModel() != null)) {
			final Resource rootResource = (Resource) getModel().getFirstRoot();
			if ((rootResource != null) && rootResource.isDeleted()) {
				setModel(new ResourceTreeTableManagerModel((Resource) target));
				return;
			}
		}
		
		// A null event context counts as a match here.
		if (isResource(target) && (context == null || context.equals(getCurrentContext())) && ID.equals(event.getViewId())) {
			if (PropertyType.PROFILE.toString().equals(property)) {
				return;
			}
			
			if (PropertyType.SKILL.toString().equals(property)) {
				return;
			}
			
			if (PropertyType.CALENDAR.toString().equals(property)) {
				return;
			}
			
			if (PropertyType.COEFFICIENT.toString().equals(property)) {
				return;
			}
			
			if (PropertyType.CATEGORY.toString().equals(property)) {
				return;
			}
			
			if (PropertyType.COST.toString().equals(property)) {
				return;
			}
		}
		
		logger.info("refreshWhenUpdate"); //$NON-NLS-1$
		refresh(event);
		
		if (isKnowObjectType(target)) {				
			refreshColumnName((INode<?>)target);			
		}			
	}
	
	
	/**
	 * Resolved from the editor that holds this tree; null when the view is not valid.
	 */
	private Context getCurrentContext() {		
		if (isValid()) {
			return SimulationManagerEditor.getCorrespondingContext(getView().getTreeViewer());					
		}	
		
		return null;				
	}
	
	/**
	 * Runs from the constructor. The view must implement IResourceTreeTableManagerView, since the
	 * viewer is taken from getResourceManagerView without a null check.
	 */
	private void init() {
		logger.info("init - fixed editors/properties and cell modifier"); //$NON-NLS-1$

		final TreeViewer treeViewer = getResourceManagerView().getTreeViewer();
		final EventDispatcher eventDispatcher = EventDispatcher.getInstance();

		// ***** Resources viewer registration *****
		ViewerTracker.getInstance().registerViewer(
				"com.teldenex.ui.resource.panel.manager.treetable", treeViewer, null);		

		// ***** Add auto click edit support on viewer *****
		ClickInsertSupport.add(treeViewer);
		
		// ***** Add selection changed listeners for events SelectionEvent fired *****
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			/*
			 * Creates and fires a selection event containing the resources that have just been selected.
			 */
			public void selectionChanged(final SelectionChangedEvent event) {
				// Only a non-empty selection is broadcast, using this tree's view id and context,
				// so clearing the selection fires nothing.
				final List<Resource> selectedResources = getSelectedResources(); 
				
				if (selectedResources != null) {
					if (!selectedResources.isEmpty()) {
						eventDispatcher.fireGlobalEvent(
								new SelectionEvent(
										"com.teldenex.ui.resource.panel.manager.treetable",
										getCurrentContext(),
										new ResourcesList(selectedResources)));						
					}
				} else {
					logger.warn("<ResourceManager> getSelectedResources : NULL REFERENCE !");					
				}
			}
		});

		// ***** Add key listener on tree *****
		final Tree tree = treeViewer.getTree();

		if (tree != null) {
			// The key listener receives the factory the field holds at this moment;
			// getActionsFactory fills that field only when it is first called.
			tree.addKeyListener(new ResourceTreeTableManagerKeyListener(treeViewer, rmActionFactory));
		}
	}	
	
	/**
	 * Create a controller for JFace TreeTable resource manager
	 * 
	 * @param view
	 *            - view containing the TreeViewer.
	 * @param resourceManagerModel
	 *            - Resource manager model.
	 * @param providerFactory
	 *            - Factory for providing content and label providers
	 */
	public ResourceTreeTableManagerController(
						final IResourceTreeTableManagerView view,
						final IResourceTreeTableManagerModel resourceManagerModel,
						final ITreeTableManagerProviderFactory providerFactory) {		
		// The superclass must be built first. innerController and the column structures are then
		// set before init adds listeners that use them.
		super(view, resourceManagerModel, providerFactory);
		logger.info("creates a ResourceTreeTableManagerController");
		this.innerController = new InnerResourceManagerActionController(this);
		this.displayedDynamicData = new ArrayList<INode<?>>();
		this.resColManager = new ResourceColumnManager();

		init();
	}

	/**
	 * Count of fixed columns, which come before the dynamic ones.
	 */
	public int getFixedColumnCount() {
		return ResourceManagerFixedColumn.count();
	}

	public String getId() {
		return ID;
	}

	/**
	 * Start listening to interesting events
	 */
	@Override
	public void register() {
		// Listens both by view id (navigator, this tree, the planning config panel, the skill
		// filter, the resource filter) and by model class.
		final EventDispatcher ed = EventDispatcher.getInstance();

		if (ed != null) {
			// static - view
			ed.registerListener("com.teldenex.ui.resource.panel.navigator", this);
			// self
			ed.registerListener("com.teldenex.ui.resource.panel.manager.treetable", this); 
			
			ed.registerListener(Resource.class, this);
			ed.registerListener(AbstractSkill.class, this);
			ed.registerListener(Calendar.class, this);
			ed.registerListener(Coefficient.class, this);
			ed.registerListener(AbstractCategory.class, this);
			ed.registerListener(Level.class, this);
			// view id of the panel config
			ed.registerListener("com.teldenex.ui.planning.config.panel.main", this); 
			ed.registerListener("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter", this);
			
			/*
			 * The resource manager gets informed that there is a filter.
			 */
			ed.registerListener("com.teldenex.ui.resource.panel.filter", this);
		} else {
			logger.error("ed == null");
		}
	}

	/**
	 * Stop listening to events and release the viewer and the actions.
	 */
	@Override
	public void unregister() {
		// Listener removal comes first. Viewer release is skipped when the view is no longer
		// valid.
		EventDispatcher.getInstance().unregisterListener(this);

		if (isValid()) {
			ViewerTracker.getInstance().unregisterViewer(
					getView().getTreeViewer());
		}

		if (rmActionFactory != null) {
			rmActionFactory.dispose();
			rmActionFactory = null;
		}
	}

	/**
	 * getter of model
	 */
	public IResourceTreeTableManagerModel getResourceManagerModel() {
		// Returns the model only when it is an IResourceTreeTableManagerModel; otherwise it
		// returns null.
		final ITreeTableManagerModel model = getModel();

		if (model != null) {
			if (model instanceof IResourceTreeTableManagerModel) {
				return (IResourceTreeTableManagerModel) model;
			}
			logger.warn("model isn't a IResourceTreeTableManagerModel"); //$NON-NLS-1$
		}
		logger.error("model == null"); //$NON-NLS-1$

		return null;
	}

	/**
	 * Set the resource manager model.
	 */
	public void setResourceManagerModel(final IResourceTreeTableManagerModel resourceManagerModel) {
		// A null model is ignored. Otherwise the content provider is linked to this controller,
		// the model is set, and the columns are rebuilt and refreshed by autoCreation.
		logger.info("setResourceManagerModel : " + resourceManagerModel); //$NON-NLS-1$

		if (isNotNull(resourceManagerModel)) {
			final ResourceTreeTableManagerContentProvider contentProvider = 
				getResourceManagerContentProvider();
			
			if (isNotNull(contentProvider)) {
				contentProvider.setController(this);
			}
			
			setModel(resourceManagerModel);
			autoCreation();			
		}
	}

	/**
	 * Set a new filter.
	 */
	public void setFilter(final IResourceManagerFilter filter) {
		// Records whether a cell editor is open and which resource is selected before the filter
		// changes. If both hold, name editing is resumed on that resource after the refresh.
		final ResourceTreeTableManagerContentProvider contentProvider = 
			getResourceManagerContentProvider();
		
		if (isNotNull(contentProvider)) {			
			final boolean cellEditorActive = innerController.getController().getView().
			getTreeViewer().isCellEditorActive();
			final Resource selectedResource = innerController.getSelectedResource();
			
			contentProvider.setFilter(filter);
			refresh();
			
			if (cellEditorActive && selectedResource != null) {
				editName(selectedResource);
			}						
		}
	}

	/**
	 * getter for the view
	 */
	public IResourceTreeTableManagerView getResourceManagerView() {
		final ITreeViewerView view = getView();

		if (view != null) {
			if (view instanceof IResourceTreeTableManagerView) {
				return (IResourceTreeTableManagerView) view;
			}
			logger.warn("view isn't an IResourceManagerView"); //$NON-NLS-1$
		}
		logger.error("view == null"); //$NON-NLS-1$
		return null;
	}

	/**
	 * Change column view.
	 * 
	 * @param column
	 * @param makeVisible
	 * @param width
	 */
	private static void showColumn(final TreeColumn column, final boolean makeVisible, final int width) {
		// Hiding sets the width to 0 and turns off moving and resizing. Showing restores the given
		// width and allows resizing and moving.
		if (column != null) {
			column.setMoveable(makeVisible);

			if (makeVisible) {
				column.setResizable(true);
				column.setWidth(width);
			} else {
				column.setResizable(false);
				column.setWidth(0);
			}
		}
	}

	/**
	 * Allows to view containing columns corresponding to this group.
	 * 
	 * @param group
	 * @param visible
	 */
	public void showGroup(final ColumnGroup group, final boolean visible) {
		// Each Column id is turned into a tree index through resColManager. The group must not be
		// null.
		final ITreeViewerView view = getView();

		if (view != null) {
			final TreeViewer treeViewer = view.getTreeViewer();

			if (treeViewer != null) {
				final Tree tree = treeViewer.getTree();

				for (Column column : group.getColumnsList()) {					
					final TreeColumn treeColumn = tree.getColumn(
							resColManager.indexOf(column.getId()));					
					
					showColumn(treeColumn, visible, column.getWidth());
				}
			}
		}		
	}

	/**
	 * Add a resource group.
	 */
	public void addResourceGroup() throws ModelException {
		// Like the other forwarding methods below, this defers to innerController. Their fallback
		// results (false, 0 or null) apply only if it were null.
		if (innerController != null) {
			innerController.addResourceGroup();
		}
	}

	/**
	 * Add a resource set.
	 */
	public void addResourceSet() throws ModelException {
		if (innerController != null) {
			innerController.addResourceSet();
		}
	}

	/**
	 * Delete selected resources.
	 */
	public void deleteSelection() throws ModelException {
		if (innerController != null) {
			innerController.deleteSelection();
		}
	}

	/**
	 * Get if a resource is selected.
	 */
	public boolean existSelectedResource() {
		if (innerController != null) {
			return innerController.existSelectedResource();
		}

		return false;
	}

	/**
	 * Get the count of selected resources.
	 * 
	 * @return int - Selected resources count
	 */
	public int getSelectedResourceCount() {
		if (innerController != null) {
			return innerController.getSelectedResourceCount();
		}

		return 0;
	}

	/**
	 * Get the first selected resource.
	 */
	public Resource getSelectedResource() {
		if (innerController != null) {
			return innerController.getSelectedResource();
		}

		return null;
	}

	public List<Resource> getSelectedResources() {
		if (innerController != null) {
			return innerController.getSelectedResources();			
		}
		
		return null;
	}
	
	/**
	 * Update model (lists displayed in resource panel).
	 */
	public void setDisplayedDynamicData(final List<? extends INode<?>> ... lists) {		
		// Rebuilds the node list from all the given lists. A node that appears in more than one
		// list keeps its first place, and null lists are logged and skipped. Example: [s1, s2] and
		// [s2, c1] give [s1, s2, c1]. The current model is then set again to rebuild the columns.
		logger.info("setDisplayedDynamicData"); //$NON-NLS-1$
		
		if (isNotNull(lists)) {
			displayedDynamicData.clear();
			
			for (List<? extends INode<?>> l : lists) {
				if (l != null) {
					for (final INode<?> node : l) {
						if (node != null && !displayedDynamicData.contains(node)) {
							displayedDynamicData.add(node);
						}
					}					
				} else {
					logger.error("ls == null");
				}
			}
			setResourceManagerModel(getResourceManagerModel());			
		} else {
			// Logs the boolean result of the null test, not a message.
			logger.error(lists == null);
		}
	}
	
	/**
	 * Opens the in-place editor on the NAME fixed column for the resource.
	 */
	public void editName(final Resource resource) {
		if (resource != null) {
			final ITreeViewerView view = getView();
			
			if (view != null) {
				final TreeViewer treeViewer = view.getTreeViewer();
				
				if (treeViewer != null) {
					treeViewer.editElement(resource, ResourceManagerFixedColumn.NAME.columnIndex());
				}
			}
		}
	}
	
	/**
	 * Get the broadcast context.
	 */
	public Context getContext() {
		// Same as getCurrentContext, so it is null when the view is not valid.
		return getCurrentContext();
	}

	/**
	 * Get root skill (role).
	 */
	public SkillFolder getProfileRoot() throws ModelException {
		if (innerController != null) {
			return innerController.getRolesRoot();
		}

		return null;
	}

	/**
	 * Get the list of used roles.
	 */
	public List<SimpleSkill> getUsedRoles() throws ModelException {
		if (innerController != null) {
			return innerController.getUsedRoles();
		}

		return null;
	}

	/**
	 * Get the list of used skills.
	 */
	public List<SimpleSkill> getUsedSkills() throws ModelException {
		if (innerController != null) {
			return innerController.getUsedSkills();
		}

		return null;
	}

	/**
	 * Get the list of used calendars.
	 */
	public List<Calendar> getUsedCalendars() throws ModelException {
		if (innerController != null) {
			return innerController.getUsedCalendars();
		}

		return null;
	}

	/**
	 * Get the list of used coefficients.
	 */
	public List<Coefficient> getUsedCoefficients() throws ModelException {
		if (innerController != null) {
			return innerController.getUsedCoefficients();
		}

		return null;
	}

	/**
	 * Get the list of used categories.
	 */
	public List<AbstractCategory> getUsedCategories() throws ModelException {
		if (innerController != null) {
			return innerController.getUsedCategories();
		}

		return null;
	}

	/**
	 * Gets the current resource manager action factory.
	 */
	public IResourceTreeTableManagerActionFactory getActionsFactory() {
		// Built on first call and reused until unregister clears it.
		if (rmActionFactory == null) {
			rmActionFactory = new ResourceTreeTableManagerActionFactory(this);
		}

		return rmActionFactory;
	}

	/**
	 * Gets the resource column manager.
	 */
	public ResourceColumnManager getResourceColumnManager() {
		return resColManager;
	}

	/**
	 * Object created event.
	 * 
	 * @param event
	 */
	public void objectCreated(final CreationEvent event) {
		// Events from other contexts are ignored. A filter-view event whose target is a filter is
		// routed to setFilter instead of the creation handling.
		logger.info("objectCreated"); //$NON-NLS-1$
		
		if (event == null) {
			return;			
		}
		
		logger.info("--> event.getViewID : " + event.getViewId());
		logger.info("--> event.getSource : " + event.getSource());
		logger.info("--> event.getTarget : " + event.getTarget());
		
		if (!isSameContext(event)) {
			return;
		}
		
		// Use this in case of filter
		if ("com.teldenex.ui.resource.panel.filter".equals(event.getViewId())) {
			final Object target = event.getTarget();

			if (target instanceof IResourceManagerFilter) {
				final IResourceManagerFilter filter = (IResourceManagerFilter) target;
				logger.warn("SET FILTER (ANSWER OF CATEGORIES FILTER - IResourceManagerFilter), filter.isFilteredMode : " + filter.isFilteredMode());	
				setFilter(filter);
				return;				
			}
		} 

		refreshWhenCreation(event);		
	}

	/**
	 * A non-deletable Level triggers a full refresh. Every deletion then goes to
	 * refreshWhenDeletion, without a context check.
	 */
	public void objectDeleted(final DeletionEvent event) {
		logger.info("objectDeleted"); //$NON-NLS-1$
		
		if (event == null) {
			return;
		}
		
		final Object target = event.getTarget();
		
		if (target instanceof Level) {
			if (!((Level) target).isDeletable()) {
				refresh();
			}			
		}
		
		logger.info("--> event.getViewID : " + event.getViewId());
		logger.info("--> event.getSource : " + event.getSource());
		logger.info("--> event.getTarget : " + event.getTarget());
				
		refreshWhenDeletion(event);
	}

	/**
	 * Returns early when there is no current context. Three sources are handled: the planning
	 * config panel, the navigator, and any other event from the same context.
	 */
	public void objectSelected(final SelectionEvent event) {
		logger.info("objectSelected"); //$NON-NLS-1$
		if (event == null) {
			return;
		}		

		final String viewId = event.getViewId();
		final Object target = event.getTarget();
		final Context currentContext = getCurrentContext();					

		if (currentContext == null) {
			return;
		}		
		
		// A resource of this context selected in the planning config panel is selected here too,
		// and revealed because the second argument is true.
		if ("com.teldenex.ui.planning.config.panel.main".equals(viewId) &&
				target instanceof Resource && currentContext.equals(((Resource) target).getContext())) {
			if (isValid()) {
				getView().getTreeViewer().setSelection(new StructuredSelection(target), true);				
			}
			
			return;
		}		
		
		// A navigator selection replaces the model with its list, but only when its resource
		// belongs to this context.
		if ("com.teldenex.ui.resource.panel.navigator".equals(viewId) && target instanceof IResourcesList) {
			final IResourcesList resources = (IResourcesList) target;
			final Resource resourceContext = resources.getResource();
			
			if (resourceContext != null && currentContext.equals(resourceContext.getContext())) {
				setModel(new ResourceTreeTableManagerModel(resources.getList()));				
			}
			
			return;
		}
		
		if (isSameContext(event)) {
			refresh(event);
		}		
	}

	/**
	 * A non-deletable Level triggers a full refresh. Skill-filter events update the skill's column
	 * and return before refreshWhenUpdate. For other events, an IMPORT into a group of the same
	 * context expands that group.
	 */
	public void objectUpdated(final PropertyUpdateEvent event) {
		logger.info("objectUpdated"); //$NON-NLS-1$
		
		if (event == null) {
			return;
		}
		
		logger.info("--> event.getViewID : " + event.getViewId());
		logger.info("--> event.getSource : " + event.getSource());
		logger.info("--> event.getTarget : " + event.getTarget());
		
		final Object target = event.getTarget();
		
		if (target instanceof Level) {
			if (!((Level) target).isDeletable()) {
				refresh();
			}			
		}

		// Specific dialog to rename skill on resource manager model
		if ("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter".equals(event.getViewId())
				&& (target instanceof AbstractSkill)) {
			final AbstractSkill skill = (AbstractSkill) target;
			
			if ((displayedDynamicData != null) && !displayedDynamicData.isEmpty()) {
				if (displayedDynamicData.contains(skill)) {
					// Only skills that currently have a dynamic column are renamed, and their
					// tooltip is rebuilt to match.
					final TreeColumn treeColumn = getTreeColumn(skill);
					treeColumn.setText(skill.getName());
					treeColumn.setToolTipText(getToolTipText(skill));					
				}				
			}			
			// A LEVELSET change, or any change to an inner skill, needs a full refresh.
			if(PropertyType.LEVELSET.toString().equals(event.getProperty())) {
				refresh();
			}
			if (skill.isInner()) {
				refresh();
			}
			
			return;
		}
				
		refreshWhenUpdate(event);
		
		if (isSameContext(event)) {
			if (PropertyType.IMPORT.toString().equals(event.getProperty())) {
				if (target instanceof ResourceGroup) {
					final ResourceGroup group = (ResourceGroup) target;
					// Level 1 shows the imported group's direct children.
					getView().getTreeViewer().expandToLevel(group, 1);					
				}				
			}
		}
	}

	/**
	 * Replacement events are received but cause no change.
	 */
	public void objectReplaced(final ReplacementEvent event) {
		
	}
	
	/**
	 * Mute to permanent resource action
	 */
	public void muteToPermanentResourceAction() {
		// Forwards to innerController when it is set.
		if (innerController != null) {
			innerController.muteToPermanentResourceAction();
		}
	}

	/**
	 * Mute to resource action
	 */
	public void muteToResourceAction() {
		if (innerController != null) {
			innerController.muteToResourceAction();
		}
	}	
}
