/*
 * Provides the children of tasks in a tree. Without a filter, or when the filter is not in
 * filtered mode, every child is returned. Otherwise the task is asked only for children that match
 * the filter's boolean operator and filter list. Non-task elements and null filtered results yield
 * null.
 */
package com.teldenex.ui.task.panel.manager.model;

import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.views.tasks.filter.ITaskManagerFilter;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.TableTreeContentProvider;

import java.util.List;

/**
 * ContentProvider for top down tasks hierarchy
 */
public class TasksContentProvider extends TableTreeContentProvider {

    /**
     * Set through setFilter; null means no filtering.
     */
    private	ITaskManagerFilter	currentFilter;

    public TasksContentProvider() {
    		
    }

    private ITaskManagerFilter getCurrentFilter() {
    	return this.currentFilter;
    }
    
    
    private boolean isFilteredMode() {
    	
    	ITaskManagerFilter currentFilter = getCurrentFilter();

    	if( currentFilter != null ) {
    		return currentFilter.isFilteredMode();
    	}

    	return false;
    }
    
    public void setFilter( ITaskManagerFilter filter ) {
		
    	this.currentFilter = filter;
	}
    
    
    @Override
    public Object[] getChildren(final Object parentElement) {
        
    	if (parentElement instanceof Task) {
            final Task task = (Task) parentElement;

            if( !isFilteredMode() ) {
            	return task.getChildren().toArray();
            }

    		ITaskManagerFilter currentFilter = getCurrentFilter();
            // Reached only in filtered mode, which requires a non-null filter, so currentFilter
            // can be dereferenced here.
            List children = task.getChildren( currentFilter.getBooleanOperator(), currentFilter.getFilters() );

            if( children != null ) {
            	return children.toArray();
            }
        }
    	return null;
    	
    }
}
