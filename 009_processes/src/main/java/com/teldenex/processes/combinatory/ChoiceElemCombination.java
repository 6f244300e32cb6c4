package com.teldenex.processes.combinatory;

import com.teldenex.processes.facade.task.TypeTask;

/**
 * Represents the object to store into the chooser
 * 
 */
public class ChoiceElemCombination {

	/**
	 * Position of the task in the graph
	 */
	private int posInGraphTask = -1;

	/**
	 * Type of {@link ITask} (miletsone or other), based on {@link ITask}
	 */
	private TypeTask typeTask = TypeTask.FIXED_LOAD;

	/**
	 * completed {@link ITask}, based on {@link ITask}
	 */
	private boolean completed = false;
	
	
	/**
	 * By default a choice is a non-completed fixed-load task, so avoidElement is false.
	 */
	public ChoiceElemCombination() {
		typeTask = TypeTask.FIXED_LOAD;
		completed = false;
	}

	public ChoiceElemCombination(TypeTask typeTask, boolean completed) {
		this.typeTask = typeTask;
		this.completed = completed;
	}

	/**
	 * Return the correct element containing by Position in graph task interface
	 * 
	 * @return The element Position in graph task interface
	 */
	public int getPosInGraphTask() {
		return posInGraphTask;
	}

	/**
	 * Define the correct element containing by Position in graph task interface
	 * 
	 * @param posInGraphTask
	 *            The element Position in graph task interface
	 */
	public void setPosInGraphTask(int posInGraphTask) {
		this.posInGraphTask = posInGraphTask;
	}

	/**
	 * Restore the values in the element
	 */
	public void restoreValue() {
		// Only the position is reset; type and completed flag are kept.
		posInGraphTask = -1;
	}

	/**
	 * Type of {@link ITask} (miletsone, ou autre)
	 * @return the typeTask 
	 */
	public TypeTask getTypeTask() {
		return typeTask;
	}

	/**
	 * Check if we need to avoid the corresponding task<br> 
	 * @return <code>true</code> if the element is completed or a milestone<br>else <code>false</code>
	 */
	public boolean avoidElement(){
		// An avoided choice is sorted first by CompChoiceElemCombination, and once chosen it moves
		// the other free choices of its element to not-free.
		boolean result = false;
		if (completed || typeTask == TypeTask.MILESTONE) {
			result = true;
		}
		return result;
	}
	
	/**
	 *Type of {@link ITask}
	 * @param typeTask the typeTask to set
	 */
	public void setTypeTask(TypeTask typeTask) {
		this.typeTask = typeTask;
	}

	/**
	 * completed tag value
	 * @param completed <code>true</code> or <code>false</code> 
	 */
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
}
