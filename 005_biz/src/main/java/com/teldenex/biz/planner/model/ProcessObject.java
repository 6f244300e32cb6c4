/*
 * A SchedulingObject that also exposes a process adapter of type P.
 */
package com.teldenex.biz.planner.model;

import com.teldenex.biz.model.IBizObject;

public interface ProcessObject<M extends IBizObject, P> extends
		SchedulingObject<M> {

	P getProcessAdapter();
}
