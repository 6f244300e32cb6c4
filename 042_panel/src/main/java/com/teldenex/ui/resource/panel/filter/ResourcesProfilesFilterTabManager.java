/*
 * Tab manager that hosts a profiles filter tab and a skills filter tab for one context. It keeps
 * their check states in step with the rest of the application through the global event dispatcher.
 * Construction first creates the contributed tabs, then looks them up by ID, loads each tree from
 * the context's roles or skills folder, and registers for selection and creation events. Checking
 * a node in either tree fires a selection event with the checked leaves. A skills list selected
 * elsewhere, or a newly created role or skill whose parent is checked, is pushed back into the
 * matching tree and re-broadcast.
 */
package com.teldenex.ui.resource.panel.filter;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextTabManager;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.skills.ISkillsFilterTabManager;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel;
import com.teldenex.rcp.simulations.ui.views.filter.skill.view.SkillFilterComposite;
import com.teldenex.rcp.simulations.ui.views.skills.model.ISkillsList;
import com.teldenex.rcp.simulations.ui.views.skills.model.SkillsList;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.swt.dyntab.DynTabItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

public class ResourcesProfilesFilterTabManager extends AbstractContextTabManager implements IResourcesProfilesFilterTabManager, ISkillsFilterTabManager {

    private static final Logger logger = Logger.getLogger(ResourcesProfilesFilterTabManager.class);

    /**
     * Decides which tree a list belongs to from its first element that is a Role or a Skill,
     * testing Role first; null entries and other types are skipped. For example, [null, folder,
     * role] gives PROFILES. A null list, an empty list, or a list with neither type gives null.
     */
    private static SkillMode getSkillMode(List<? extends AbstractSkill> list) {
        if (list != null) {
            for (AbstractSkill abstractSkill : list) {
                if (abstractSkill != null) {
                    if (abstractSkill instanceof Role) {
                        return SkillMode.PROFILES;
                    } else if (abstractSkill instanceof Skill) {
                        return SkillMode.SKILLS;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a list holding only the context's roles folder, or an empty list when the context or
     * the folder is null. The result serves as the tree root for the profiles filter.
     */
    protected List<AbstractSkill> getProfilesRoot(Context model) throws ModelException {
        List<AbstractSkill> root = new ArrayList<AbstractSkill>();
        if (model != null) {
            SkillFolder rolesFolder = model.getRoles();
            if (rolesFolder != null && !root.contains(rolesFolder)) {
                root.add(rolesFolder);
            }
        }
        return root;

    }

    /**
     * Same as getProfilesRoot, but returns the skills folder, which serves as the skills filter
     * root.
     */
    protected List<AbstractSkill> getSkillsRoot(Context model) throws ModelException {
        List<AbstractSkill> root = new ArrayList<AbstractSkill>();
        if (model != null) {
            SkillFolder skillsFolder = model.getSkills();
            if (skillsFolder != null && !root.contains(skillsFolder)) {
                root.add(skillsFolder);
            }
        }
        return root;

    }

    /**
     * Called from both dispose and the dispose listener. It skips the dispatcher call only when
     * the widget is already disposed.
     */
    protected void unregister() {
        if (!isDisposed()) {
            EventDispatcher.getInstance().unregisterListener(this);
        }
    }

    /**
     * Looks up the profiles tab by the panel ID and returns its composite only if it is a
     * SkillFilterComposite. When the tab is missing or holds something else, it logs a line and
     * returns null, which callers treat as nothing to update.
     */
    protected SkillFilterComposite getProfilesFilterComposite() {
        DynTabItem tabItem = getTabItem(ResourceProfilesFilterViewPanel.ID);
        if (tabItem != null) {
            Composite composite = tabItem.getComposite();
            if (composite instanceof SkillFilterComposite) {
                return (SkillFilterComposite) composite;
            } else {
                logger.warn("composite isn't a SkillFilterComposite");
            }
        } else {
            logger.info("tabItem == null");
        }
        return null;
    }

    /**
     * Same lookup for the skills filter tab, keyed by its literal tab ID.
     */
    protected SkillFilterComposite getSkillsFilterComposite() {
        DynTabItem tabItem = getTabItem("com.teldenex.ui.category.panel.resource.filter.skills");
        if (tabItem != null) {
            Composite composite = tabItem.getComposite();
            if (composite instanceof SkillFilterComposite) {
                return (SkillFilterComposite) composite;
            } else {
                logger.warn("composite isn't a SkillFilterComposite");
            }
        } else {
            logger.info("tabItem == null");
        }
        return null;
    }

    /**
     * Replaces the tree's checked set with a copy of the given list, then fires a selection event
     * for the resulting checked leaves under the given view ID. Listeners therefore see the tree's
     * state rather than the raw list. Does nothing if the list or the composite is null.
     */
    private static void parseFilterSelection(List<? extends AbstractSkill> list, SkillFilterComposite filterComposite, String viewId, Context context) {
        if (list == null) {
            return;
        }
        if (filterComposite == null) {
            return;
        }
        filterComposite.setSelectedElements(new ArrayList<AbstractSkill>(list));
        SkillsList selection = SkillsList.getNewInstance(filterComposite.getSelectedSimpleSkillsLeaves());
        EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent(viewId, context, selection));
    }

    private static void parseFilterSelection(AbstractSkill skill, SkillFilterComposite filterComposite, String viewId, Context context) {
        if (skill == null) {
            return;
        }
        if (filterComposite == null) {
            return;
        }
        // A new skill is checked only when its parent is already checked. With parent P checked,
        // creating child C adds C to the checked list and re-applies it; with P unchecked, nothing
        // changes and no event fires. Skills with no parent are ignored.
        AbstractSkill parent = skill.getParent();
        if (parent != null) {
            List list = filterComposite.getCheckedElements();
            if (list.contains(parent)) {
                list.add(skill);
                parseFilterSelection(list, filterComposite, viewId, context);
            }
        }
    }

    /**
     * Role is tested before Skill, which sends roles to the profiles tree and skills to the skills
     * tree; any other target is ignored.
     */
    private void parseCreatedSimpleSkill(Object target) {
        if (target == null) {
            return;
        }
        if (target instanceof Role) {
            parseFilterSelection((Role) target, getProfilesFilterComposite(), ResourceProfilesFilterViewPanel.ID, getModel());
            return;
        }
        if (target instanceof Skill) {
            parseFilterSelection((Skill) target, getSkillsFilterComposite(), "com.teldenex.ui.category.panel.resource.filter.skills", getModel());
            return;
        }
    }

    private void init() {
        try {
            logger.info("init");
            // Registers for events from the tab folder, both filter panels, the calendar import
            // view and the AbstractSkill class.
            final EventDispatcher ed = EventDispatcher.getInstance();
            ed.registerListener("com.teldenex.ui.resource.panel.manager.tabfolder", this);
            ed.registerListener(ResourceProfilesFilterViewPanel.ID, this);
            ed.registerListener("com.teldenex.ui.category.panel.resource.filter.skills", this);
            ed.registerListener("com.teldenex.ui.import.calendars", this);
            ed.registerListener(AbstractSkill.class, this);

            // Both lookups need the tabs created by superConstruction, which the constructor runs
            // before this method.
            final SkillFilterComposite profilesFilterComposite = getProfilesFilterComposite();
            final SkillFilterComposite skillsFilterComposite = getSkillsFilterComposite();
            if (profilesFilterComposite != null) {
                profilesFilterComposite.setModel(new SkillFilterModel(getProfilesRoot(getModel()), getModel()));
                profilesFilterComposite.expand(3);
                profilesFilterComposite.addCheckStateListener(new ICheckStateListener() {

                    @Override
                    public void checkStateChanged(CheckStateChangedEvent event) {
                        // Each check change re-reads all checked leaves and broadcasts them under
                        // the profiles panel ID for this manager's context.
                        SkillsList selection = SkillsList.getNewInstance(profilesFilterComposite.getSelectedSimpleSkillsLeaves());
                        ed.fireGlobalEvent(new SelectionEvent(ResourceProfilesFilterViewPanel.ID, getModel(), selection));
                    }
                });
            } else {
                logger.info("profilesFilterComposite == null");
            }
            if (skillsFilterComposite != null) {
                skillsFilterComposite.setModel(new SkillFilterModel(getSkillsRoot(getModel()), getModel()));
                skillsFilterComposite.expand(3);
                skillsFilterComposite.addCheckStateListener(new ICheckStateListener() {

                    @Override
                    public void checkStateChanged(CheckStateChangedEvent event) {
                        SkillsList selection = SkillsList.getNewInstance(skillsFilterComposite.getSelectedSimpleSkillsLeaves());
                        ed.fireGlobalEvent(new SelectionEvent("com.teldenex.ui.category.panel.resource.filter.skills", getModel(), selection));
                    }
                });
            } else {
                logger.info("skillsFilterComposite == null");
            }
            // Unregisters whenever the widget is disposed, including disposal through a parent.
            addDisposeListener(new DisposeListener() {

                @Override
                public void widgetDisposed(DisposeEvent e) {
                    unregister();
                }
            });
        } catch (ModelException e) {
            ExceptionHandler.showDialog(e, e.getMessage());
        } catch (Exception e) {
            ExceptionHandler.showDialog(e, e.getMessage());
        }
        setTabSelectedIndex(0);
    }

    private void commonConstruction() {
        logger.info("creates a ResourcesProfilesFilterTabManager");
        init();
        TabManagerColorFactory.setSubResourcesTheme(this);
        setAllTabsFont(TFont.TITLE5);
    }

    /**
     * Order matters: tabs are created before init looks them up, and the theme and font are
     * applied after all tabs exist.
     */
    public ResourcesProfilesFilterTabManager(Composite parent, int style, Context model) {
        super(parent, style, model);
        superConstruction();
        commonConstruction();
    }

    @Override
    public void dispose() {
        unregister();
        super.dispose();
    }

    @Override
    public void objectCreated(CreationEvent event) {
        if (event == null) {
            return;
        }
        String viewId = event.getViewId();
        if ("com.teldenex.ui.import.calendars".equals(viewId)) {

        }
        // The target is handled the same way whatever view ID the creation event carries.
        Object target = event.getTarget();
        parseCreatedSimpleSkill(target);
    }

    @Override
    public void objectSelected(SelectionEvent event) {
        if (event == null) {
            return;
        }
        String viewId = event.getViewId();
        // Only selections from the resource tab folder are handled. Events whose source is another
        // context are dropped, while a null source is accepted.
        if ("com.teldenex.ui.resource.panel.manager.tabfolder".equals(viewId)) {
            Context source = event.getSource();
            Context model = getModel();
            if (source != null && !source.equals(model)) {
                return;
            }
            Object target = event.getTarget();
            if (target != null && target instanceof ISkillsList) {
                List<? extends AbstractSkill> list = ((ISkillsList) target).getList();
                // A list whose type can't be told, such as an empty one, is applied to both trees;
                // otherwise only the matching tree is updated.
                SkillMode mode = getSkillMode(list);
                if (mode != null) {
                    switch (mode) {
                    case PROFILES:
                        parseFilterSelection(list, getProfilesFilterComposite(), ResourceProfilesFilterViewPanel.ID, model);
                        break;
                    case SKILLS:
                        parseFilterSelection(list, getSkillsFilterComposite(), "com.teldenex.ui.category.panel.resource.filter.skills", model);
                        break;
                    default:
                        break;
                    }
                } else {
                    parseFilterSelection(list, getProfilesFilterComposite(), ResourceProfilesFilterViewPanel.ID, model);
                    parseFilterSelection(list, getSkillsFilterComposite(), "com.teldenex.ui.category.panel.resource.filter.skills", model);
                }
            }
        }
    }

    private void createTabItems() {
        logger.info("createTabItems");
        // The event source built for this manager's ID and context is passed to the contributed
        // tabs.
        DisplayPartFactory displayPartFactory = new DisplayPartFactory();
        DisplayPart targetDisplayPart = displayPartFactory.createEventSource(IResourcesProfilesFilterTabManager.ID, getModel());
        // Tabs are contributed by the factory under "com.teldenex.ui.resource" /
        // "manager.filter".
        RCPPanelFactory.addTabItems(this, "com.teldenex.ui.resource", "manager.filter", getStyle(), 0, targetDisplayPart);
        setTabSelectedIndex(0);
    }

    private void superConstruction() {
        logger.info("creates a ResourcesProfilesFilterHighTabManager");
        createTabItems();
    }

    /**
     * Names the filter tree a skills list targets, as chosen by getSkillMode.
     */
    private enum SkillMode {
        PROFILES,
        SKILLS
    }

}
