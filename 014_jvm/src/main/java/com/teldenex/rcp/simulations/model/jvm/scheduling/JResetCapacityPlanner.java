/*
 * Wraps a facade reset capacity planner. Each call turns the model single task into its facade
 * task through JFacade and hands it to the facade planner together with the dates or intervals.
 * The Gantt manager is passed back directly.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.ResetCapacityPlanner;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.manager.gantt.ResetCapacityGanttManager;

import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * The planner that lets unavailabilities be put on tasks and taken off again (facade reset
 * capacity planner).
 */
public class JResetCapacityPlanner extends JResourcePlanner implements ResetCapacityPlanner {

	public JResetCapacityPlanner(com.teldenex.services.facade.ResetCapacityPlanner planner) throws ModelException {
		super(planner);
	}

	@Override
	public boolean isValidUnavailability(SingleTask task, DateMidnight start, DateMidnight end) {
		// The dates are passed through unchanged; only the task is converted.
		return getInnerObject().isValidUnavailability(JFacade.getFacadeSingleTask(task), start, end);
	}

	@Override
	public int addUnavailability(SingleTask task, DateMidnight start, DateMidnight end) throws ValidationException, ModelException {
		// ValidationException from the facade passes through unchanged, while a ServiceException
		// is wrapped, so callers see only the two exceptions this interface declares.
		try {
			return getInnerObject().addUnavailability(JFacade.getFacadeSingleTask(task), start, end);
		} catch (ServiceException e) {
			throw new ModelException(e);
		}
	}

	@Override
	public int removeUnavailabilities(SingleTask task, Set<Interval> intervals) {
		// The interval set goes to the facade as given, and the facade's count is returned as is.
		return getInnerObject().removeUnavailabilities(JFacade.getFacadeSingleTask(task), intervals);
	}

	@Override
	public ResetCapacityGanttManager getResetCapacityManager() {
		// Returned as the facade manager itself, not wrapped in a model type.
		return getInnerObject().getResetCapacityManager();
	}

	@Override
	public com.teldenex.services.facade.ResetCapacityPlanner getInnerObject() {
		return (com.teldenex.services.facade.ResetCapacityPlanner) getFacadeObject();
	}
}
