/*
 * Scheduler-side counterpart of a model object; getCoreId must equal that object's getId.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.ModelObject;

public interface SchedulingObject<E extends ModelObject> {
	
	public String getId();
	
	public String getCoreId();
	
	public void drop();
	 
	public String getHTMLLog();

}
