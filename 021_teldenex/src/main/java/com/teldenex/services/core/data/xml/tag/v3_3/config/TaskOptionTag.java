/*
 * Builds a selected TaskOption from a task-option element and links it to a task. Attributes give
 * the priority, the selection, an earliest start date and a task path, and a goal child gives a
 * target end date. The task is looked up only when setContext is called, so the path, start date
 * and goal must be read before it. The option is then linked through updateTask, and the dates are
 * applied to the task as a not-start-before constraint and a target end date.
 */
package com.teldenex.services.core.data.xml.tag.v3_3.config;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.TaskOption;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.DigesterUtils;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

public class TaskOptionTag extends XMLTag {

    /**
     * Null when creation failed; the setters that check it then do nothing.
     */
    private final TaskOption option;
    private String path;
    /**
     * Kept until setContext resolves the task; null means no start constraint is applied.
     */
    private DateTime startDate = null;
    /**
     * Kept until setContext resolves the task; null means the task's target end date is left
     * alone.
     */
    private DateMidnight targetEndDate = null;
    
    /**
     * Default constructor
     */
    public TaskOptionTag() {
    	// New options start selected, so an element without a selected attribute yields a selected
    	// option. The new option is registered with the digester context.
    	TaskOption o = null;
    	try {
    		o = DomainFactory.createTaskOption();
			o.setSelected(true);
			DigesterContext.getInstance().objectCreated(o);
		} catch (CoreException e) {
    		DigesterContext.getInstance().error("Exception while creating a task option", e);
    	}
    	option = o;
    }
    

    public void setAbandonAllowed(String bool) {
    	// Not supported, value is ignored
    }

    public void setAbandonRate(double value) {
    	// Not supported, value is ignored
    }

    public void setMaxEndDate(String date) {
    	// Not supported, value is ignored
    }
    
    public void setSelected(boolean value) {
    	if (option == null) {
    		return;
    	}
    	try {
			option.setSelected(value);
		} catch (CoreException e) {
    		DigesterContext.getInstance().error("Exception while setting selected ["+value+"] to task option ["+option+"]", e);
		}
    }
    
    public void setEarliestStartDate(String date) {
    	startDate = DigesterContext.getDataConverter().getTimeConverter().backTo(date);
    }
    
    public void setPath(String p) {
    	this.path = p;
    }
    
    public void setPriority(int p) {
    	if (option == null) {
    		return;
    	}
    	try {
			option.setPriority(p);
		} catch (CoreException e) {
    		DigesterContext.getInstance().error("Exception while setting priority ["+p+"] to task option ["+option+"]", e);
		}
    }
    
    public void setContext(Context c) {
    	if (option == null) {
    		return;
    	}
    	try {
    		Task task = null;
    		// The path is either an object id or a "/"-separated path in the task tree
    		if (DigesterUtils.isId(path)) {
    			task = (Task) DigesterContext.getInstance().getObject(path);
    		} else {
    			task = NodeUtils.getNode(c.getTaskRoots(), path.split("/"));
    		}
    		// An unresolved path leaves the option without a task and reports nothing.
    		if (task != null) {
				setTask(task);
    		}
		} catch (CoreException e) {
    		DigesterContext.getInstance().error("Exception while setting task ["+path+"] to task option ["+option+"]", e);
		}
    }
    
    public TaskOption getTaskOption() {
    	return option;
    }
    
    public void addGoal(GoalTag tag) {
    	if (option == null || tag.getValue() == null) {
    		return;
    	}
    	// Only the day is kept: toDateMidnight drops the time of day, in the date-time's own zone.
    	targetEndDate = tag.getValue().toDateMidnight();
    }
    
	/**
	 * Links the option first and then applies the stored dates to the task. Only a CoreException
	 * from the task propagates to setContext.
	 */
	protected void setTask(Task task) throws CoreException {
		option.updateTask(task);
		if (startDate != null) {
			try {
				// A ValidationException from the constraint is swallowed, so the target end date
				// below is still set.
				task.setConstraint(DateConstraint.NOT_START_BEFORE, startDate);
			} catch (ValidationException e) {
				// ignored
			}
		}
		if (targetEndDate != null) {
			task.setTargetEndDate(targetEndDate);
		}
	}
    
 }
