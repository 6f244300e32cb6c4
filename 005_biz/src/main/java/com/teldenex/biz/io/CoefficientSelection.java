/*
 * Keeps the chosen static coefficients among those the data graph offers and notifies listeners of
 * each change. Choosing a coefficient pulls in nothing else. It enters or leaves mostly as a
 * dependency of a project or resource.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.IAbstractResource;
import com.teldenex.biz.task.ModelProject;

import java.util.Set;

class CoefficientSelection extends Selection<ModelStaticCoefficient>
{

	CoefficientSelection(Set<ModelStaticCoefficient> initialSelection,
			SimulationContentSelection model)
	{
		// The data graph's coefficients form the pool. Select returns false for anything outside
		// it.
		super(model.<ModelStaticCoefficient>getDataGraph().getCoefficients(),initialSelection,model);
	}

	@Override
	public boolean isLocked(ModelStaticCoefficient object)
	{
		// Locked only while selected and referred to by some selected resource or selected
		// project. Unselect then returns false and leaves it in place until none of them stays
		// selected.
		if (!isSelected(object))return false;
		{
			for (IAbstractResource res:model.getDataGraph().getResourceCoefficients().getKeys(object))
				if (model.getResources().isSelected(res))return true;
		}
		{
			for (ModelProject proj:model.getDataGraph().getProjectCoefficients().getKeys(object))
				if (model.getProjects().isSelected(proj))return true;
		}
		return false;
	}

	@Override
	protected void selectDependencies(ModelStaticCoefficient schedule) {}

	@Override
	protected void unselectDependencies(ModelStaticCoefficient schedule){}


	@Override
	protected void fireObjectAdded(ModelStaticCoefficient obj)
	{
		for (SelectionListener listener:model.getListeners())listener.coefficientAdded(obj);	
	}

	@Override
	protected void fireObjectRemoved(ModelStaticCoefficient obj)
	{
		for (SelectionListener listener:model.getListeners())listener.coefficientRemoved(obj);		
	}

}
