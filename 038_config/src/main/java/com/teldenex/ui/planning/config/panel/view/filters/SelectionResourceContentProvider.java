/*
 * Supplies the resource tree's children: a Context yields its single root resource, a Resource
 * yields its children ordered by the model's sort mode, and any other element yields none. With a
 * null model, children keep their original order.
 */
package com.teldenex.ui.planning.config.panel.view.filters;

import com.teldenex.rcp.simulations.commons.jface.providers.ResourcesContentProvider;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.ui.commons.filter.SortStatusEnum;
import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;

import java.util.LinkedList;
import java.util.List;

public class SelectionResourceContentProvider extends ResourcesContentProvider {

	private IConfigurationModel model;

	public SelectionResourceContentProvider(IConfigurationModel model) {
		this.model = model;
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof Context) {
			return new Resource[] { ((Context) parentElement).getResources() };
		} else if (parentElement instanceof Resource) {
			Resource resource = (Resource) parentElement;

			return sort(resource.getChildren()).toArray();
		}
		return new Object[] {};
	}

	/**
	 * UNSORTED returns the given list itself. Otherwise names are insertion-sorted into a new
	 * list, ignoring case; DESCENDING reverses the order and any other mode sorts ascending. Equal
	 * names keep their input order because only strict comparisons move an item.
	 */
	public List<Resource> sort(List<Resource> list) {
		assert list != null : "list cannot be null";
		if (model != null) {
			SortStatusEnum sortMode = model.getResourcesSortMode();
			boolean isInverse = false;
			switch (sortMode) {
			case UNSORTED:
				return list;
			case ASCENDING:
				isInverse = false;
				break;
			case DESCENDING:
				isInverse = true;
				break;
			default:
				break;
			}

			List<Resource> result = new LinkedList<Resource>();

			// insertion sort by name, ignoring case
			for (Resource current : list) {
				// Walks back from the end past every entry that current must precede. For example,
				// ascending "b","A","c" gives [b], then [A,b], then [A,b,c]; descending gives [b],
				// [b,A], then [c,b,A].
				int slot = result.size();
				while (slot > 0) {

					if (!isInverse) {
						if (current.getName().compareToIgnoreCase(result.get(slot - 1).getName()) < 0) {
							--slot;
						} else {
							break;
						}
					} else {
						if (current.getName().compareToIgnoreCase(result.get(slot - 1).getName()) > 0) {
							--slot;
						} else {
							break;
						}
					}
				}
				result.add(slot, current);
			}
			return result;
		}
		return list;
	}
}
