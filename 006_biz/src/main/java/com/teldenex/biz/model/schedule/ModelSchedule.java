/*
 * A named business object that exposes a schedule rule container.
 */
package com.teldenex.biz.model.schedule;

import com.teldenex.biz.model.IBizObject;

public interface ModelSchedule extends IBizObject {

	IScheduleRuleContainer getScheduleRuleContainer();

	String getName();

}
