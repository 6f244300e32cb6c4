/*
 * One candidate step in a task combination: a graph position (-1 when unset), a task type and a
 * completed flag.
 */
package com.teldenex.processes.combinatory.task;

import com.teldenex.processes.facade.task.TypeTask;

public class ChoiceElemTaskCombination {

	
	// Attribut
	
	private int posInGraphTask=-1;
	
	// Task control
	private TypeTask typeTask=TypeTask.FIXED_LOAD;
	private boolean completed=false;

	// Behaviour
    
    public ChoiceElemTaskCombination(){
        this.typeTask=TypeTask.FIXED_LOAD;
        this.completed=false; 
    }
    
	public ChoiceElemTaskCombination(TypeTask typeTask, boolean completed){
		this.typeTask=typeTask;
		this.completed=completed; 
	}

	public int getPosInGraphTask() {
		return posInGraphTask;
	}

	public void setPosInGraphTask(int posInGraphTask) {
		this.posInGraphTask = posInGraphTask;
	}


	/**
	 * Restores the same state the no-arg constructor gives, so an instance can be reused.
	 */
	public void restoreValue() {
		this.posInGraphTask=-1; 
		this.typeTask=TypeTask.FIXED_LOAD;
		this.completed=false; 
	}

	public TypeTask getTypeTask() {
		return typeTask;
	}

	/**
	 * Returns true when the task is completed or is a milestone, and false otherwise.
	 */
	public boolean avoidElement() {
		boolean result=false;
		
		if ((completed == true) ||
			(typeTask == TypeTask.MILESTONE)){
			// Completed tasks and milestones are avoided
			result=true;
		}
		return result;
	}
    
    public void setTypeTask(TypeTask typeTask) {
        this.typeTask = typeTask;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

}
