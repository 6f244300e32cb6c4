/*
 * Base for the per-type selections. It holds the pool of objects that may be chosen and the chosen
 * set, fires listener events only on real changes, and leaves locking and dependency cascading to
 * subclasses. The shared SimulationContentSelection lets subclasses reach the other selections and
 * the listeners.
 */
package com.teldenex.biz.io;

import java.util.HashSet;
import java.util.Set;

abstract class Selection<E>
	implements TypeSelection<E>
{
	private final Set<E> available;
	private final Set<E> selection;
	protected final SimulationContentSelection model;
	
	protected Selection(Set<E> available,Set<E> initialSelection,SimulationContentSelection model)
	{
		this.available=available;
		this.model=model;
		// Copies initialSelection. Its members are not checked against available.
		this.selection=new HashSet<E>(initialSelection);
	}
	
	protected boolean isSelectable(E obj)
	{
		return available.contains(obj);
	}
	
	public Boolean select(E obj)
	{
		// Returns false for objects outside the pool. It also returns false for one already
		// chosen, since add then fails and nothing fires.
		if (!isSelectable(obj))return false;
		boolean res=selection.add(obj);
		if (res) {this.fireObjectAdded(obj);selectDependencies(obj);}
		return res;
	}
	
	protected abstract void selectDependencies(E obj);
	protected abstract void unselectDependencies(E obj);
	
	public Boolean unselect(E obj)
	{
		// Unselecting something not chosen counts as success. A locked object is refused with
		// false.
		if (!isSelected(obj))return true;
		if (this.isLocked(obj))return false;
		boolean res=selection.remove(obj);
		if (res) {this.fireObjectRemoved(obj); unselectDependencies(obj);}
		return res;
	}

	protected abstract void fireObjectAdded(E obj);
	protected abstract void fireObjectRemoved(E obj);
	
	public Boolean isSelected(E object)
	{
		return selection.contains(object);
	}

	public Set<E> getSelection()
	{
		// Returns the live set, not a copy.
		return selection;
	}

	public void unselectAll()
	{
		// Iterates a copy because unselect removes from selection. Locked objects remain selected
		// afterwards.
		Set<E> set=new HashSet<E>(selection);
		for (E selected:set)unselect(selected);
	}

	public void selectAll()
	{
		for (E selectable:available)select(selectable);
	}

}
