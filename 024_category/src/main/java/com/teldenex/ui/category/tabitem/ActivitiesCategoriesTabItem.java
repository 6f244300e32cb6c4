/*
 * Shows task categories as a CategoryManager checkbox tree inside the activities profiles filter,
 * and itself acts as the global event listener. createComposite builds the tree, registers this
 * object on the EventDispatcher and unregisters it when the widget is disposed, so listening lasts
 * as long as the widget does. Check-state changes send the selected categories as a SelectionEvent
 * on the task filter channel. Incoming events mirror task navigator and task manager selections
 * into the tree, check new child categories of a checked parent, and answer the task manager's
 * filter requests with a TaskManagerFilter. Deletion, update and replacement events are ignored.
 */
package com.teldenex.ui.category.tabitem;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.ActivitiesProfilesFilterPrimaryTab;
import com.teldenex.rcp.simulations.ui.editors.FixedActivitiesProfilesFilterTab;
import com.teldenex.rcp.simulations.ui.filter.CategoriesList;
import com.teldenex.rcp.simulations.ui.filter.ICategoriesList;
import com.teldenex.rcp.simulations.ui.filter.ITasksList;
import com.teldenex.rcp.simulations.ui.views.tasks.filter.ICategoriesFilterTaskRequest;
import com.teldenex.rcp.simulations.ui.views.tasks.filter.ITaskManagerFilter;
import com.teldenex.rcp.simulations.ui.views.tasks.filter.TaskManagerFilter;
import com.teldenex.ui.category.manager.action.ActivitiesCategoriesManagerHelpAction;
import com.teldenex.ui.category.manager.model.CategoryManagerTaskModel;
import com.teldenex.ui.category.manager.view.CategoryManager;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

/**
 * This UI features a list of project activity categories.
 */
public class ActivitiesCategoriesTabItem extends ActivitiesProfilesFilterPrimaryTab implements GlobalEventListener
{
    private static final Logger logger = Logger.getLogger(ActivitiesCategoriesTabItem.class);
    public static final String ID = "com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.categories.ActivitiesCategoriesTabItem"; //$NON-NLS-1$

    /**
     * The composite is set in createComposite; before then, or if a non-CategoryManager composite
     * is set, this returns null, so each caller checks the result.
     */
    private CategoryManager getCategoryManagerView()
    {
        if (getComposite() instanceof CategoryManager)
            return (CategoryManager) getComposite();
        else
            return null;
    }

    /**
     * A single call removes this object from every channel that register added it to.
     */
    private void unregister()
    {
        logger.info("unregister listener for ActivitiesCategoriesTabItem");
        EventDispatcher.getInstance().unregisterListener(this);
    }

    /**
     * Listens to the task navigator, the task manager (for both filter requests and selections),
     * its own ID, and creation of AbstractCategory objects.
     */
    private void register()
    {
        logger.info("register listener for ActivitiesCategoriesTabItem");
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        eventDispatcher.registerListener("com.teldenex.ui.task.panel.navigator", this);
        eventDispatcher.registerListener("com.teldenex.ui.task.panel.manager", this);
        eventDispatcher.registerListener(ActivitiesCategoriesTabItem.ID, this);
        eventDispatcher.registerListener(AbstractCategory.class, this);
    }

    /**
     * Does nothing until both the tree and the model exist; the event goes to the task filter
     * channel, not to this tab's ID.
     */
    public void dispatchFilter()
    {
        CategoryManager categoryManagerView = getCategoryManagerView();
        Context model = getModel();

        if (categoryManagerView != null && model != null)
        {
            List selected = categoryManagerView.getSelectedCategories();
            CategoriesList l = new CategoriesList(selected);
          
            System.out.println(l.getList().size());
            EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.task.panel.filter", model, l));
        }
    }

    /**
     * Left empty: the tree's model is built once from getModel in createComposite.
     */
    protected void reloadModel()
    {

    }

    public void createComposite(final Composite parent)
    {
        CategoryManager panel = new CategoryManager(parent, SWT.NONE);
        panel.setModel(new CategoryManagerTaskModel(getModel()));
        panel.setHelpAction(new ActivitiesCategoriesManagerHelpAction());
        panel.setId(ActivitiesCategoriesTabItem.ID);

        // setComposite must run before register, because every handler finds the tree through
        // getComposite.
        this.setComposite(panel);

        register();

        // Pairs the unregister call with register so that a disposed tree stops receiving global
        // events.
        panel.addDisposeListener(new DisposeListener()
        {
            public void widgetDisposed(DisposeEvent event)
            {
                unregister();
            }
        });

        panel.addCheckStateListener(new ICheckStateListener()
        {
            public void checkStateChanged(CheckStateChangedEvent event)
            {
                dispatchFilter();
            }
        });
    }

    /**
     * Marks this tab as the categories entry of the fixed activities profiles filter tabs.
     */
    public ActivitiesCategoriesTabItem()
    {
        super(FixedActivitiesProfilesFilterTab.CATEGORIES, null);
        logger.info("creates a ActivitiesCategoriesTabItem");
    }

    /**
     * There is no return after a category is auto-checked, so a category created under the task
     * manager's view id also passes through the request branch, where a non-request target
     * produces nothing.
     */
    public void objectCreated(CreationEvent e)
    {
        if (e == null)
            return;

        Object obj = e.getTarget();

        if (obj == null)
            return;

        // created category
        if (obj instanceof AbstractCategory)
        {
            AbstractCategory newcategory = (AbstractCategory) obj;
            AbstractCategory parent = newcategory.getParent();
            if (parent != null)
            {
                CategoryManager view = getCategoryManagerView();
                if (view != null)
                {
                    List list = view.getAllCheckedCategories();
                    // parent is selected, so do same with newly created child
                    if (list.contains(parent))
                    {
                        list.add(newcategory);
                        view.setSelectedElements(list);

                        CategoriesList l = CategoriesList.getNewInstance(view.getSelectedCategories());
                        EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.task.panel.filter", getModel(), l));
                    }
                }
            }
        }

        if ("com.teldenex.ui.task.panel.manager".equals(e.getViewId()))
        {
            final Context source = e.getSource();
            if (source != null && source.equals(getModel()))
            {
                // Created before the selection flag is read, so a request with selection false
                // gets a reply with an empty filter.
                TaskManagerFilter filter = new TaskManagerFilter();
                if (obj instanceof ICategoriesFilterTaskRequest)
                {
                    ICategoriesFilterTaskRequest request = (ICategoriesFilterTaskRequest) obj;

                    boolean selection = request.getSelection();

                    logger.warn("REQUEST FROM TASK MANAGER TO CATEGORIES FILTER -> selection : " + selection);

                    if (request.getSelection())
                    {
                        logger.warn("ADD CATEGORIES TO THE FILTER OBJECT");

                        CategoryManager categoryManager = getCategoryManagerView();
                        if (categoryManager != null)
                        {
                            // Entries are cast to Category, so the selected list must hold only
                            // Category objects.
                            List tree = categoryManager.getSelectedCategories();
                            if (tree != null)
                            {
                                for (Iterator iter = tree.iterator(); iter.hasNext();)
                                {
                                    Category category = (Category) iter.next();
                                    logger.warn(" [+] CATEGORY : " + category.getName());
                                   ((ITaskManagerFilter) filter).addFilter(category);
                                }
                            }
                        }
                    }

                    // Replies on the task filter channel with the request's source context, so the
                    // requester can match the answer.
                    EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.task.panel.filter", source, filter));
                }
            }
        }
    }

    public void objectDeleted(DeletionEvent e)
    {
        // nothing todo

    }

    /**
     * Both branches require the event's context to be this tab's model and a non-null target;
     * other view ids are ignored.
     */
    public void objectSelected(SelectionEvent e)
    {
        if (e == null)
            return;

        String viewId = e.getViewId();
        final Context source = e.getSource();
        Object obj = e.getTarget();

        // selection from task navigator
        if (viewId.equals("com.teldenex.ui.task.panel.navigator") && getModel().equals(source) && obj != null)
        {
            if (obj instanceof ITasksList)
            {
                ITasksList list = (ITasksList) obj;
                CategoryManager view = getCategoryManagerView();
                if (view != null)
                {
                    view.setSelectedElements(list.getCategories());
                }
                return;
            }
        }

        // selection from task manager
        if ("com.teldenex.ui.task.panel.manager".equals(viewId) && getModel().equals(source) && obj != null)
        {
            if (obj instanceof ICategoriesList)
            {
                ICategoriesList list = (CategoriesList) obj;
                CategoryManager view = getCategoryManagerView();
                if (view != null)
                {
                    view.setSelectedElements(list.getList());
                }
                return;
            }
        }
    }

    /**
     * Update events from the registered channels arrive here but are not acted on.
     */
    public void objectUpdated(PropertyUpdateEvent e)
    {
        // nothing todo

    }

    /**
     * Replacement events are ignored as well.
     */
    public void objectReplaced(ReplacementEvent e)
    {
    // nothing todo
    }
}
