/*
 * Declares a leaf task that owns its working data: requirements, coefficients, calendars, calendar
 * rules and progress records. It also exposes several duration and load figures: plain, remaining,
 * global remaining and effective. It can return a schedule curve for a given direct load model
 * built from task capacity elements, and it exposes a minimum allocation quantity. The setters for
 * effective duration, standard duration, effective load and progress rate declare both
 * ModelException and ValidationException.
 */
package com.teldenex.rcp.simulations.model.services.task;

import com.teldenex.commons.curve.element.TaskCapacityCurveElement;
import com.teldenex.commons.curve.model.ComponentCurveModel;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarRule;
import com.teldenex.rcp.simulations.model.services.coefficient.TaskCoefficient;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.ResourceAchievementFilter;
import com.teldenex.rcp.simulations.model.services.progress.SingleTaskProgress;

import java.util.List;
import java.util.Set;

import org.joda.time.Duration;

public interface SingleTask extends LeafTask, ResourceAchievementFilter {

	Duration getDuration();
	Duration getRemainingDuration();
	Duration getGlobalRemainingDuration();
	Duration getEffectiveDuration();

	void setEffectiveDuration(Duration effectiveDuration) throws ModelException, ValidationException;
	void setStandardDuration(Duration standardDuration) throws ModelException, ValidationException;
	void addRequirement(Requirement requirement) throws ModelException;
	void addCoefficient(TaskCoefficient coefficient) throws ModelException;
	void removeCoefficient(TaskCoefficient coefficient) throws ModelException;
	List<TaskCoefficient> getCoefficients();
	List<Calendar> getCalendars();
	void addCalendar(Calendar calendar) throws ModelException;
	void removeCalendar(Calendar calendar) throws ModelException;
	List<SingleTaskProgress> getTaskProgresses();
	Duration getRemainingLoad();
	Duration getGlobalRemainingLoad();
	Duration getEffectiveLoad();
	Duration getLoad();
	void setEffectiveLoad(Duration effectiveLoad) throws ModelException, ValidationException;
	Set<CalendarRule> getCalendarRules();
	void addCalendarRule(CalendarRule rule) throws ModelException;
	void removeCalendarRule(CalendarRule rule) throws ModelException;
	QuantityCurve getScheduleCurve(ComponentCurveModel<TaskCapacityCurveElement> directLoadModel);
	void setProgressRate(double progressRate) throws ModelException, ValidationException;
	/**
	 * Unlike setProgressRate, this declares no checked exception, so callers have no rejected rate
	 * to handle on this path.
	 */
	void forceProgressRate(double progressRate);
	long getMinAllocationQuantity();
	/**
	 * The minimum allocation quantity is a long, and its setter, like forceProgressRate, declares
	 * no checked exception.
	 */
	void setMinAllocationQuantity(long minAllocationQuantity);
}
