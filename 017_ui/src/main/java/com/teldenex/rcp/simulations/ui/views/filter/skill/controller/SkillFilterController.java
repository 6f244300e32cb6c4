package com.teldenex.rcp.simulations.ui.views.filter.skill.controller;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.TreeViewerSupport;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ResourceFactory;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.RoleResourceFolder;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.actions.skills.ISkillActionsFactory;
import com.teldenex.rcp.simulations.ui.actions.skills.SkillActionsFactory;
import com.teldenex.rcp.simulations.ui.deleter.DeleterManager;
import com.teldenex.rcp.simulations.ui.ressources.SkillActionDic;
import com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilterView;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;
import com.teldenex.ui.commons.jface.dnd.DnDManager;
import com.teldenex.ui.commons.jface.dnd.DnDSource;
import com.teldenex.ui.commons.jface.dnd.DnDTarget;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.model.ICheckBoxTreeViewerModel;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.INodeCheckBoxTreeViewer;
import com.teldenex.ui.commons.mvc.IUpdatable;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Implementation of the {@link ISkillFilterController}
 */
public abstract class SkillFilterController implements ISkillFilterController,
		IUpdatable, GlobalEventListener {

	private static final Logger logger = Logger
			.getLogger(SkillFilterController.class);

	protected String viewId;

	/**
	 * The view associated with this controller
	 */
	protected ISkillFilterView view;

	/**
	 * List of {@link SelectionListener} / {@link FocusListener} listeners.
	 * Useful to detect when an object is added, removed or unregistered in
	 * order to remove them properly (or to avoid memory leaks).
	 * 
	 */
	private final List<EventListener> listeners = new ArrayList<EventListener>();

	/**
	 * List of {@link ICheckStateListener}. Useful to detect when an object is
	 * added, removed or unregistered in order to remove them properly (or to
	 * avoid memory leaks).
	 */
	private final List<ICheckStateListener> checkListeners = new ArrayList<ICheckStateListener>();

	/**
	 * In case of an {@link CreationEvent}, we edit the tree viewer of the
	 * {@link ISkillFilterView}.
	 * 
	 * @return
	 */
	private TreeViewer getIssuer() {
		// Returns null when the view is incomplete, so the issuer comparison in objectCreated then
		// fails.
		if (isValid()) {
			// Single treeviewer
			return view.getCheckBoxTreeViewer().getTreeViewer();
		}
		return null;
	}

	/**
	 * Utility method to check that the {@link ISkillFilterView} and its
	 * components are not null.
	 * 
	 * @return
	 */
	private boolean isValid() {
		boolean isOk = true;
		// Both missing parts are logged before returning, rather than stopping at the first one.
		if (view != null) {
			if (view.getCheckBoxTreeViewer() == null) {
				logger.error("checkbox tree viewer == null"); //$NON-NLS-N$
				isOk = false;
			}
			if (view.getToolBar() == null) {
				logger.error("tool bar == null"); //$NON-NLS-N$
				isOk = false;
			}
		} else
			isOk = false;
		return isOk;
	}

	/**
	 * Move the list of sources into the target. If the target is a
	 * {@link Skill}, the sources are moved after it.<br>
	 * 
	 * @param sources
	 * @param target
	 */
	private void moveOn(List<AbstractSkill> sources, AbstractSkill target)
			throws ModelException {
		logger.info("moveOn"); //$NON-NLS-1$

		// on a skill target, move after it
		if (target instanceof Skill)
			this.moveAfter(sources, target);
		else {

			if (sources != null) {

				boolean isInner = false;

				// collect the resources once before moving
				List<Resource> resources = getResources(sources);

				for (AbstractSkill source : sources) {

					if (source != null) {

						// The resource tree is edited only when both source and target are inner.
						// A mixed pair falls through to re-parenting the skill nodes themselves.
						if (source.isInner() && target.isInner()) {

							isInner = true;

							// inner resource resources
							Resource r1 = getResource(source);
							Resource r2 = getResource(target);

							// Update of the hierarchy before moving
							boolean isAnc = r1.isAncestorOf(r2);
							// When the moved resource is an ancestor of the target, its children
							// are first handed to its own parent. Otherwise setting r1's parent to
							// r2 would make r1 a descendant of itself.
							if (isAnc) {
								for (Resource child : (List<Resource>) (List) r1.getChildren()) {
									if (child != null)
										child.setParent(r1.getParent());
								}
							}
							// move the resource
							r1.setParent(r2);
						} else {

							// Update of the hierarchy before moving
							boolean isAnc = source.isAncestorOf(target);
							// Same rule for skill nodes: lift the children of the source up one
							// level before the source goes under one of its own descendants.
							if (isAnc) {
								for (AbstractSkill child : (List<AbstractSkill>) (List) source.getChildren()) {
									if (child != null)
										child.setParent(source.getParent());
								}
							}
							// move the leaf
							source.setParent(target);
						}
					}
				}
				// refresh the model
				refresh();

				// fire the event for the activities
				if (isInner) {
					EventDispatcher.getInstance()
							.fireGlobalEvent(
									new CreationEvent(
											"com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
											getContext(),
											resources.get(0)));
				} else {

					EventDispatcher.getInstance().fireGlobalEvent(
							new CreationEvent("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
									getContext(), sources));
				}
				return;
			}
		}
	}

	/**
	 * move the list of source before the target.<br>
	 * If the {@link AbstractSkill} is null, we do nothing.<br>
	 * If the parent is null, the sources are moved into the target.<br>
	 * 
	 * @param sources
	 * @param target
	 * @throws ModelException
	 */
	private void moveBefore(List<AbstractSkill> sources, AbstractSkill target)
			throws ModelException {
		logger.info("moveBefore"); //$NON-NLS-1$

		if (target != null) {

			// get parent :
			AbstractSkill parent = target.getParent();

			// A root target has no parent to insert beside, so the sources go into it instead.
			if (parent == null)
				this.moveOn(sources, target);
			else {

				if (parent != null && sources != null) {

					// The resource links are edited only when the parent and every source are
					// inner. Otherwise the skill nodes are inserted under the parent directly.
					if (parent.isInner() && isSourcesInner(sources)) {

						// inner resource
						Resource r1 = getResource(parent);
						Resource r2 = getResource(target);

						// collect the resources once before moving
						List<Resource> resources = getResources(sources);
						if (r1 != null && r2 != null && resources != null) {
							// create the links using the moved elements
							r1.addChildren(r1.indexOfChild(r2), resources);

							// refresh the model
							refresh();

							// fire the event for the activities
							EventDispatcher.getInstance()
									.fireGlobalEvent(
											new CreationEvent(
													"com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
													getContext(),
													resources.get(0)));
						}
					} else {

						// create the links using the moved elements
						parent.addChildren(parent.indexOfChild(target), sources);
						// refresh the model
						refresh();

						// fire the event for the activities
						EventDispatcher.getInstance().fireGlobalEvent(
								new CreationEvent("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
										getContext(), sources));
					}
				}
			}
		}
	}

	/**
	 * return the list of resources from a list of {@link AbstractSkill}.
	 * 
	 * @param sources
	 * @return
	 */
	private List<Resource> getResources(List<AbstractSkill> sources) {

		// The result can be shorter than sources, or empty: skills that are neither
		// RoleResourceFolder nor RoleResource have no resource and are dropped.
		List<Resource> resources = new LinkedList<Resource>();

		Resource r = null;
		for (AbstractSkill skill : sources) {

			r = getResource(skill);

			if (r != null) {
				resources.add(r);
			}
		}

		return resources;
	}

	/**
	 * Return the associated resource.
	 * 
	 * @param skill
	 * @return
	 */
	private Resource getResource(AbstractSkill skill) {
		// RoleResourceFolder is tested first and yields its group; RoleResource yields its single
		// resource; any other skill yields null.
		if (skill instanceof RoleResourceFolder) {
			return ((RoleResourceFolder) skill).getResourceGroup();
		} else if (skill instanceof RoleResource) {
			return ((RoleResource) skill).getResource();
		}

		return null;
	}

	/**
	 * Check if all the sources are inner.
	 * 
	 * @param sources
	 * @return
	 */
	private boolean isSourcesInner(List<AbstractSkill> sources) {

		// A null or empty list counts as all inner.
		boolean isInner = true;

		if (sources != null) {

			for (AbstractSkill source : sources) {

				if (!source.isInner()) {
					// at least one item is not inner
					isInner = false;
					break;
				}
			}
		}

		return isInner;
	}

	/**
	 * Allows to move AbstractSkill after; If the {@link AbstractSkill} is a
	 * {@link SkillFolder}, moveOn(...) is called instead.<br>
	 * 
	 * @param sources
	 * @param target
	 * @throws ModelException
	 */
	private void moveAfter(List<AbstractSkill> sources, AbstractSkill target)
			throws ModelException {
		logger.info("moveAfter"); //$NON-NLS-1$

		if (target != null) {

			// After a folder means into it, so a folder target is handled as a drop on the folder.
			if (target instanceof SkillFolder) {
				moveOn(sources, target);
			} else {

				// get parent :
				AbstractSkill parent = target.getParent();

				if (parent != null && sources != null) {

					if (parent.isInner() && isSourcesInner(sources)) {

						// inner resource
						Resource r1 = getResource(parent);
						Resource r2 = getResource(target);

						// collect the resources once before moving
						List<Resource> resources = getResources(sources);
						if (r1 != null && r2 != null && resources != null) {
							// create the links using the moved elements
							r1.addChildren(r1.indexOfChild(r2) + 1, resources);

							// refresh the model
							refresh();

							// fire the event for the activities
							EventDispatcher.getInstance()
									.fireGlobalEvent(
											new CreationEvent(
													"com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
													getContext(),
													resources.get(0)));
						}
					} else {

						// create the links using the moved elements
						parent.addChildren(parent.indexOfChild(target) + 1,
								sources);
						// refresh the model
						refresh();

						// fire the event for the activities
						EventDispatcher.getInstance().fireGlobalEvent(
								new CreationEvent("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
										getContext(), sources));
					}
				}
			}
		}
	}

	/**
	 * Utility method that delegates the work to {@link DnDManager}
	 */
	private void addDragDropSupport() {
		logger.info("addDragSupport"); //$NON-NLS-1$
		if (isValid()) {
			final INodeCheckBoxTreeViewer checkBoxTreeViewer = view
					.getCheckBoxTreeViewer();

			TreeViewer treeViewer = checkBoxTreeViewer.getTreeViewer();
			DnDManager dnDManager = new DnDManager("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
					treeViewer);
			dnDManager.addDragSupport(new IDragValidator() {

				@Override
				public boolean doIt(DnDSource source) {

					// No D'n'D available for the roots
					if (source.getSelection() != null) {

						ICheckBoxTreeViewerModel model = checkBoxTreeViewer
								.getModel();
						if (model != null) {
							// Drags are refused when the selection covers every root. With an
							// empty root list, containsAll is true, so every drag is refused.
							if (source.getSelection() instanceof IStructuredSelection) {
								List selection = ((IStructuredSelection) source
										.getSelection()).toList();
								if (selection != null
										&& selection.containsAll(model
												.getRoots()))
									return false;
							}
							// A selection that is not structured is let through here; perform
							// ignores it later.
							return true;
						}
					}
					return false;
				}

				@Override
				public void dragFinished() {}
			});

			dnDManager.addDropSupport(new IDropSupport() {

				/**
				 * Check if the selection contains an ancestor of the object
				 * 
				 * @param object
				 * @param selection
				 * @return
				 */
				private boolean containsAncestorOf(AbstractSkill object,
						List<AbstractSkill> selection) {
					boolean contains = false;

					if (object != null && selection != null) {

						for (AbstractSkill skill : selection) {

							if (skill != null) {

								if (skill.isAncestorOf(object)) {
									contains = true;
									break;
								}
							}
						}
					}

					return contains;
				}

				/**
				 * @param selection
				 * @return the selected objects when they are
				 *         {@link AbstractSkill}
				 */
				private List<AbstractSkill> getSkillsToMove(
						IStructuredSelection selection) {
					List<AbstractSkill> objects = new ArrayList<AbstractSkill>();
					if (selection != null) {
						for (Iterator iter = selection.iterator(); (iter != null)
								&& iter.hasNext();) {
							Object object = iter.next();
							if (object instanceof AbstractSkill) {
								AbstractSkill skill = (AbstractSkill) object;

								// skip it if an ancestor is already selected
								if (!containsAncestorOf(skill, objects)) {
									objects.add(skill);
								}
							}
						}
					}
					return objects;
				}

				@Override
				public boolean validate(DnDSource source, DnDTarget target) {

					// Drops are accepted only from this view's own tree viewer; drags from other
					// viewers are refused.
					if (!view.getCheckBoxTreeViewer().getTreeViewer()
							.equals(source.getViewer()))
						return false;

					// Check that the target is not a leaf
					if (target.getTarget() instanceof SimpleSkill
							&& target.getLocation() == DnDLocation.ON) {
						return false;
					}

					if (target.getTarget() instanceof AbstractSkill) {
						// the target must be editable
						boolean allowed = RightsManager
								.isEditionActionsAllowed((AbstractSkill) target
										.getTarget());
						if (!allowed)
							return false;
					}

					if (source.getSelection() != null) {

						if (source.getSelection() instanceof IStructuredSelection) {

							List selection = ((IStructuredSelection) source
									.getSelection()).toList();

							Object object = target.getTarget();

							if (object instanceof AbstractSkill) {
								// Inner and non-inner nodes never mix: the target's inner flag
								// must equal that of the whole selection. This applies to BEFORE
								// and AFTER as well as ON.
								if (((AbstractSkill) object).isInner() != checkSelectionIsInner(selection)) {
									return false;
								}
								if (selection != null) {
									// Dropping a node on itself or on one of its descendants is
									// refused, since that would make it its own ancestor.
									if (selection.contains(target.getTarget()))
										return false;
									boolean contains = containsAncestorOf(
											(AbstractSkill) target.getTarget(),
											selection);
									if (contains) {
										return false;
									}
								}
								return true;
							}
							// Only AbstractSkill targets are valid when the selection is
							// structured.
							return false;

						}
						return true;
					}
					return false;
				}

				/**
				 * @param selection
				 * @return true if ALL selections are inner
				 */
				private boolean checkSelectionIsInner(List<AbstractSkill> selection) {
					// An empty selection counts as all inner.
					for (AbstractSkill skill : selection) {
						if (!skill.isInner()) {
							return false;
						}
					}

					return true;
				}

				@Override
				public void perform(DnDSource source, DnDTarget target) {

					if (source.getSelection() != null
							&& source.getSelection() instanceof IStructuredSelection) {

						final IStructuredSelection sel = (IStructuredSelection) source
								.getSelection();

						if (target.getTarget() instanceof AbstractSkill) {

							// A drop with no location changes nothing.
							if (target.getLocation() == null) {
								return;
							}

							try {

								// only dnd with model's object
								switch (target.getLocation()) {
								case BEFORE:
									moveBefore(getSkillsToMove(sel),
											(AbstractSkill) target.getTarget());
									break;
								case ON:
									moveOn(getSkillsToMove(sel),
											(AbstractSkill) target.getTarget());
									break;
								case AFTER:
									moveAfter(getSkillsToMove(sel),
											(AbstractSkill) target.getTarget());
									break;
								default:
									break;
								}

							} catch (ModelException e) {
								ExceptionHandler.showDialog(e, e.getMessage());
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Return the parent AbstractSkill folder in order to create a new element.<br>
	 * We look for the first {@link SkillFolder} of the parent.
	 * 
	 * @param object
	 * @return
	 */
	private SkillFolder getCorrespondingSkillFolder(AbstractSkill object) {
		// Get the corresponding skill or SkillFolder
		// from the selected object
		logger.info("getCorrespondingSkillFolder of : " + object); //$NON-NLS-1$
		// Walks up the parents recursively until a SkillFolder is found. The result is null when
		// no ancestor is a folder.
		if (object == null)
			return null;
		// if the selected object is a skill folder, that is the selection
		SkillFolder sf = null;
		if (object instanceof SkillFolder)
			sf = (SkillFolder) object;
		else {
			// get the parent of this object
			AbstractSkill parent = object.getParent();
			if (parent != null) {
				// parent is a skill folder. so that stop our investigations
				if (parent instanceof SkillFolder)
					sf = (SkillFolder) parent;
				// if not, get its parent, up until a null parent is reached
				else
					sf = getCorrespondingSkillFolder(parent);
			}
		}
		return sf;
	}

	/**
	 * Utility method. Force the refresh of the treeviewer in this view
	 * 
	 * @param event
	 */
	protected boolean refresh(GlobalEvent event) {
		// Returns true only when the view was refreshed. A List target triggers a refresh when at
		// least one element is an AbstractSkill, and no more than once.
		logger.debug("refresh"); //$NON-NLS-1$
		if (event != null) {
			Object target = event.getTarget();
			if (target != null) {

				if (target instanceof AbstractSkill
						|| target instanceof ResourceSet
						|| target instanceof ResourceGroup) {
					refreshUI();
					return true;
				} else if (target instanceof List) {
					for (Object object : (List<?>) target) {
						if (object instanceof AbstractSkill) {
							refreshUI();
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Initialize the {@link ISkillFilterView} and its sub-components. Called by
	 * the constructor
	 */
	private void init() {
		if (isValid()) {
			// define the use of a cell editor
			INodeCheckBoxTreeViewer checkboxTreeViewer = view
					.getCheckBoxTreeViewer();
			CheckboxTreeViewer treeViewer = checkboxTreeViewer
					.getCheckboxTreeViewer();
			checkboxTreeViewer
					.setEditingSupport(new SkillFilterEditingSupport(
							treeViewer));
			// set up the viewer's activation strategy
			TreeViewerSupport.setupActivationStrategyFor(treeViewer);
		}
	}

	/**
	 * Register this controller in the {@link EventDispatcher} <br>
	 * Allows this controller to be notified of events on skills and on this
	 * view.
	 */
	protected void register() {
		EventDispatcher dispatcher = EventDispatcher.getInstance();
		// Two registrations: events on any AbstractSkill and events tagged with this view's
		// identifier.
		dispatcher.registerListener(AbstractSkill.class, this);
		dispatcher.registerListener("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter", this);
	}

	/**
	 * Constructor
	 * 
	 * @param view
	 */
	public SkillFilterController(ISkillFilterView view) {
		this.view = view;
		// viewId is set before register, since objectCreated compares incoming view ids against
		// getId().
		this.viewId = "com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter";
		// The editing support and drag-and-drop are set up before register, so dispatched events
		// only reach a controller whose viewer is already configured.
		this.init();
		this.addDragDropSupport();
		this.register();
	}

	public void refreshUI() {
		refresh();
	}

	@Override
	public void objectCreated(CreationEvent creationEvent) {
		if (creationEvent == null)
			return;
		final String viewId = creationEvent.getViewId();
		final Object object = creationEvent.getTarget();
		final Context source = creationEvent.getSource();
		// Update only the tree viewer of this skill filter controller
		// Get the id of the view and source
		if (this.getId().equals(viewId) || isActivitySkillCopyPasteEvent(viewId)) {
			refresh(creationEvent);
			if (this.getContext() != null
					&& this.getContext().equals(source)) {
				// Selecting and opening the cell editor happens only in the viewer that issued the
				// creation and only for the same context. Other views just refresh.
				final TreeViewer issuer = getIssuer();
				if (issuer != null && issuer.equals(creationEvent.getIssuer())) {
					// sets the new selection
					issuer.setSelection(new StructuredSelection(object));
					// open the editor (cell editor) for edition
					issuer.editElement(object, 0);
				}
			}
		}
	}

	/**
	 * Is it an event of copy/paste from the activity skill filter to the skill view filter?
	 * @param otherViewId
	 * @return
	 */
	private boolean isActivitySkillCopyPasteEvent(String otherViewId) {
		if(this.getId().equals("activities_skills_filter") && otherViewId.equals("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter")) {
			return true;
		}
		return false;
	}

	@Override
	public void objectDeleted(DeletionEvent deletionEvent) {
		logger.info("**objectDeleted**"); //$NON-NLS-1$
		if (deletionEvent == null)
			return;
		refresh(deletionEvent);
	}

	@Override
	public void objectSelected(SelectionEvent selectionEvent) {
	}

	@Override
	public void createSimpleSkill() {
		logger.info("creates a skill/profile"); //$NON-NLS-1$
		Object object = null;
		ISkillActionsFactory factory = SkillActionsFactory.getInstance();
		if (factory != null) {
			// create the skill
			// First, get the parentFolder
			SkillFolder parentFolder = null;
			// get the focused object
			AbstractSkill selection = getFocusedSkill();
			if (selection != null) {
				// Inner nodes hold role resources, created through createRoleResource, so a skill
				// is never created under them.
				if (selection.isInner())
					return;
				parentFolder = getCorrespondingSkillFolder(selection);
				logger.info("parent folder : " + parentFolder); //$NON-NLS-1$
			} else {
				// get the model
				SkillFilterModel model = getModel();
				if (model != null) {
					// get the root
					List roots = model.getRoots();
					// With no selection, the first root is used only when there are at least two
					// roots and it is a plain SkillFolder. With a single root nothing is created
					// and the parent-null error is logged.
					if (roots != null && roots.size() > 1) {
						AbstractSkill skillsSF = (AbstractSkill) roots.get(0);
						if (skillsSF instanceof SkillFolder && !(skillsSF instanceof RoleResourceFolder))
							parentFolder = (SkillFolder) skillsSF;
					}
				} else {
					logger.warn("model == null"); //$NON-NLS-1$
					return;
				}
			}
			if (parentFolder != null) {
				try {
					AbstractSkill roleRoot = getRoleRoot();
					// Nothing is created while the context has no role root, and no message is
					// shown for that case.
					if (roleRoot != null) {
						// Folders under the role root, or the role root itself, receive a role;
						// every other folder receives a skill.
						if (roleRoot.isAncestorOf(parentFolder) || isProfileRoot(parentFolder))
							object = factory.createRole(parentFolder);
						else
							object = factory.createSkill(parentFolder);
					}
				} catch (ModelException e) {
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			} else {
				logger.error("parent SkillFolder == null"); //$NON-NLS-1$
			}
			if (object != null) {
				// The issuer is passed so that objectCreated in this controller selects the new
				// element and opens its editor.
				EventDispatcher.getInstance().fireGlobalEvent(
						new CreationEvent(this.getId(), getContext(), object,
								getIssuer()));
			}
		} else {
			logger.error("ISkillActionsFactory == null"); //$NON-NLS-1$
		}
	}

	@Override
	public SkillFolder createSkillFolder() {
		logger.info("creates a skill/profile folder"); //$NON-NLS-1$
		SkillFolder object = null;
		ISkillActionsFactory factory = SkillActionsFactory.getInstance();
		if (factory != null) {
			// create the skill
			// First, get the parentFolder
			SkillFolder parentFolder = null;
			// get the focused object
			AbstractSkill selection = getFocusedSkill();
			if (selection != null) {
				parentFolder = getCorrespondingSkillFolder(selection);
				logger.info("parent folder : " + parentFolder); //$NON-NLS-1$
			} else {
				// get the model
				SkillFilterModel model = getModel();
				if (model != null) {
					// get the root
					List roots = model.getRoots();
					// Same root choice as createSimpleSkill: the first root is used only when at
					// least two roots exist.
					if (roots != null && roots.size() > 1) {
						AbstractSkill skillsSF = (AbstractSkill) roots.get(0);
						if (skillsSF instanceof SkillFolder && !(skillsSF instanceof RoleResourceFolder))
							parentFolder = (SkillFolder) skillsSF;
					}
				} else {
					logger.warn("model == null"); //$NON-NLS-1$
					return object;
				}
			}
			if (parentFolder != null) {
				try {
					object = factory.createSkillFolder(parentFolder);
					logger.info("created folder : " + object); //$NON-NLS-1$
				} catch (ModelException e) {
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			} else {
				logger.error("parent SkillFolder == null"); //$NON-NLS-1$
			}
			if (object != null) {
				EventDispatcher.getInstance().fireGlobalEvent(
						new CreationEvent(this.getId(), getContext(), object,
								getIssuer()));
			}
		} else {
			logger.error("ISkillActionsFactory == null"); //$NON-NLS-1$
		}
		return object;
	}

	@Override
	public void createRoleResource(boolean isResourceGroup) {
		logger.info("createRoleResource"); //$NON-NLS-1$
		Object object = null;
		// we are looking for the parentFolder
		// folder is a AbstractSkill/role folder
		SkillFolder parentFolder = null;
		// get the focus
		AbstractSkill selection = getFocusedSkill();
		if (selection != null) {
			// Only inner selections can hold role resources; any other selection makes this a
			// no-op.
			if (!selection.isInner())
				return;
			parentFolder = getCorrespondingSkillFolder(selection);
			logger.info("parent folder : " + parentFolder); //$NON-NLS-1$
		} else {
			// get the model
			SkillFilterModel model = getModel();
			if (model == null) {
				logger.warn("model == null"); //$NON-NLS-1$
			} else {
				// get the root
				List roots = model.getRoots();
				if (roots != null) {
					// With no selection, the resources root is taken as the second root when there
					// are several, and as the first when there is only one.
					if (roots.size() > 1) {
						AbstractSkill resourcesSF = (AbstractSkill) roots.get(1);
						if (resourcesSF instanceof RoleResourceFolder)
							parentFolder = (SkillFolder) resourcesSF;
					} else if (!roots.isEmpty()) {
						AbstractSkill resourcesSF = (AbstractSkill) roots.get(0);
						if (resourcesSF instanceof RoleResourceFolder)
							parentFolder = (SkillFolder) resourcesSF;
					}
				}
			}
		}
		// creates the new object
		if (parentFolder != null) {
			if (parentFolder.isInner()) {
				object = createResource(parentFolder, isResourceGroup);
				if (object != null) {
					// fire the event
					EventDispatcher.getInstance().fireGlobalEvent(
							new CreationEvent(this.getId(), getContext(),
									object, getIssuer()));
				}
			} else
				logger.info("parent folder not a role resource"); //$NON-NLS-1$
		} else {
			logger.error("parent SkillFolder == null"); //$NON-NLS-1$
		}
	}

	/**
	 * Factory method to create a new {@link Resource}
	 * 
	 * @param parentFolder
	 * @param isResourceGroup
	 * @return
	 */
	private Resource createResource(SkillFolder parentFolder,
			boolean isResourceGroup) {

		try {
			ResourceFactory factory = ModelManager.getInstance()
					.getResourceFactory();

			// Model errors are only logged here, not shown in a dialog, and the method then
			// returns null.
			if (factory != null && parentFolder.isInner()) {
				ResourceGroup group = ((RoleResourceFolder) parentFolder)
						.getResourceGroup();
				if (group != null) {
					if (isResourceGroup) {
						return factory.createResourceGroup(group);
					} else {
						return factory.createResourceSet(group);
					}
				}
			}
		} catch (ModelException e) {
			logger.error(e);
		}
		return null;
	}

	@Override
	public void deleteRoleResource() {
		logger.info("deleteRoleResource"); //$NON-NLS-1$
		ISelection obj = getFocus();
		if (obj instanceof StructuredSelection) {
			StructuredSelection sel = (StructuredSelection) obj;
			{
				// Each selected element gets its own confirmation box, so a multiple selection
				// asks once per element.
				for (Object o : sel) {
					if (o instanceof AbstractSkill) {

						AbstractSkill selectedObject = (AbstractSkill) o;

						// Acknowledgement
						Shell sh = Display.getCurrent().getActiveShell();
						MessageBox messageBox = new MessageBox(sh, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
						messageBox.setText(SkillActionDic.SKILL_VIEW_DELETE_QUESTION_CONFIRMATION_TITLE);
						messageBox.setMessage(Messages.SkillFilterController_delete_resource_msg + " : " + selectedObject.getName()); //$NON-NLS-1$ //$NON-NLS-2$

						int ok = messageBox.open();
						if (ok == SWT.YES) {

							logger.debug(
									"delete the selected skill : " + selectedObject); //$NON-NLS-1$
							// check if resource is already used
							if (selectedObject.isUsed()) {
								MessageDialog
										.openWarning(sh,
												Messages.SkillFilterController_elem_used_title,
												Messages.SkillFilterController_res
														+ " '" + selectedObject.getName() + "' " + Messages.SkillFilterController_used + "."); //$NON-NLS-2$
							} else {
								// check for role resource type
								if (selectedObject.isInner()) {
									Resource toRemove = null;
									if (selectedObject instanceof RoleResourceFolder) {
										toRemove = ((RoleResourceFolder) selectedObject).getResourceGroup();
									} else if (selectedObject instanceof RoleResource) {
										Resource resource = ((RoleResource) selectedObject).getResource();
										toRemove = resource;
									}
									if (toRemove != null) {
										boolean delete = DeleterManager.delete(toRemove, messageBox.getParent());
										// The deletion event is fired only when DeleterManager
										// reports that the resource was removed.
										if (delete) {
											EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(getId(), getContext(), toRemove));
										}
									}
								}
							}
						}
					} else {
						logger.info("object not a AbstractSkill || null"); //$NON-NLS-1$
					}
				}
			}
		} else {
			logger.info("sel not an instance of structured selection || null"); //$NON-NLS-1$
		}
	}

	@Override
	public void deleteSkill() {
		logger.info("deletes a skill/profile folder ?"); //$NON-NLS-1$
		boolean authorizedToDelete = true;
		// get the focused object
		AbstractSkill selection = getFocusedSkill();
		if (selection != null) {
			if (SkillActionsFactory.getInstance() != null) {
				try {
					AbstractSkill roles = getRoleRoot();
					AbstractSkill skills = getSkillRoot();
					// The role and skill roots can never be deleted. If reading them throws,
					// deletion is refused.
					authorizedToDelete = !selection.equals(roles)
							&& !selection.equals(skills);
				} catch (ModelException e) {
					authorizedToDelete = false;
					ExceptionHandler.showDialog(e, e.getMessage());
					logger.error("model exception error", e); //$NON-NLS-1$
					e.printStackTrace();
				}
			}
			if (authorizedToDelete) {

				// Acknowledgement
				Shell sh = Display.getCurrent().getActiveShell();
				MessageBox messageBox = new MessageBox(sh, SWT.ICON_QUESTION
						| SWT.YES | SWT.NO);
				messageBox
						.setText(SkillActionDic.SKILL_VIEW_DELETE_QUESTION_CONFIRMATION_TITLE);
				messageBox.setMessage(SkillActionDic.SKILL_VIEW_DELETE_QUESTION
						+ " : " + selection.getName()); //$NON-NLS-1$

				int ok = messageBox.open();
				if (ok == SWT.YES) {
					// delete it
					try {
						// An element already deleted or still in use is skipped without any
						// message after the user confirms.
						boolean canDelete = !selection.isDeleted()
								&& !selection.isUsed();
						if (canDelete) {
							logger.debug("delete the selected skill : " //$NON-NLS-1$
											+ selection);
							selection.delete();
							EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(this.getId(), getContext(),selection));
						}
					} catch (ModelException e) {
						ExceptionHandler.showDialog(e, e.getMessage());
						e.printStackTrace();
						logger.error(
								"model exception error - skill.delete()", e); //$NON-NLS-1$
					}
				}
			}
		}
	}

	@Override
	public void refresh() {
		if (isValid())
			view.getCheckBoxTreeViewer().refresh();
	}

	@Override
	public void clear() {
		if (isValid())
			view.getCheckBoxTreeViewer().clear();
	}

	@Override
	public void setSelectedElements(List<AbstractSkill> selection) {
		if (isValid())
			view.getCheckBoxTreeViewer().setSelection(selection);
	}

	@Override
	public void setModel(SkillFilterModel model) {
		if (isValid()) {
			INodeCheckBoxTreeViewer viewer = view.getCheckBoxTreeViewer();
			// The expansion level is set before the model, and the toolbar actions are refreshed
			// afterwards so they reflect the new model.
			viewer.expand(3);
			viewer.setModel(model);
			view.getToolBar().refreshActions();
		}
	}

	@Override
	public void addCheckStateListener(ICheckStateListener listener) {
		if (isValid()) {
			// Each listener is added to the viewer at most once. checkListeners tracks what has
			// been added so removal only touches registered ones.
			if (!checkListeners.contains(listener)) {
				view.getCheckBoxTreeViewer().addCheckStateListener(listener);
				checkListeners.add(listener);
			}
		}
	}

	@Override
	public void removeCheckStateListener(ICheckStateListener listener) {
		if (isValid()) {
			if (checkListeners.contains(listener)) {
				view.getCheckBoxTreeViewer().removeCheckStateListener(listener);
				checkListeners.remove(listener);
			}
		}
	}

	@Override
	public void setTreeBackground(TColor color) {
		if (isValid())
			view.getCheckBoxTreeViewer().setTreeBackground(color);
	}

	@Override
	public List<SimpleSkill> getSelectedSimpleSkillsLeaves() {
		List<SimpleSkill> skills = new ArrayList<SimpleSkill>();
		if (isValid()) {
			List selectedLeaves = view.getCheckBoxTreeViewer()
					.getCheckedLeaves();
			if (selectedLeaves != null) {
				for (Object object : selectedLeaves)
					if (object instanceof SimpleSkill)
						skills.add((SimpleSkill) object);
				// The result is never null; a missing leaf list gives an empty list.
				return skills;
			} else {
				logger.error("selectedLeaves == null"); //$NON-NLS-1$
			}
		}
		return skills;
	}

	@Override
	public void expand(int expantionLevel) {
		if (isValid())
			view.getCheckBoxTreeViewer().expand(expantionLevel);
	}

	@Override
	public void expandAll() {
		if (isValid())
			view.getCheckBoxTreeViewer().expandAll();
	}

	@Override
	public void unregister() {
		// After view is nulled every isValid check fails, so later calls on this controller do
		// nothing or return null.
		EventDispatcher.getInstance().unregisterListener(this);
		this.view = null;
		checkListeners.clear();
		listeners.clear();
	}

	@Override
	public ISelection getFocus() {
		if (isValid())
			return view.getCheckBoxTreeViewer().getSelection();
		return null;
	}

	@Override
	public AbstractSkill getFocusedSkill() {

		AbstractSkill selectedSkill = null;
		ISelection selection = getFocus();
		if (selection != null && selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			// Only the first selected element counts; further selected elements are ignored.
			Object selectedElement = structuredSelection.getFirstElement();
			if (selectedElement instanceof AbstractSkill) {
				selectedSkill = (AbstractSkill) selectedElement;
			}
		}
		return selectedSkill;
	}

	@Override
	public void addTreeFocusListener(FocusListener listener) {
		if (listener != null) {
			// The shared listeners list prevents adding the same listener to the tree twice.
			if (isValid() && !listeners.contains(listener)) {
				listeners.add(listener);
				view.getCheckBoxTreeViewer().getTreeViewer().getTree()
						.addFocusListener(listener);
			}
		} else {
			logger.error("listener == null"); //$NON-NLS-1$
		}
	}

	@Override
	public void addTreeSelectionListener(SelectionListener listener) {
		if (listener != null) {
			if (isValid() && !listeners.contains(listener)) {
				listeners.add(listener);
				view.getCheckBoxTreeViewer().getTreeViewer().getTree()
						.addSelectionListener(listener);
			}
		} else {
			logger.error("listener == null"); //$NON-NLS-1$
		}
	}

	@Override
	public void removeTreeFocusListener(FocusListener listener) {
		if (listener != null) {
			if (isValid() && listeners.contains(listener)) {
				listeners.remove(listener);
				view.getCheckBoxTreeViewer().getTreeViewer().getTree()
						.removeFocusListener(listener);
			}
		} else {
			logger.error("listener == null"); //$NON-NLS-1$
		}
	}

	@Override
	public void removeTreeSelectionListener(SelectionListener listener) {
		if (listener != null) {
			if (isValid() && listeners.contains(listener)) {
				listeners.remove(listener);
				view.getCheckBoxTreeViewer().getTreeViewer().getTree()
						.removeSelectionListener(listener);
			}
		} else {
			logger.error("listener == null"); //$NON-NLS-1$
		}
	}

	@Override
	public void setSelectedNode(INode node) {
		if (isValid())
			view.getCheckBoxTreeViewer().setSelectedNode(node);
	}

	@Override
	public Shell getShell() {
		if (isValid()) {
			Control control = view.getCheckBoxTreeViewer().getTreeViewer()
					.getControl();
			if (control != null) {
				return control.getShell();
			} else {
				logger.error("control == null"); //$NON-NLS-1$
			}
		}
		return null;
	}

	@Override
	public ISkillFilterView getView() {
		// Called only for its logging of missing view parts; the view is returned even when it is
		// not valid.
		isValid();
		return this.view;
	}

	@Override
	public SkillFilterModel getModel() {
		if (isValid()) {
			ICheckBoxTreeViewerModel model = view.getCheckBoxTreeViewer()
					.getModel();
			if (model instanceof SkillFilterModel) {
				return (SkillFilterModel) model;
			}
		}
		return null;
	}

	/**
	 * Return the actual context of this view. Shortcut to {@link Context}
	 * 
	 * @return
	 */
	private Context getContext() {
		SkillFilterModel model = this.getModel();
		return (model != null) ? model.getContext() : null;
	}

	/**
	 * Check if the skill is the root of the profiles.
	 * 
	 * @param skillOrSkillFolder
	 * @return
	 * @throws ModelException
	 */
	public boolean isProfileRoot(AbstractSkill skillOrSkillFolder)
			throws ModelException {
		if (skillOrSkillFolder != null)
			return skillOrSkillFolder.equals(getRoleRoot());
		return false;
	}

	/**
	 * Check if the skill is the root of the {@link AbstractSkill}.
	 * 
	 * @param skillOrSkillFolder
	 * @return
	 * @throws ModelException
	 */
	public boolean isSkillRoot(AbstractSkill skillOrSkillFolder) throws ModelException {
		if (skillOrSkillFolder != null)
			return skillOrSkillFolder.equals(getSkillRoot());
		return false;
	}

	/**
	 * Get the roles of this context. <b>Can be null !!!</b>
	 * 
	 * @return
	 * @throws ModelException
	 */
	public AbstractSkill getRoleRoot() throws ModelException {
		Context context = this.getContext();
		return context != null ? context.getRoles() : null;
	}

	/**
	 * Get the skills of this context. <b>Can be null !!!</b>
	 * 
	 * @return
	 * @throws ModelException
	 */
	public AbstractSkill getSkillRoot() throws ModelException {
		Context context = this.getContext();
		return context != null ? context.getSkills() : null;
	}

	@Override
	public List<AbstractSkill> getCheckedElements() {
		List<AbstractSkill> skills = new ArrayList<AbstractSkill>();
		if (isValid()) {
			List sels = this.view.getCheckBoxTreeViewer().getCheckedNodes();
			if (sels != null) {
				for (Object object : sels) {
					if (object != null && object instanceof AbstractSkill) {
						skills.add((AbstractSkill) object);
					}
				}
				return skills;
			}
		}
		return skills;
	}

	/**
	 * Must be implemented to display an appropriate tool tip text related to
	 * the creation of an element in folder.
	 * 
	 * @return
	 */
	@Override
	public abstract String getCreationElementFolderToolTipText();

	/**
	 * Must be implemented to display an appropriate tool tip text related to
	 * the creation of an element.
	 * 
	 * @return
	 */
	@Override
	public abstract String getCreationElementToolTipText();

	/**
	 * Set the help action
	 */
	@Override
	public void setHelpAction(Action action) {
		if (isValid())
			view.getToolBar().setHelpAction(action);
	}

	/**
	 * Get the help action
	 * 
	 * @return
	 */
	@Override
	public Action getHelpAction() {
		if (isValid())
			return this.view.getToolBar().getHelpAction();
		return null;
	}

	@Override
	public void setId(String id) {
		// A null id is ignored and the previous id is kept.
		if (id != null)
			viewId = id;
	}

	@Override
	public String getId() {
		return viewId;
	}
}
