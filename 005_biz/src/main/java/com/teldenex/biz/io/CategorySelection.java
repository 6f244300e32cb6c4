/*
 * Keeps the chosen categories among those the data graph offers and tells every listener when one
 * enters or leaves. Choosing a category pulls in nothing else. It is selected or unselected
 * through ProjectSelection and ResourceSelection when a project or resource that uses it changes.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.task.ModelProject;

import java.util.Set;

class CategorySelection extends Selection<ModelCategory>
{

	CategorySelection(Set<ModelCategory> initialSelection,
			SimulationContentSelection model)
	{
		super(model.<ModelCategory>getDataGraph().getCategories(),initialSelection,model);
	}

	public boolean isLocked(ModelCategory object)
	{
		// An unselected category is never locked. A selected one stays locked, so unselect refuses
		// it, while any selected resource or selected project still refers to it.
		if (!isSelected(object))return false;
		{
			for (IAbstractResource res:model.getDataGraph().getResourceCategories().getKeys(object))
				if (model.getResources().isSelected(res))return true;
		}
		{
			for (ModelProject proj:model.getDataGraph().getProjectCategories().getKeys(object))
				if (model.getProjects().isSelected(proj))return true;
		}
		return false;
	}

	@Override
	protected void selectDependencies(ModelCategory category) {}

	@Override
	protected void unselectDependencies(ModelCategory category) {}

	@Override
	protected void fireObjectAdded(ModelCategory obj)
	{
		for (SelectionListener listener:model.getListeners())listener.categoryAdded(obj);	
	}

	@Override
	protected void fireObjectRemoved(ModelCategory obj)
	{
		for (SelectionListener listener:model.getListeners())listener.categoryRemoved(obj);		
	}

}
