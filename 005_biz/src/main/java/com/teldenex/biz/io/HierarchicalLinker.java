package com.teldenex.biz.io;

import java.util.Set;

/**
 * getTarget maps any F to the E objects that carry its selection, and getSelection maps an E back
 * to the F objects it uses.
 */
public interface HierarchicalLinker<F,E extends F>
{
	/**
	 * @param obj
	 * @return the objects selected when obj is selected
	 */
	Set<E> getTarget(F obj);
	
	/**
	 * @param obj
	 * @return the objects used when obj is selected
	 */
	Set<F> getSelection(E obj);
	
}
