package com.teldenex.ui.task.panel.navigator.controller;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsComboData;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsModel;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterText;
import com.teldenex.ui.commons.filter.SortStatusEnum;
import com.teldenex.ui.commons.jface.treeviewer.controller.TreeViewContentProvider;

import java.util.LinkedList;
import java.util.List;

/**
 * Filters and sorts the projects and their fragment groups.
 */
public class ProjectTreeViewContentProvider extends TreeViewContentProvider {
	
	/**
	 * The sort mode
	 */
	SortStatusEnum sortMode = SortStatusEnum.UNSORTED;
	
	/**
	 * Filter text
	 */
	private FilterText filter;

	// Implementation

	/**
	 * Only returns children of task group type.
	 * @param children
	 * @return child task groups of given children
	 */
	private List<Task> getGroupChildren( List<Task> children ) {
		// Keeps only TaskGroup children, in input order, and sorts them. Project folders and
		// project tasks are dropped.
		List<Task> groups = new LinkedList<Task>();
		for ( Task child : children ) {
			if ( child instanceof TaskGroup ) {
				groups.add( child );
			}
		}
		return sort( groups );
	}
	
	/**
	 * Returns the filtered children of the given task
	 * @param task
	 * @return list of task children
	 */
	private List<Task> getFilteredChildren( Task task ) {
		// A null task yields an empty list, never null.
		if ( task == null ) {
			return new LinkedList<Task>();
		}
		
		// Get the filter and its properties attributes
		if ( filter != null ) {
			String textValue = filter.getTextValue();
			FilterSettingsModel settings = filter.getSettings();
			// Filtering applies only when the text is non-empty and settings exist. Otherwise the
			// children are returned as they are, unsorted here.
			if ( textValue != null && !textValue.isEmpty() && settings != null ) {
				return findChildrenByCriteria( task.getChildren(), textValue, settings );
			}
		}
		
		// No attributes set or no filter type, just return children
		return task.getChildren();
		
	}
	
	/**
	 * Returns a filtered children list of the given one.
	 * @param children children list
	 * @param filterText filter text
	 * @param settings filter settings
	 * @return a filtered children list
	 */
	private List<Task> findChildrenByCriteria( List<Task> children, String filterText, FilterSettingsModel settings ){
		
		List<Task> filteredChildren = new LinkedList<Task>();
		// Other node types are dropped, together with their whole subtrees.
		for ( Task child : children ) {
			
			// Only project folders and project tasks are filtered
			if ( !( ( child instanceof ProjectFolder ) || ( child instanceof ProjectTask ) ) ) {
				continue;
			}
			
			// Get the field to filter
			String fieldValue = getFieldValueToFilter( child, settings );
			
			// Filter based on field value
			if ( fieldValue != null && fieldValue.toLowerCase().contains( filterText.toLowerCase() ) ) {
				filteredChildren.add( child );
				continue;
			}
			
			// Ask recursively for more children to filter
			filteredChildren.addAll( findChildrenByCriteria( child.getChildren(), filterText, settings ) );
		}
		
		// Sort them before returning results based on currently selected sort direction (ASC or DESC)
		return sort( filteredChildren );
	}
	
	/**
	 * Returns the field value of the node to filter in compare to.
	 * @param child is the node whose field value is interrogated
	 * @param settings 
	 * @return field value of the node as string
	 */
	private String getFieldValueToFilter( Task child, FilterSettingsModel settings ) {
		
		// Get the field
		String value;
		
		// Get the property value to filter
		if (  settings.getSelectedAttribute().getKey().equals( FilterSettingsComboData.DEFAULT_VALUE.getKey() ) ) {
			// The default attribute filters on the name; any other attribute looks up the field by
			// its key. The selected attribute must be non-null.
			value = child.getName();
		}
		else {
			value = child.getFieldValue( settings.getSelectedAttribute().getKey() );
		}
		
		return value;
	}
	
	// Constructor
	
	/**
	 * Constructor
	 */
	public ProjectTreeViewContentProvider() {
		super( -1, true );
	}
	
	// Methods
	
	@Override
	public Object[] getChildren( Object element ) {
		
		// Get the element
		Task task = (Task) element;
		
		// Filter the children of the projects folder
		if ( ( task instanceof ProjectFolder ) && ( task.equals( task.getContext().getProjects() ) ) ) {
			
			// Filter all children one by one using given text value to filter children on
			return sort( getFilteredChildren( task ) ).toArray();
			
		}
		else if ( task instanceof ProjectTask ) {
			
			// A project task expands only when it is the context's fragments node. Otherwise null
			// is returned and the task shows no children.
			Context context = task.getContext();
			if ( context != null && task.equals( context.getFragments() ) ) {			
				return getGroupChildren( task.getChildren() ).toArray();
			}
			else {	
				return null;
			}
			
		}
		else if ( task instanceof TaskGroup ) {
			
			// A task group shows its child groups only inside the fragments subtree; elsewhere it
			// has no children.
			Context context = task.getContext();
			if ( context != null ) {
				Task fragments = context.getFragments();
				if ( fragments != null && fragments.isAncestorOf( task ) ) {			
					return getGroupChildren( task.getChildren() ).toArray();
				}
			}
			return null;
		}
		// Any other element shows all its children, sorted.
		return sort( task.getChildren() ).toArray();

	}

	/**
	 * Must take the same branches as getChildren, or the tree shows expand arrows over empty nodes
	 * or hides real children.
	 */
	@Override
	public boolean hasChildren( Object element ) {

		// Get the element
		Task task = (Task)element;
		
		// Filtered children nodes 
		if ( ( task instanceof ProjectFolder ) && ( task.equals( task.getContext().getProjects() ) ) ) {			
			// Uses the filtered list, so the projects folder has no expander when nothing matches.
			return !getFilteredChildren( task ).isEmpty();
		}
		else if ( task instanceof ProjectTask ) {
			Context context = task.getContext();
			if ( context != null && task.equals( context.getFragments() ) ) {			
				return !getGroupChildren( task.getChildren() ).isEmpty();
			}
			else {
				return false;
			}			
		}		
		else if ( task instanceof TaskGroup ) {
			// Check the fragments group
			Task fragments = task.getContext().getFragments();
			if ( fragments != null && fragments.isAncestorOf( task ) ) {
				return !getGroupChildren( task.getChildren() ).isEmpty();
			}
			
			// Task group has no children
			return false;					
		}
		
		// Call super implementation
		return( super.hasChildren( task ) );

	}
	
	/**
	 * Takes effect on the next getChildren call; nothing is refreshed here.
	 */
	public void setSortMode( SortStatusEnum sortMode ) {
		this.sortMode = sortMode;
	}
	
	/**
	 * Sorts the elements of the given list. 
	 * @param list the list to sort
	 * @return the sorted list
	 */
	public List<Task> sort( List<Task> list ) {
		
		// The list must not be null.
		assert( list != null ) : "list cannot be null";
		
		// Handle the sort operation depending on specified mode
		int direction = 0;
		// UNSORTED returns the same list instance; the other modes build a new list.
		switch ( sortMode ) {
			case UNSORTED:
				return list;
			case ASCENDING:
				direction = 0;
				break;
			case DESCENDING:
				direction = 1;
				break;
		}
		
		// Sort the elements in a new list
		List<Task> sortedList = new LinkedList<Task>();
		// Insertion sort on names, ignoring case. Each element is placed after the last element it
		// is not strictly before, so equal names keep their input order. Ascending input "b", "A",
		// "a" gives "A", "a", "b".
		for ( Task object : list ) {
			int index = sortedList.size();
			while ( index > 0 ) {
				if ( direction == 0 ) {
					if ( object.getName().compareToIgnoreCase( sortedList.get( index - 1 ).getName() ) < 0 ) {
						index--;
					}
					else {
						break;
					}
				}
				else {
					if ( object.getName().compareToIgnoreCase( sortedList.get( index - 1 ).getName() ) > 0 ) {
						index--;
					}
					else {
						break;
					}
				}
			}
			sortedList.add( index, object );
		}
		
		return sortedList;
	}
	
	/**
	 * A null filter turns filtering off.
	 */
	public void setFilter( FilterText filter ) {
		this.filter = filter;
	}
	
}
