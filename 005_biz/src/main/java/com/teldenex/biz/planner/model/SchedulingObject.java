/*
 * Contract for objects carrying scheduling and model IDs, an HTML log and drop.
 */
package com.teldenex.biz.planner.model;

import com.teldenex.biz.model.IBizObject;

public interface SchedulingObject<E extends IBizObject> {

	String getSchedulingID();

	String getModelID();

	void drop();

	String getHTMLLog();
}
