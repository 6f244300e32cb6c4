/*
 * Keeps the resource manager tab in step with the filter panels through the global
 * EventDispatcher. Incoming selection events are routed by view id, and only those whose source
 * equals the current model are handled. Each one sets the encoding mode, caches the chosen skills,
 * roles, calendars, coefficients or categories, and pushes them to the ResourceManager as dynamic
 * data. Outgoing SelectionEvents use the tab folder view id and carry the selected tab, the
 * selected resources, or the lists the ResourceManager reports as used. setModel re-registers the
 * dispatcher listeners, and widget listeners are attached only when init is called after
 * construction.
 */
package com.teldenex.ui.resource.panel.manager;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextTabManager;
import com.teldenex.rcp.simulations.ui.filter.CategoriesList;
import com.teldenex.rcp.simulations.ui.filter.ICategoriesList;
import com.teldenex.rcp.simulations.ui.filter.ResourceCapacitiesFilter;
import com.teldenex.rcp.simulations.ui.views.resources.manager.ResourcesList;
import com.teldenex.rcp.simulations.ui.views.skills.model.ISkillsList;
import com.teldenex.rcp.simulations.ui.views.skills.model.SkillsList;
import com.teldenex.rcp.simulations.ui.views.tasks.view.EncodingMode;
import com.teldenex.ui.commons.jface.clipboard.ClipboardHelper;
import com.teldenex.ui.resource.panel.manager.view.IResourceManager;
import com.teldenex.ui.resource.panel.manager.view.IResourceManagerView;
import com.teldenex.ui.resource.panel.manager.view.ResourceManager;
import com.teldenex.ui.resource.panel.manager.view.ResourceManagerAdditionalToolBar;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolItem;

public class ResourceManagerTabManager extends AbstractContextTabManager implements IResourceManagerTabManager {
	private static final Logger logger = Logger.getLogger(ResourceManagerTabManager.class);
	
	/**
	 * Holds the last skill or role list, either received from a filter or read from the
	 * ResourceManager. The ROLES and SKILLS modes share this field, objectDeleted prunes it and
	 * dispose clears it.
	 */
	private List<SimpleSkill> currentSkillsList = null;
	private List<Calendar> currentCalendarsList = null;
	private List<Coefficient> currentCoefficientsList = null;
	private List<AbstractCategory> currentCategoriesList = null;
	/**
	 * Decides which list fireSynchronization broadcasts. It starts as ROLES and is changed only by
	 * objectSelected, and only when a ResourceManager is present.
	 */
	private EncodingMode currentMode = EncodingMode.ROLES;
	
	/**
	 * Reads the resource manager's tab item (the tab items are keyed by panel id, in no order), so
	 * that tab must exist. Returns null when its composite is not a ResourceManager, and every
	 * caller checks for it.
	 */
	private ResourceManager getResourceManager() {
		Composite composite = getTabItem(IResourceManager.ID).getComposite();
		if (composite instanceof ResourceManager)
			return (ResourceManager)composite;
		logger.warn("composite isn't a ResourceManager");
		// Should never come in theory...
		return null;
	}

	/**
	 * Walks from the ResourceManager to its view and then to the filter bar. It returns null when
	 * either of the first two is null, so every caller has to check the result.
	 */
	private ResourceManagerAdditionalToolBar getResourceManagerAdditionalToolBar() {
		ResourceManager rm = getResourceManager();
		if (rm != null) {
			IResourceManagerView view = rm.getView();
			if (view != null)
				return view.getResourceManagerFilterBar();
		}
		// Should never come in theory...
		return null;
		
	}

	/**
	 * Reads the roles the ResourceManager currently uses, caches them in currentSkillsList and
	 * broadcasts them as a SkillsList. If getUsedRoles throws a ModelException, the assignment
	 * never happens, the cached list stays as it was and the error is shown in a dialog.
	 */
	private void fireSynchronizationProfilesFilter() {
		logger.warn("(***) FIRE SYNCHRO ROLES FILTER");
		ResourceManager resourceManager = getResourceManager();
		if (resourceManager != null) {
			try {
				currentSkillsList = resourceManager.getUsedRoles();
				SkillsList profilesList = new SkillsList(currentSkillsList);
				logger.warn("profilesList: "+profilesList.toString());
				// Synchronize filter context
				EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.resource.panel.manager.tabfolder", getModel(), profilesList));
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e, e.getMessage());			
			}
		} else
			logger.error("resourceManager == null");
	}

	/**
	 * Does the same as the roles version, but for used skills. It writes the same
	 * currentSkillsList field, so whichever of the two runs last decides what is cached.
	 */
	private void fireSynchronizationSkillsFilter() {
		logger.warn("(***) FIRE SYNCHRO SKILLS FILTER");
		ResourceManager resourceManager = getResourceManager();
		if (resourceManager != null) {
			try {
				currentSkillsList = resourceManager.getUsedSkills();
				SkillsList skillsList = new SkillsList(currentSkillsList);
				logger.warn("skillsList: "+skillsList.toString());
				// Synchronize filter context
				EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.resource.panel.manager.tabfolder", getModel(), skillsList));
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e, e.getMessage());			
			}
		} else
			logger.error("resourceManager == null");
	}

/**
 * Both lists are read before the filter is built. If getUsedCoefficients throws,
 * currentCalendarsList has already been replaced while currentCoefficientsList keeps its old
 * value.
 */
private void fireSynchronizationCapacitiesFilter() {
	logger.warn("(***) FIRE SYNCHRO CAPACITIES FILTER");
		ResourceManager resourceManager = getResourceManager();
		if (resourceManager != null) {
			try {
				currentCalendarsList = resourceManager.getUsedCalendars();
				currentCoefficientsList = resourceManager.getUsedCoefficients();
				ResourceCapacitiesFilter resourceCapacitiesFilter = new ResourceCapacitiesFilter(currentCalendarsList, currentCoefficientsList);
				logger.warn("resourceCapacitiesFilter: "+resourceCapacitiesFilter.toString());
				// Synchronize filter context
				EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.resource.panel.manager.tabfolder", getModel(), resourceCapacitiesFilter));
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e, e.getMessage());			
			}
		} else
			logger.error("resourceManager == null");
	}
	
	/**
	 * Caches the categories the ResourceManager currently uses and broadcasts them as a
	 * CategoriesList under the tab folder view id.
	 */
	private void fireSynchronizationCategoriesFilter() {
		logger.warn("(***) FIRE SYNCHRO CATEGORIES FILTER");
		ResourceManager resourceManager = getResourceManager();
		if (resourceManager != null) {
			try {
				currentCategoriesList = resourceManager.getUsedCategories();
				CategoriesList categoriesList = new CategoriesList(currentCategoriesList);
				logger.warn("categoriesList: "+categoriesList.toString());
				// Synchronize filter context
				EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.resource.panel.manager.tabfolder", getModel(), categoriesList));
			} catch (ModelException e) {
				ExceptionHandler.showDialog(e, e.getMessage());				
			}
		} else
			logger.error("resourceManager == null");
	}
	
	/**
	 * Re-broadcasts only the list that matches the current mode. A null mode logs a warning and
	 * sends nothing, and the default branch also sends nothing.
	 */
	private void fireSynchronization() {
		logger.info("synchronize current filter");
		if (currentMode == null) {
			logger.warn("current mode (Roles, Skills, Capacities, Categories) == null");
			return;
		}
		switch (currentMode) {
		case ROLES:
			logger.warn("current mode : ROLES");
			fireSynchronizationProfilesFilter();
			break;
		case SKILLS:
			logger.warn("current mode : SKILLS");
			fireSynchronizationSkillsFilter();
			break;
		case CAPACITIES:
			logger.warn("current mode : CAPACITIES");
			fireSynchronizationCapacitiesFilter();
			break;
		case CATEGORIES:
			logger.warn("current mode : CATEGORIES");
			fireSynchronizationCategoriesFilter();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Unregisters this object from the event dispatcher unless already disposed
	 * 
	 * @see EventDispatcher
	 */
	private void unregisterDispatcher() {
		if (! isDisposed())
			EventDispatcher.getInstance().unregisterListener(this);
	}
	
	/**
	 * Listens for updates from the skill filter and, for every event type, on the view ids and
	 * classes listed below. Most of these view ids are the ones objectSelected checks against.
	 */
	private void registerDispatcher() {
		EventDispatcher globalEventDispatcher = EventDispatcher.getInstance();
		// add this class as a listener to skill filters
		globalEventDispatcher.registerListener("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter", EventType.UPDATE, this);
		globalEventDispatcher.registerListener("com.teldenex.ui.resource.panel.filter", this);
		globalEventDispatcher.registerListener("com.teldenex.ui.category.panel.resource.filter.roles", this);
		globalEventDispatcher.registerListener("com.teldenex.ui.category.panel.resource.filter.skills", this);
		globalEventDispatcher.registerListener(ResourceCapacitiesFilter.class, this);
		globalEventDispatcher.registerListener(AbstractSkill.class, this);
		globalEventDispatcher.registerListener("com.teldenex.ui.category.panel.resource.filter.category", this);
		
		globalEventDispatcher.registerListener("com.teldenex.ui.resource.panel.navigator", this);
		globalEventDispatcher.registerListener("resources_filter", this);
	}	
	
	/**
	 * Re-registers this object with the event dispatcher around the model change
	 */
	@Override
	public void setModel(Context model) {
		// registerDispatcher runs after super.setModel, so events handled from then on see the new
		// model through getModel, which objectSelected compares with each event's source.
		unregisterDispatcher();
		super.setModel(model);
		registerDispatcher();
	}

	// Listeners
	private void addListeners() {
		logger.info("addListeners to resource manager");
		
		// Removes the dispatcher registration when the widget is disposed, in addition to the call
		// made in dispose.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				unregisterDispatcher();
			}
		}); 
		
		// Propagates tab folder selection
		addTabFolderSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				// Each tab change is announced with the selected tab as the target and the current
				// model as the source.
				EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.resource.panel.manager.tabfolder", getModel(), getSelectedTab()));
			}});
		
		// Add selection changed listener for resource manager
		final ResourceManager resourceManager = getResourceManager();
		if (resourceManager != null) {
			resourceManager.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent evt) {
					// A null selection sends nothing, while an empty list is still wrapped in a
					// ResourcesList and broadcast.
					List<Resource> resources = resourceManager.getSelectedResources();
					if (resources != null) {
						ResourcesList resourcesList = new ResourcesList(resources);
						EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.resource.panel.manager.tabfolder", getModel(), resourcesList));
					}
				}
			});			

			// The toolbar receives two hooks: the reset button, and the copy item, which is given
			// the ResourceManager's tree viewer reached through its view. Neither hook is attached
			// when the toolbar is null.
			ResourceManagerAdditionalToolBar additionalToolBar = getResourceManagerAdditionalToolBar();
			if (additionalToolBar != null) {
				// Add listener for reset profiles filter
				additionalToolBar.addResetProfilesFilterSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
						// Resetting the filter re-sends the current mode's list, as read freshly
						// from the ResourceManager.
						fireSynchronization();
					}});
					// Add action to additional item
				additionalToolBar.getCopyItem().addSelectionListener(createCopyListener(getResourceManager().getView().getResourceManager().getTreeViewer()));
			} else {
				logger.error("resourceManagerAdditionalToolBar == null");
			}

		} else {
			logger.error("resourceManager == null");
		}
	}
		
	/**
	 * Each press of the copy item hands the viewer to the shared ClipboardHelper, which reads the
	 * viewer's selection at that moment.
	 */
	private SelectionListener createCopyListener(final TreeViewer viewer) {
		return new SelectionAdapter() {
			@Override
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				ClipboardHelper.getInstance().setSelection(viewer);
			}};
	}
	
	/**
	 * Attaches a listener that runs the action on every selection of the item. A null item or a
	 * null action is logged, and then nothing is attached.
	 */
	private void setAction(ToolItem item, final Action itemAction) {
		if (item != null) {
			if (itemAction != null) {
				item.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
						logger.info("action class called : "+itemAction.getClass());
						itemAction.run();
					}});				
			} else
				logger.error("action == null");
		} else 
			logger.error("item == null");
	}

	// ----------------- Initialization
	/**
	 * Must be called once created, sets listeners and other goodies.
	 */
	public void init() {
		// addListeners needs the resource manager tab to exist already, because getResourceManager
		// reads it directly.
		addListeners();
	}
	
	// ---------- Constructors ------------------
	private void commonConstruction() {
		logger.info("creates a ResourceManagerTabManager");
	}
	
	public ResourceManagerTabManager(final Composite parent, final int style) {
		super(parent, style);
		// Construction only logs; no listener is attached until init runs.
		commonConstruction();
	}

	public ResourceManagerTabManager(final Composite parent, final int style, Context context) {
		super(parent, style, context);
		commonConstruction();
	}
	
	@Override
	public void dispose() {
		// Unregister this object
		unregisterDispatcher();
		// The dispatcher registration is dropped before the cached lists are emptied and the
		// widget is disposed, so no further events reach this object.
		if(currentSkillsList != null)
			currentSkillsList.clear();
		if(currentCalendarsList != null)
			currentCalendarsList.clear();
		if(currentCoefficientsList != null)
			currentCoefficientsList.clear();
		if(currentCategoriesList != null)
			currentCategoriesList.clear();
		super.dispose();
	}
		
	// -------------- Event listener methods ------------------
	public void objectDeleted(DeletionEvent evt) {
		// A single skill, calendar, coefficient or category is removed from its cached list
		// directly. A folder deletion can affect many items, so the list is instead rebuilt from
		// the entries whose isDeleted is false, and the field then points to a new LinkedList. For
		// example, skills [a, b, c] with b inside the deleted folder become [a, c]. A null or
		// empty cached list returns early.
		if (evt == null)
			return;
		Object target = evt.getTarget();
		if (target instanceof SimpleSkill) {
			if(currentSkillsList == null || currentSkillsList.isEmpty())
				return;
			SimpleSkill skill = (SimpleSkill)target;
			if(currentSkillsList.contains(skill))
				currentSkillsList.remove(skill);
		} else if (target instanceof SkillFolder) {
			if(currentSkillsList == null || currentSkillsList.isEmpty())
				return;
			List<SimpleSkill> notDeletedSkills = new LinkedList<SimpleSkill>();
			for (SimpleSkill skill : currentSkillsList) {
				if (! skill.isDeleted())
					notDeletedSkills.add(skill);
			}
			currentSkillsList = notDeletedSkills;
		} else if (target instanceof Calendar) {
			if(currentCalendarsList == null || currentCalendarsList.isEmpty())
				return;
			Calendar calendar = (Calendar)target;
			if(currentCalendarsList.contains(calendar))
				currentCalendarsList.remove(calendar);
		} else if (target instanceof Coefficient) {
			if(currentCoefficientsList == null || currentCoefficientsList.isEmpty())
				return;
			Coefficient coefficient = (Coefficient)target;
			if(currentCoefficientsList.contains(coefficient))
				currentCoefficientsList.remove(coefficient);
		} else if (target instanceof CoefficientFolder) {
			if(currentCoefficientsList == null || currentCoefficientsList.isEmpty())
				return;
			List<Coefficient> notDeletedCoefficients = new LinkedList<Coefficient>();
			for (Coefficient coefficient : currentCoefficientsList) {
				if (! coefficient.isDeleted())
					notDeletedCoefficients.add(coefficient);
			}
			currentCoefficientsList = notDeletedCoefficients;
		} else if (target instanceof Category) {
			if(currentCategoriesList == null || currentCategoriesList.isEmpty())
				return;
			Category category = (Category)target;
			if(currentCategoriesList.contains(category))
				currentCategoriesList.remove(category);
		} else if (target instanceof CategoryFolder) {
			if(currentCategoriesList == null || currentCategoriesList.isEmpty())
				return;
			List<AbstractCategory> notDeletedCategories = new LinkedList<AbstractCategory>();
			for (AbstractCategory category : currentCategoriesList) {
				if (! category.isDeleted())
					notDeletedCategories.add(category);
			}
			currentCategoriesList = notDeletedCategories;
		}
	}

	
	/**
	 * Replacement events are ignored, so the cached lists keep any replaced objects.
	 */
	public void objectReplaced(ReplacementEvent evt) {
	}

	
	/**
	 * Selection handler:
	 * 	updates the dynamic data displayed by the resource manager according to
	 * the filter that sent the selection
	 */
	public void objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent evt) {
		// An event is dropped when there is no model, when the event is null, or when its source
		// is not this tab's model. Each branch below returns only after it has handled the event.
		// When the ResourceManager is null, control falls through to later branches, whose
		// different view ids cannot match.
		logger.info("objectSelected");
		Context model = getModel();
		if (model == null)
			return;
		if (evt == null)
			return;
		if (!model.equals(evt.getSource()))
			return;
		Object target = evt.getTarget();
		String viewID = evt.getViewId();

		// Handles synchronisation message sent by manager filter
		if ("resources_filter".equals(viewID)
				&& PropertyType.SYNCHRONISATION.toString().equals(target)) {
			logger.info("*********************** SYNCHRONISATION *********************");
			// A synchronisation request re-broadcasts all four lists, whatever the current mode.
			// The roles call runs last, so afterwards currentSkillsList holds the used roles.
			fireSynchronizationCategoriesFilter();
			fireSynchronizationCapacitiesFilter();
			fireSynchronizationSkillsFilter();
			fireSynchronizationProfilesFilter();
			return;
		}
		
		// Profile filters view
		if ("com.teldenex.ui.category.panel.resource.filter.roles".equals(viewID)) {
			logger.info("*********************** ROLES *********************");
			if (target instanceof ISkillsList) {
				ISkillsList skillsList = (ISkillsList)target;
				ResourceManager resourceManager = getResourceManager();
				if (resourceManager != null) {
					// Selecting roles switches to ROLES mode, and the received list becomes both
					// the cache and the data the ResourceManager displays.
					currentMode = EncodingMode.ROLES;
					currentSkillsList = skillsList.getList();
					resourceManager.setDisplayedDynamicData(currentSkillsList);
					return;			
				}					
			}
		}
	
		// Skill filters view
		if ("com.teldenex.ui.category.panel.resource.filter.skills".equals(viewID)) {
			logger.info("*********************** SKILLS *********************");
			if (target instanceof ISkillsList) {
				ISkillsList skillsList = (ISkillsList)target;
				ResourceManager resourceManager = getResourceManager();
				if (resourceManager != null) {
					// Handled like roles, except that the mode becomes SKILLS, which changes what
					// a later reset re-broadcasts.
					currentMode = EncodingMode.SKILLS;
					currentSkillsList = skillsList.getList();
					resourceManager.setDisplayedDynamicData(currentSkillsList);
					return;			
				}					
		}
		}

		// All resources filter view
		if ("com.teldenex.ui.resource.panel.filter".equals(viewID)
				|| "com.teldenex.ui.resource.panel.manager.tabfolder".equals(viewID)) {
			logger.info("*********************** RESOURCE PROFILE FILTER*********************");
			// Events from both the resource filter and the tab folder are accepted here, but only
			// a ResourceCapacitiesFilter target is acted on.
			if (target instanceof ResourceCapacitiesFilter) {
				logger.info("*********************** CAPACITIES *********************");
				ResourceCapacitiesFilter resourceCapacitiesFilter = (ResourceCapacitiesFilter)target;
				ResourceManager resourceManager = getResourceManager();
				if (resourceManager != null) {
					currentMode = EncodingMode.CAPACITIES;
					currentCalendarsList = resourceCapacitiesFilter.getCalendars();
					currentCoefficientsList = resourceCapacitiesFilter.getCoefficients();
					// Calendars and coefficients are shown together in one untyped list, with
					// calendars first. For example, 2 calendars and 3 coefficients give 5 entries.
					List targets = new LinkedList();
					targets.addAll(currentCalendarsList);
					targets.addAll(currentCoefficientsList);
					resourceManager.setDisplayedDynamicData(targets);
					return;			
				}
			}
		}
		
		// Category view
		if ("com.teldenex.ui.category.panel.resource.filter.category".equals(viewID)) {
			logger.info("*********************** CATEGORY *********************");
			if (target instanceof ICategoriesList) {
				ICategoriesList categoriesList = (ICategoriesList)target;
				ResourceManager resourceManager = getResourceManager();
				if (resourceManager != null) {
					// Selecting categories switches to CATEGORIES mode and displays the received
					// category list.
					currentMode = EncodingMode.CATEGORIES;
					currentCategoriesList = categoriesList.getList();
					resourceManager.setDisplayedDynamicData(currentCategoriesList);
					return;			
				}					
			}
		}
		
		// View panel navigator
		if ("com.teldenex.ui.resource.panel.navigator".equals(viewID)) {
			// Events from the navigator are accepted but cause no change.
			return;
		}
	}
}
