package com.teldenex.processes.pool.main;

import com.teldenex.processes.combinatory.task.ChoiceElemTaskCombination;

import java.util.LinkedList;

/**
 *  This class defines the pool of {@link ChoiceElemTaskCombination} objects.
 *  <b>The instantiation of {@link ChoiceElemTaskCombination} must be done by this.</b>
 */
public class PoolChoiceElemCombination extends AbstractPoolObject<ChoiceElemTaskCombination> {
  /**
   * The constructor.
   */	
	public PoolChoiceElemCombination() {
		// Both lists start empty, so the first requests to the pool have no free instance to
		// reuse.
		free = new LinkedList<ChoiceElemTaskCombination>();
		locked = new LinkedList<ChoiceElemTaskCombination>();
	}
	
	/**
	 * Pooled instances come from the no-argument constructor, unlike the direct fallback in
	 * PoolObject, which passes the task type and the completed flag.
	 */
	@Override
	protected ChoiceElemTaskCombination createNewObject() {
		ChoiceElemTaskCombination result = null;
		result = new ChoiceElemTaskCombination();
		return result;
	}
	
	@Override
	protected void restoreValue(ChoiceElemTaskCombination o) {
		// A null object is skipped instead of dereferenced.
		if (o != null) {
			o.restoreValue();
		}
	}
}
