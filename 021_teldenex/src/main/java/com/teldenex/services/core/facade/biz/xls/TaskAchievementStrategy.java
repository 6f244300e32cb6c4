/*
 * Exposes each core task achievement strategy as an ITaskAchievementStrategy, with one enum
 * constant per core constant of the same name. Calls are forwarded to the held core strategy after
 * the task or simulation wrapper is unwrapped, and CoreException becomes ApplicationException. A
 * static lookup maps a TaskAchievement setting to a constant, treating null and unlisted values as
 * NONE.
 */
package com.teldenex.services.core.facade.biz.xls;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.IDataSingleTask;
import com.teldenex.biz.data.ITaskAchievementStrategy;
import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.commons.msproject.in.TaskAchievement;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizSimulation;
import com.teldenex.services.core.facade.biz.BizSingleTask;

import org.joda.time.DateTime;

/**
 * . Wrapper for {@link com.teldenex.services.core.data.strategy.TaskAchievementStrategy}.
 * 
 */
public enum TaskAchievementStrategy implements ITaskAchievementStrategy {
	NONE(com.teldenex.services.core.data.strategy.TaskAchievementStrategy.NONE),
	REMAINING_DURATION(com.teldenex.services.core.data.strategy.TaskAchievementStrategy.REMAINING_DURATION),
	INITIAL_ACHIEVEMENT(com.teldenex.services.core.data.strategy.TaskAchievementStrategy.INITIAL_ACHIEVEMENT),
	PROGRESSION(com.teldenex.services.core.data.strategy.TaskAchievementStrategy.PROGRESSION);

	/**
	 * The core strategy that this constant forwards to, fixed when the enum is initialised.
	 */
	private final com.teldenex.services.core.data.strategy.TaskAchievementStrategy strategy;

	private TaskAchievementStrategy(com.teldenex.services.core.data.strategy.TaskAchievementStrategy delegate) {
		strategy = delegate;
	}

	@Override
	public void addAchievement(IDataSingleTask task, double prc,
			DateTime startDate, DateTime endDate) throws ApplicationException,
			ValidationException {
		try {
			// The task must be a BizSingleTask wrapping a SingleTask. The intermediate cast to
			// Object only affects what the compiler accepts, and at run time any other type throws
			// ClassCastException.
			strategy.addAchievement(
					(SingleTask) ((BizSingleTask) (Object) task).getDecorated(), 
					prc, startDate, endDate);
		} catch (CoreException e) {
			throw new ApplicationException(e);
		}
	}

	@Override
	public boolean isVoid() {
		return strategy.isVoid();
	}

	@Override
	public void postProcess(ISimulation simulation)
			throws ApplicationException, ValidationException {
		try {
			// The simulation must be a BizSimulation, and its core object is what gets
			// post-processed.
			strategy.postProcess(
					 ((BizSimulation)simulation).getDecorated());
		} catch (CoreException e) {
			throw new ApplicationException(e);
		}
	}
	
	public static TaskAchievementStrategy getStrategy(TaskAchievement achievement) {
		if ( achievement == null) {
			// Null maps to NONE rather than to null, unlike BizXlsModel.getStrategy.
			return NONE;
		}
		switch ( achievement){
		case NONE : return NONE;
		case REMAINING_DURATION : return REMAINING_DURATION;
		case PROGRESSION : return PROGRESSION;
		case INITIAL_ACHIEVEMENT: return INITIAL_ACHIEVEMENT;
		// Any constant not listed above also falls back to NONE.
		default: return NONE;
		}
	}

}
