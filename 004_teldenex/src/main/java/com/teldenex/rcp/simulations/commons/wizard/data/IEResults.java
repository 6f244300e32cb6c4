/*
 * Holds eight int counters for task and resource outcomes, all starting at zero. Callers raise
 * them one step at a time with the increase methods or overwrite them with setters, then read them
 * back through getters.
 */
package com.teldenex.rcp.simulations.commons.wizard.data;

public class IEResults {
    /**
     * The CorrectTask getter, setter and increase method all read and write this field. No method
     * uses the name newTask.
     */
    private int newTask = 0;
    private int updateTask = 0;
    private int wrongTask = 0;
    private int correctResource = 0;
    private int wrongResource = 0;
    private int duplicatedResource = 0;
    private int duplicatedTask = 0;
    /**
     * This is the only counter without a setter, so it can change only by counting up from zero
     * through increaseNotFoundTask.
     */
    private int notFoundTask = 0;

    public int getCorrectTask() {
        return newTask;
    }

    public void setCorrectTask(int correctTask) {
        this.newTask = correctTask;
    }
    
    /**
     * Like the other increase methods this is a plain ++ on an int with no bounds check, so past
     * Integer.MAX_VALUE the count wraps to a negative value.
     */
    public void increaseCorrectTask() {
    	this.newTask ++;
    }
    
    public int getUpdateTask() {
        return updateTask;
    }
    
    public void setUpdateTask(int updateTask) {
		this.updateTask = updateTask;
	}
    
    public void increaseUpdateTask() {
    	this.updateTask ++;
    }

    public int getWrongTask() {
        return wrongTask;
    }

    public void setWrongTask(int wrongTask) {
        this.wrongTask = wrongTask;
    }

    public void increaseWrongTask() {
    	this.wrongTask ++;
    }
    
    public int getCorrectResource() {
        return correctResource;
    }

    public void setCorrectResource(int correctResource) {
        this.correctResource = correctResource;
    }
    
    public void increaseCorrectResource() {
    	this.correctResource ++;
    }
    
    public int getWrongResource() {
        return wrongResource;
    }

    public void setWrongResource(int wrongResource) {
        this.wrongResource = wrongResource;
    }

    public void increaseWrongResource() {
    	this.wrongResource ++;
    }

    public int getDuplicatedResource() {
        return duplicatedResource;
    }

    public void setDuplicatedResource(int duplicatedResource) {
        this.duplicatedResource = duplicatedResource;
    }

    public void increaseDuplicatedResource() {
    	this.duplicatedResource ++;
    }
    
    public int getDuplicatedTask() {
        return duplicatedTask;
    }

    public void setDuplicatedTask(int duplicatedTask) {
        this.duplicatedTask = duplicatedTask;
    }

    public void increaseDuplicatedTask() {
    	this.duplicatedTask ++;
    }

	public int getNotFoundTask() {
		return notFoundTask;
	}

	public void increaseNotFoundTask() {
		this.notFoundTask ++;
	}
}
