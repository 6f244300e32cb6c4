package com.teldenex.ui.planning.config.panel.view.filters;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsComboData;
import com.teldenex.rcp.simulations.ui.searchfilter.configuration.model.FilterSettingsModel;
import com.teldenex.rcp.simulations.ui.searchfilter.model.FilterText;
import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content Provider of the Folder / Tasks Tree View Selection. Starting from
 * the context, it displays the projects task and the hierarchy of the not
 * deleted tasks below it, filtered and sorted.
 */
public class SelectionTaskContentProvider implements ITreeContentProvider {

	private IConfigurationModel model;
	private FilterText filter;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[] getChildren(Object parentElement) {
		// Display only the Project Task when in context
		if (parentElement instanceof Context) {
			// A Context shows only its projects task as a single root, so getElements, which
			// delegates here, yields that one node.
			return new Task[] { ((Context) parentElement).getProjects() };
		}

		// If the projects task is in context too, display its children tasks
		if (parentElement instanceof ProjectFolder) {
			final Task parent = (Task) parentElement;
			final Context context = parent.getContext(); 
			if (parent.equals(context.getProjects())) {
				return sort(getFilteredChildren(parent)).toArray();
			}
		}

		// Display the children of all not deleted tasks
		if (parentElement instanceof Task) {
			Task parent = (Task) parentElement;
			if (!parent.isDeleted()) {
				// Below the projects root, filtering applies only with the depth filter. Otherwise
				// every child is listed.
				if (filter == null || filter.getSettings() == null || !filter.getSettings().isDepthFilter()) {
					return sort(parent.getChildren()).toArray();
				} else {
					return sort(getFilteredChildren(parent)).toArray();
				}
			} 
		}

		return new Object[0];
	}

	
	// FILTERING --------------------------------------------------------
	

	/**
	 * Get the children of the given Task depending on the filters
	 * 
	 * @param parent
	 * @return the filtered children list
	 */
	private List<Task> getFilteredChildren(Task parent) {

		// No result at all in any case
		if (parent == null) {
			return new LinkedList<Task>();
		}
		// No filter -> no need to check something, return all children
		if (filter == null) {
			return parent.getChildren();
		}
	
		final String filterValue = filter.getTextValue();
		final FilterSettingsModel settings = filter.getSettings();
		// Missing or empty filter text means no filtering, so all children are returned.
		if (filterValue == null || filterValue.isEmpty() || settings == null) {
			return parent.getChildren();
		}
		
		return findChildrenByCriteria(parent.getChildren(), filterValue, settings);
	}
	
	/**
	 * Run through a list of child and find the ones containing the filter expression
	 * 
	 * @param currentChildren the current list to filter
	 * @param filterValue 
	 * @param settings 
	 * @return the filtered list
	 */
	private List<Task> findChildrenByCriteria(List<Task> currentChildren,
			String filterValue, FilterSettingsModel settings) {
		
		List<Task> newChildren = new LinkedList<Task>();
		
		for (Task child : currentChildren) {
			
			if (settings.isDepthFilter()) {
				// ALL Tasks depth level filter
				String fieldValue = getFieldValueToFilter(child, settings);
				// Matching is a case-insensitive substring test. A matching child is kept as a
				// node, while a non-matching one is replaced by its matching descendants,
				// flattening the tree. A null field value counts as no match.
				if (fieldValue != null && fieldValue.toLowerCase().contains(filterValue.toLowerCase())) {
					newChildren.add(child);
				} else {
					List<Task> filteredChildren = findChildrenByCriteria(child.getChildren(), filterValue, settings);
					newChildren.addAll(filteredChildren);
				}
			} else {
				// ONLY PROJECTS and SUBPROJECTS depth level filter; other tasks are skipped with their hierarchy
				if ((child instanceof ProjectFolder) || (child instanceof ProjectTask)) {
					String fieldValue = getFieldValueToFilter(child, settings);
					if (fieldValue != null && fieldValue.toLowerCase().contains(filterValue.toLowerCase())) {
						newChildren.add(child);
					} else {
						List<Task> filteredChildren = findChildrenByCriteria(child.getChildren(), filterValue, settings);
						newChildren.addAll(filteredChildren);
					}
				}
				
			}
			
		}
		
		return newChildren;
	}
	
	/**
	 * Retrieves the value to filter from a task 
	 * 
	 * @param task
	 * @param settings
	 * @return the value
	 */
	private String getFieldValueToFilter(Task task, FilterSettingsModel settings) {
		String fieldValue;
		// Attributes are compared by key. The default combo entry filters on the task name, and
		// any other key on that field's value.
		if (settings.getSelectedAttribute().getKey().equals(FilterSettingsComboData.DEFAULT_VALUE.getKey())) {
			fieldValue = task.getName();
		} else {
			fieldValue = task.getFieldValue(settings.getSelectedAttribute().getKey());
		}
		return fieldValue;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object[] getElements(Object inputElement) {
		// Displays only the Project Folder  
		return getChildren(inputElement);
	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getParent(Object element) {
		if (element instanceof Context) {
			return null;
		} else if (element instanceof Task) {
			return ((Task)element).getParent();
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasChildren(Object element) {

		// Display only the Project Task when in context
		if (element instanceof Context) {
			return true;
		}

		//   If the projects task is in context too, display its hierarchy
		if (element instanceof ProjectFolder) {
			final Task parent = (Task) element;
			final Context context = parent.getContext(); 
			if (parent.equals(context.getProjects())) {
				return (1 <= getFilteredChildren(parent).size());
			}
		}

		// Display the children of all not deleted tasks
		if (element instanceof Task) {
			final Task parent = (Task) element;
			if (!parent.isDeleted()) {
				if (filter == null || filter.getSettings() == null || !filter.getSettings().isDepthFilter()) {
					return (1 <= parent.getChildren().size());
				} else {
					return (1 <= getFilteredChildren(parent).size());
				}
			} 
		}

		return false;
	}

	
	// UTILITIES ----------------------------------------------

	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		// Nothing to dispose
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		// Nothing to do when the input changed
	}

	/**
	 * Sort a list of task to display by name, following the projects sort mode of the model.
	 *
	 * @param list      the list to be sorted.
	 * @return the sorted list from all tasks from <code>list</code>.
	 */
	public List<Task> sort(List<Task> list) {
		assert (list != null) : "list cannot be null";

		// Without a model, or in UNSORTED mode, the input list is returned as is.
		if (model != null) {
			boolean reverse = false;

			// what is the sorting direction ?
			switch (model.getProjectsSortMode()) {
			case  UNSORTED:
				// exit now !
				return list;

			case  ASCENDING:
				reverse = false;
				break;

			case  DESCENDING:
				reverse = true;
				break;

			// An unknown mode leaves reverse false, so it sorts ascending.
			default:
				break;
			}

			// build the sorted list by insertion.
			List<Task> instances = new LinkedList<Task>();
			for (Task current : list) {
				int size = instances.size();
				LOOP: for (; size>0; size--) {
					if (!reverse) {
						// name alphabetical order
						if (current.getName().compareToIgnoreCase(instances.get(size-1).getName())<0) {
							continue LOOP;
						}
					} else {
						// name alphabetical reverse order
						if (current.getName().compareToIgnoreCase(instances.get(size-1).getName())>0) {
							continue LOOP;
						}
					}
					break;
				}
				instances.add(size, current);
			}
			return instances;
		} else {
			return list;
		}
	}

	public void setFilter(FilterText filter) {
		this.filter = filter;
	}

	public void setModel(IConfigurationModel model) {
		this.model = model;
	}

}
