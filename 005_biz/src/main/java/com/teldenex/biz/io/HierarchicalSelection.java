package com.teldenex.biz.io;

import java.util.HashSet;
import java.util.Set;

/**
 * When a selection E<--->F is provided, and a linker is provided between F and E, this class builds a dichotomy selection
 * between F and boolean*, derived from the union of the E<--->F and E<--->linker relations 
 * 
 */
public class HierarchicalSelection<F,E extends F>
	implements TypeSelection<F>
{
	
	private final TypeSelection<E> selection;
	private final HierarchicalLinker<F,E> linker;

	public HierarchicalSelection(TypeSelection<E> selection,HierarchicalLinker<F,E> linker)
	{
		this.selection=selection;
		this.linker=linker;
	}
	
	/**
	 * Combines several 2-valued results into a 3-valued one.
	 * <br>
	 * no false, some true => true
	 * <br>
	 * some false, no true => false
	 * <br>
	 * no false, no true => false
	 * <br>
	 * some false, some true => null
	 *
	 */
	private static class TriState
	{
		int nbFalse;
		int nbTrue;
		TriState(){}
		
		/**
		 * For example, 2 false and 0 true gives false, 0 false and 3 true gives true, and 1 false
		 * with 1 true gives null. add ignores null inputs, so they count as neither.
		 */
		Boolean getValue()
		{
			if (nbFalse==0&&nbTrue==0)return false;
			if (nbFalse==0)return true;
			if (nbTrue==0)return false;
			return null;
		}
		
		boolean isTrue()
		{
			if (nbTrue>0)return true;
			return false;
		}
		
		boolean isEmpty()
		{
			if (nbTrue+nbFalse==0)return true;
			return false;
		}
		
		void addTrue()
		{
			nbTrue++;
		}
		
		void addFalse()
		{
			nbFalse++;
		}
		
		void add(Boolean value)
		{
			if (value==null)return;
			if (value)addTrue();
			else addFalse();
		}
		
	}

	public Boolean select(F object)
	{
		TriState ts=new TriState();
		// An object with no targets gives false, as an empty TriState does.
		for (E selectable:linker.getTarget(object))
		{
			ts.add(selection.select(selectable));
		}
		return ts.getValue();
	}

	public Boolean unselect(F object)
	{
		TriState ts=new TriState();
		for (E selectable:linker.getTarget(object))
		{
			ts.add(selection.unselect(selectable));
		}
		return ts.getValue();
	}

	public Boolean isSelected(F object)
	{
		TriState ts=new TriState();
		for (E selectable:linker.getTarget(object))
		{
			ts.add(selection.isSelected(selectable));
		}
		return ts.getValue();
	}

	public boolean isLocked(F object)
	{
		TriState ts=new TriState();
		for (E selectable:linker.getTarget(object))
		{
			ts.add(selection.isLocked(selectable));
		}
		// An object with no targets cannot change through the inner selection, so it counts as
		// locked. Otherwise, one locked target locks it.
		if (ts.isEmpty())return true;
		return ts.isTrue();
	}

	/**
	 * An F used by several selected objects appears only once in the union.
	 */
	public Set<F> getSelection()
	{
		Set<F> set=new HashSet<F>();
		for (E selected:selection.getSelection())
		{
			set.addAll(linker.getSelection(selected));
		}
		return set;
	}

	public void unselectAll()
	{
		this.selection.unselectAll();
	}

	public void selectAll()
	{
		this.selection.selectAll();
	}
	
	Set<E> getInnerSelection()
	{
		return selection.getSelection();
	}
	
}
