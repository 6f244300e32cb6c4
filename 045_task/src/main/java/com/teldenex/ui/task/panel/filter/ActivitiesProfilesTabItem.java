/*
 * Provides the profiles tab: a ProfilesFilter tree rooted at the roles and role resources folders,
 * whose checked elements become a global SelectionEvent under the view id
 * "com.teldenex.ui.task.panel.filter" carrying the selected simple skill leaves. createComposite
 * builds the tree, registers the tab with the global EventDispatcher, and unregisters it when the
 * tree widget is disposed. While registered, selections coming from the navigator and manager
 * views overwrite the checked elements. Creating a skill under a checked parent, or a ResourceSet
 * referenced by a checked role resource, makes the tab fire its selection again.
 */
package com.teldenex.ui.task.panel.filter;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.editors.ActivitiesProfilesFilterHelpAction;
import com.teldenex.rcp.simulations.ui.editors.ActivitiesProfilesFilterPrimaryTab;
import com.teldenex.rcp.simulations.ui.editors.FixedActivitiesProfilesFilterTab;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.ProfilesFilter;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.SkillFilterComposite;
import com.teldenex.rcp.simulations.ui.views.skills.model.ISkillsList;
import com.teldenex.rcp.simulations.ui.views.skills.model.SkillsList;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

public class ActivitiesProfilesTabItem extends ActivitiesProfilesFilterPrimaryTab
        implements GlobalEventListener {

    ////////////////////////////////////////////////////////////////
    //
    //   FIELDS
    //
    ////////////////////////////////////////////////////////////////

    private final static Logger logger = Logger.getLogger(ActivitiesProfilesTabItem.class);

    ////////////////////////////////////////////////////////////////
    //
    //   PUBLIC METHODS
    //
    ////////////////////////////////////////////////////////////////

    /*
     * Fires a selection event carrying the selected skill leaves
     */
    @Override
    public void dispatchFilter() {
        logger.info("applyFILTER");

        // Does nothing until the composite is a SkillFilterComposite and a model is set, for
        // example before createComposite has run.
        SkillFilterComposite itemFilter = getSkillFilterComposite();
        Context context = getModel();
        if (itemFilter != null && context != null) {
            // Only the selected simple skill leaves are sent, not every checked element.
            SkillsList list = SkillsList.getNewInstance(itemFilter.getSelectedSimpleSkillsLeaves());
            EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.task.panel.filter", context, list));
        }
    }

    ////////////////////////////////////////////////////////////////
    //
    //   PRIVATE METHODS
    //
    ////////////////////////////////////////////////////////////////

    private SkillFilterComposite getSkillFilterComposite() {
        Composite composite = getComposite();
        // Any other kind of composite yields null, and every caller skips its work in that case.
        if (composite instanceof SkillFilterComposite) {
            return (SkillFilterComposite) composite;
        }
        return null;
    }

    private static void addToList(SkillFolder skill, List<AbstractSkill> list) {
    	// Null folders are ignored and a folder already in the list, by equals, is not added
    	// twice.
    	if (skill!= null && list != null && !list.contains(skill)) {
    		list.add(skill);
    	}
    }

    ////////////////////////////////////////////////////////////////
    //
    //   PROTECTED METHODS
    //
    ////////////////////////////////////////////////////////////////

	protected List<AbstractSkill> getProfilesRoot(Context context) throws ModelException {
		// Example: with a context whose product hides roles, the result holds only the role
		// resources folder; with a null context it is empty.
		final List<AbstractSkill> result = new ArrayList<AbstractSkill>();
		if (context != null) {
			if (TeldeNex.getCurrentProduct().showRoles()) {
				addToList(context.getRoles(), result);
			}
			addToList(context.getRolesResources(), result);
		}
		return result;
	}
    
    protected void reloadModel() {

    }

    ////////////////////////////////////////////////////////////////
    //
    //   PUBLIC METHODS
    //
    ////////////////////////////////////////////////////////////////

    public void createComposite(Composite parent) {
        ProfilesFilter composite = new ProfilesFilter(parent, PropertyType.ACTIVITIES_PROFILES_FILTER.toString());
        composite.setHelpAction(new ActivitiesProfilesFilterHelpAction());
        setComposite(composite);

        try {
            Context context = getModel();
            // If building the roots throws, the dialog is shown and the composite stays set but
            // without model, registration or listeners.
            SkillFilterModel dummyInput = new SkillFilterModel(getProfilesRoot(context), context);
            composite.setModel(dummyInput);
            composite.expand(3);
            // Registration happens only after the model is in place, and the dispose listener
            // below undoes it, so the dispatcher does not keep a reference to a disposed tab.
            register();

            composite.addDisposeListener(new DisposeListener() {
                public void widgetDisposed(DisposeEvent e) {
                    unregister();
                }
            });
            composite.addCheckStateListener(new ICheckStateListener() {
                public void checkStateChanged(CheckStateChangedEvent event) {
                    // Every check or uncheck immediately re-sends the filter selection.
                    dispatchFilter();
                }
            });
        } catch (ModelException e) {
            ExceptionHandler.showDialog(e);
        }
    }

    ////////////////////////////////////////////////////////////////
    //
    //   PRIVATE METHODS
    //
    ////////////////////////////////////////////////////////////////

    private void unregister() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.unregisterListener(this);
    }

    private void register() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        // Listens to AbstractSkill events, ResourceSet creations tagged with the filter property
        // type, and all events from the navigator and manager views.
        dispatcher.registerListener(AbstractSkill.class, this);
        dispatcher.registerListener(PropertyType.ACTIVITIES_PROFILES_FILTER.toString(), EventType.CREATION, ResourceSet.class, this);
        dispatcher.registerListener("com.teldenex.ui.task.panel.navigator", this);
        dispatcher.registerListener("com.teldenex.ui.task.panel.manager", this);
    }

    ///////////////////////////////////////////////////////////////
    //
    //   GLOBAL EVENT LISTENER
    //
    ///////////////////////////////////////////////////////////////

    private boolean isResourceChecked(List<AbstractSkill> list, ResourceSet set) {
        // True when any checked RoleResource refers to a resource equal to the given set; a null
        // list gives false.
        if (list != null) {
            for (AbstractSkill skill : list) {
                if (skill instanceof RoleResource) {
                    if (set.equals(((RoleResource) skill).getResource())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public ActivitiesProfilesTabItem(Context context) {
        // The tab is keyed as the fixed PROFILES tab, which is the key the tab managers select by
        // default.
        super(FixedActivitiesProfilesFilterTab.PROFILES, context);
        logger.info("creates a ActivitiesProfilesTabItem");
    }

    public void objectCreated(CreationEvent event) {
        if (event != null) {
            Object target = event.getTarget();
            if (target != null) {
                // A new skill whose parent is checked is checked too, and the filter is re-sent so
                // the newly created child is included.
                if (target instanceof AbstractSkill) {
                    AbstractSkill skill = (AbstractSkill) target;
                    AbstractSkill parent = skill.getParent();
                    if (parent != null) {
                        SkillFilterComposite composite = getSkillFilterComposite();
                        if (composite != null) {
                            List checked = composite.getCheckedElements();
                            // A skill without a parent, or whose parent is unchecked, leaves the
                            // checked elements as they are.
                            if (checked.contains(parent)) {
                                logger.warn("ABSTRACT SKILL : " + skill);
                                logger.warn("ABSTRACT SKILL's NAME : " + skill.getName());
                                checked.add(skill);
                                composite.setSelectedElements(checked);
                                SkillsList list = SkillsList.getNewInstance(composite.getSelectedSimpleSkillsLeaves());
                                EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.task.panel.filter", getModel(), list));
                            }
                        }
                    }
                } else if (target instanceof ResourceSet) {
                    ResourceSet set = (ResourceSet) target;
                    SkillFilterComposite composite = getSkillFilterComposite();
                    if (composite != null) {
                        List checkedElements = composite.getCheckedElements();
                        // A new ResourceSet changes nothing unless a checked role resource points
                        // at it; only then is the selection re-sent.
                        if (isResourceChecked(checkedElements, set)) {
                            SkillsList list = SkillsList.getNewInstance(composite.getSelectedSimpleSkillsLeaves());
                            EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.task.panel.filter", getModel(), list));
                        }
                    }
                }
            }
        }
    }

    public void objectDeleted(DeletionEvent event) {
    }

    public void objectSelected(SelectionEvent event) {
        if (event != null) {
            String viewId = event.getViewId();
            Context context = event.getSource();
            Object target = event.getTarget();
            Context current = getModel();
            // Ignores events for another context, events without a target, and all events while
            // this tab has no model.
            if (!(current != null
                    && current.equals(context)
                    && target != null)) {
                return;
            }
            // Task lists from the navigator check their roles; skills lists from the manager check
            // their list; any other view or target type is ignored.
            if ("com.teldenex.ui.task.panel.navigator".equals(viewId)
                    && target instanceof ITasksList) {
                ITasksList list = (ITasksList) target;
                SkillFilterComposite composite = getSkillFilterComposite();
                if (composite != null) {
                    // The roles are copied into a new list before being handed to the composite.
                    composite.setSelectedElements(new ArrayList<>(list.getRoles()));
                }
            } else if ("com.teldenex.ui.task.panel.manager".equals(viewId)
                    && target instanceof ISkillsList) {
                ISkillsList list = (ISkillsList) target;
                SkillFilterComposite composite = getSkillFilterComposite();
                if (composite != null) {
                    composite.setSelectedElements(new ArrayList<>(list.getList()));
                }
            }
        }
    }

    public void objectUpdated(PropertyUpdateEvent event) {
    }
    
    public void objectReplaced(ReplacementEvent event){
    	
    }
}
