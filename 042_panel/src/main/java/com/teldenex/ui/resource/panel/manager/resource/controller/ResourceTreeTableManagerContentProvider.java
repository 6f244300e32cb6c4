package com.teldenex.ui.resource.panel.manager.resource.controller;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.editors.IResourceManagerFilter;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller.TreeTableManagerContentProvider;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Content provider for the resource tree table manager, able to display
 * only the children matching the current filter.
 * 
 */
public class ResourceTreeTableManagerContentProvider extends TreeTableManagerContentProvider
{

    private static final Logger logger = Logger.getLogger( ResourceTreeTableManagerContentProvider.class );

    /**
     * Stays null until a non-null controller is set. A null passed to setController is logged and
     * ignored, so the previous controller is kept.
     */
    private IResourceTreeTableManagerController controller = null;

    /**
     * The current filter
     */
    private IResourceManagerFilter currentFilter;

    /**
     * Get the current {@link IResourceManagerFilter}
     * (may be <code>null</code>)
     */
    private IResourceManagerFilter getCurrentFilter()
    {
        return currentFilter;
    }

    /**
     * @return <code>true</code> if the content provider must display only filtered elements,
     *         <code>false</code> otherwise.
     */
    private boolean isFilteredMode()
    {
        IResourceManagerFilter filter = getCurrentFilter();//- the current filter may be null

        if( filter != null )
        {
            return filter.isFilteredMode();
        }
        return false;
    }

    /**
     * Creates a new instance
     */
    public ResourceTreeTableManagerContentProvider()
    {
        logger.info( "creates a ResourceTreeTableManagerContentProvider" );
    }

    public void setController( IResourceTreeTableManagerController controller )
    {
        if( controller != null )
        {
            this.controller = controller;
        }
        else
        {
            logger.error( "controller == null" );
        }
    }

    /**
     * Null is accepted and turns filtered mode off, so every parent gets its default children.
     */
    public void setFilter( IResourceManagerFilter filter )
    {
        this.currentFilter = filter;
    }

    public IResourceTreeTableManagerController getController()
    {
        return controller;
    }

    /**
     * In filtered mode a Resource's children come from the filter's boolean operator and criteria.
     * Non-Resource parents, unfiltered mode, or a null list from the filtered lookup all fall back
     * to the superclass children.
     */
    @Override
    public Object[] getChildren( Object parent )
    {

        if( parent != null && parent instanceof Resource )
        {
            Resource skillParent = (Resource)parent;

            if( this.isFilteredMode() )
            {
                // Not null here, since isFilteredMode only returns true when a filter is set.
                IResourceManagerFilter filter = getCurrentFilter();
                List children = skillParent.getChildren( filter.getBooleanOperator(),
                        filter.getFilters() );

                if( children != null )
                {
                    return children.toArray();
                }
            }
        }

        return super.getChildren( parent );
    }

}
