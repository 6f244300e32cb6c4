/*
 * Shows a CategoryManager checkbox tree over this view's Context and turns its checked categories
 * into filter events for the resource panels. Any check-state change or refresh sends the current
 * selection as a SelectionEvent under this panel's ID. An inner listener is registered on the
 * global EventDispatcher when the UI is built and removed on dispose. It mirrors selections from
 * the resource navigator and manager tab folder into the tree, checks new child categories of a
 * checked parent, and answers the resource manager's filter requests with a ResourceManagerFilter.
 * All of these paths share the panel field, which is null before createUserInterface and after
 * dispose.
 */
package com.teldenex.ui.category.panel.filter.resource;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.ICategoriesFilterResourceRequest;
import com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter;
import com.teldenex.rcp.simulations.ui.editors.ResourceManagerFilter;
import com.teldenex.rcp.simulations.ui.filter.CategoriesList;
import com.teldenex.rcp.simulations.ui.filter.ICategoriesList;
import com.teldenex.rcp.simulations.ui.views.resources.manager.IResourcesList;
import com.teldenex.ui.category.manager.action.ResourcesCategoriesManagerHelpAction;
import com.teldenex.ui.category.manager.model.CategoryManagerResourceModel;
import com.teldenex.ui.category.manager.view.CategoryManager;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.widgets.Composite;

public class CategoryResouceFilterViewPanel extends ViewPanel<Context>
{
    public final static Logger logger = Logger.getLogger(CategoryResouceFilterViewPanel.class);
    /**
     * ID is the id given to the CategoryManager, one of the channels the listener is registered
     * on, and the view id of the SelectionEvents that dispatchFilter fires.
     */
    public static final String ID = "com.teldenex.ui.category.panel.resource.filter.category"; //$NON-NLS-1$
    /**
     * A single instance is kept so that dispose can unregister the same object that
     * createUserInterface registered; dispose sets it to null.
     */
    private EventListener listener = new EventListener();

    /**
     * Holds the category tree; the listener reaches it through getCategoryManagerView, so handlers
     * check for null in case events arrive before the UI exists or after dispose.
     */
    private CategoryManager panel;

    /**
     * Only creation and selection events are handled; every other event kind falls through to the
     * adapter.
     */
    private class EventListener extends GlobalEventListenerAdapter
    {
        /**
         * Handles a new category first and returns only when its parent was checked; any other
         * target may still be a filter request from the resource manager.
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
                        // The full checked list is edited and written back, but the event is built
                        // from getSelectedCategories, read after the update.
                        List list = view.getAllCheckedCategories();
                        // parent is selected, so do same with newly created child
                        if (list.contains(parent))
                        {
                            list.add(newcategory);
                            view.setSelectedElements(list);

                            CategoriesList l = CategoriesList.getNewInstance(view.getSelectedCategories());
                            EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent("com.teldenex.ui.resource.panel.filter", getModel(), l));
                            return;
                        }
                    }
                }
            }

            // Reached by non-category targets and by categories with no parent or an unchecked
            // parent; only requests about this panel's own Context are answered.
            if ("com.teldenex.ui.resource.panel.manager".equals(e.getViewId()))
            {
                final Context source = e.getSource();
                if (source != null && source.equals(getModel()))
                {
                    // The filter is created before the selection flag is read, so a request with
                    // selection false still gets a reply, carrying an empty filter.
                    ResourceManagerFilter filter = new ResourceManagerFilter();
                    if (obj instanceof ICategoriesFilterResourceRequest)
                    {
                        ICategoriesFilterResourceRequest request = (ICategoriesFilterResourceRequest) obj;

                        boolean selection = request.getSelection();

                        logger.warn("REQUEST FROM RESOURCE MANAGER TO CATEGORIES FILTER -> selection : " + selection);

                        if (request.getSelection())
                        {
                            logger.warn("ADD CATEGORIES TO THE FILTER OBJECT");

                            CategoryManager categoryManager = getCategoryManagerView();
                            if (categoryManager != null)
                            {
                                // Each entry is cast to Category, so the tree's selection list
                                // must hold Category objects only.
                                List tree = categoryManager.getSelectedCategories();
                                if (tree != null)
                                {
                                    for (Iterator iter = tree.iterator(); iter.hasNext();)
                                    {
                                        Category category = (Category) iter.next();
                                        logger.warn(" [+] CATEGORY : " + category.getName());
                                        ((IResourceManagerFilter) filter).addFilter(category);
                                    }
                                }
                            }
                        }

                        // The reply is a CreationEvent on the resource filter channel, carrying
                        // the request's source context so the requester can match it.
                        EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.ui.resource.panel.filter", source, filter));
                    }
                }
            }

        }

        /**
         * Navigator selections only set the tree's checked elements; tab folder selections also
         * re-send the tree's resulting selection under this panel's ID.
         */
        public void objectSelected(SelectionEvent e)
        {
            if (e == null)
                return;

            String viewId = e.getViewId();
            Context source = e.getSource();
            Object obj = e.getTarget();

            // selection from resource navigator
            if ("com.teldenex.ui.resource.panel.navigator".equals(viewId) && getModel().equals(source) && obj != null)
            {
                if (obj instanceof IResourcesList)
                {
                    IResourcesList l = (IResourcesList) obj;
                    CategoryManager view = getCategoryManagerView();
                    if (view != null)
                    {
                        view.setSelectedElements(l.getCategories());
                    }
                    return;
                }
            }

            // selection from resource manager tab folder
            if ("com.teldenex.ui.resource.panel.manager.tabfolder".equals(viewId) && source.equals(getModel()) && obj != null)
            {
                if (obj instanceof ICategoriesList)
                {
                    ICategoriesList l = (ICategoriesList) obj;
                    CategoryManager view = getCategoryManagerView();
                    if (view != null)
                    {
                        view.setSelectedElements(l.getList());
	                    // Re-broadcasts what the tree actually selected after setSelectedElements,
	                    // not the incoming list itself.
	                    EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent(CategoryResouceFilterViewPanel.ID, getModel(),
                            new CategoriesList(view.getSelectedCategories())));
                    }
                    return;
                }
            }
        }
    };

    /**
     * Builds the tree over the display part's context and wires check-state changes to
     * dispatchFilter; panel is assigned before any listener is registered, so events find the
     * tree.
     */
    protected Composite createUserInterface(final Composite parent, int style)
    {
        panel = new CategoryManager(parent, style);
        panel.setModel(new CategoryManagerResourceModel(getDisplayPart().getContext()));
        panel.setHelpAction(new ResourcesCategoriesManagerHelpAction());
        panel.setId(CategoryResouceFilterViewPanel.ID);
        if (panel != null)
        {
            panel.addCheckStateListener(new ICheckStateListener()
            {
                public void checkStateChanged(CheckStateChangedEvent event)
                {
                    dispatchFilter();
                }
            });
        }

        inputChanged(getModel());

        // register listeners on global event service
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        eventDispatcher.registerListener("com.teldenex.ui.resource.panel.manager.tabfolder", listener);
        eventDispatcher.registerListener("com.teldenex.ui.resource.panel.navigator", listener);
        eventDispatcher.registerListener(CategoryResouceFilterViewPanel.ID, listener);
        // Registering on the AbstractCategory class brings category creation events to
        // objectCreated.
        eventDispatcher.registerListener(AbstractCategory.class, listener);
        eventDispatcher.registerListener("com.teldenex.ui.resource.panel.manager", listener);

        return panel;
    }

    /**
     * Unregisters first so that no event reaches a tree that is being disposed; after the fields
     * are nulled, only a new createUserInterface makes the panel usable again.
     */
    protected void dispose()
    {
        // remove listeners on global event service
        EventDispatcher.getInstance().unregisterListener(listener);

        if (panel != null)
            panel.dispose();

        panel = null;
        listener = null;
    }

    /**
     * newInput is not used; the current tree selection is sent again.
     */
    protected void refresh(Context newInput)
    {
        dispatchFilter();
    }

    /**
     * @return Context for this view
     */
    private Context getModel()
    {
        return getDisplayPart().getContext();
    }

    /**
     * @return category manager view
     */
    private CategoryManager getCategoryManagerView()
    {
        return panel;
    }

    /**
     * Dereferences the tree without a null check, so it must only run after createUserInterface
     * and before dispose.
     */
    protected void dispatchFilter()
    {
        CategoryManager categoryManagerView = getCategoryManagerView();
        Context model = getDisplayPart().getContext();

        List selected = categoryManagerView.getSelectedCategories();
        CategoriesList l = new CategoriesList(selected);

        System.out.println(l.getList().size());
        EventDispatcher.getInstance().fireGlobalEvent(new SelectionEvent(CategoryResouceFilterViewPanel.ID, model, l));
    }

}
