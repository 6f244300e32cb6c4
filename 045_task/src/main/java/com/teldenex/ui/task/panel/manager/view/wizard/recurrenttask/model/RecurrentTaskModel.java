/*
 * Holds the settings a recurring-task wizard edits and writes them into the wrapped Task. The
 * constructor reads the task's date constraints, period, occurrence limit, load limit and span,
 * fills defaults for anything missing, and derives the type from whichever limit is set. Each
 * public updateTo method checks its arguments, returns a message on the first failure, stores the
 * values and then calls updateTask. updateTask either rewrites an existing RecurrentTask or mutes
 * a milestone, single task or empty task group into one, keeping its index under the parent. Which
 * limit is written depends on the type field, not on which updateTo method was called, so setType
 * must match beforehand; every update returns null on success.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.RecurrenceLimitType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.SimplePeriod;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.ui.task.panel.manager.model.DurationUnit;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.Messages;

import java.text.ParseException;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;

public class RecurrentTaskModel {

	private static final String MUTATION_ERROR_MSG = Messages.RecurrentTaskModel_mutation_error;
	
	private static final String TASK_TYPE_ERROR_MSG = Messages.RecurrentTaskModel_invalid_type;
	
	private static final String MODEL_ERROR_MSG = Messages.RecurrentTaskModel_model_error;
	
	private static final String NOT_VALID_TASK_GROUP_ERROR_MSG = Messages.RecurrentTaskModel_invalid_taskgroup;

	/**
	 * Keeps this placeholder when the constructor gets a null task.
	 */
	private String name = Messages.RecurrentTaskModel_undef;

	/**
	 * Replaced by the mutated RecurrentTask after a successful mutation, so getTask returns the
	 * new object.
	 */
	private Task task;

	/**
	 * One of the IRecurrentTaskType constants; updateRecurrentTask dispatches on it.
	 */
	private String type;

	/**
	 * Count and unit of the gap between occurrences; together they form the SimplePeriod written
	 * to the task.
	 */
	private int frequencyRepetition;

	private TimeUnit frequencyPeriod;

	/**
	 * Inclusive last day of the interval: the task stores NOT_END_AFTER one day later, and the
	 * constructor subtracts that day back.
	 */
	private DateMidnight startDate;

	private DateMidnight endDate;

	private int repetition;

	/**
	 * Stored as a Duration; getMaxLoad and convertLoad translate it from and to days or hours,
	 * depending on the user preference.
	 */
	private Duration maxLoad;

	/**
	 * Count and unit of the total span used by the duration type.
	 */
	private int durationRepetition;

	private TimeUnit durationPeriod;
	
	/**
	 * Checks that the duration of a single task fits in the period at both
	 * dates and in the interval between them.
	 */
	private boolean isValidPeriod(DateMidnight startDate, 
			DateMidnight endDate, 
			TimeUnit period, 
			int count) {
		
		// A missing argument means there is nothing to compare yet, so it passes.
		if(startDate == null
				|| endDate == null
				|| period == null) {
			return true;
		}
		
		// Only single tasks carry a duration here; other kinds always pass.
		if (this.task instanceof SingleTask == false) {
			return true;
		}

		final SingleTask singleTask = (SingleTask)this.task;
		final Duration duration = singleTask.getDuration();

		// Compare period with duration
		final long startDateSpan = period.length(startDate) * count;
		// The period length is taken at each date because it can differ by date. For example, with
		// a count of 2 and a seven-day week, the span is 14 days, so a 15-day task fails.
		final long endDateSpan = period.length(endDate) * count;
		if (duration.getMillis() > startDateSpan || 
				duration.getMillis() > endDateSpan) {
			return false;
		}
		
		// Compare interval with duration
		long interval = endDate.getMillis() - startDate.getMillis();
		// The task must also fit between the two dates: dates nine days apart reject a ten-day
		// task.
		if(interval < duration.getMillis()) {
			return false;
		}
		
		return true;
	}

	/**
	 * Checks that the duration of a single task fits in the period at the
	 * given date.
	 */
	private boolean isValidDate(DateMidnight date, 
			TimeUnit period, 
			int count) {
		if (date == null
				|| period == null) {
			return true;
		}

		if (this.task instanceof SingleTask == false) {
			return true;
		}

		final SingleTask singleTask = (SingleTask) this.task;
		final Duration duration = singleTask.getDuration();

		// Compare period with duration
		final long dateSpan = period.length(date) * count;
		if(duration.getMillis() > dateSpan) {
			return false;
		} 
		
		return true;
	}
	
	/**
	 * Checks that the duration of a single task fits in the longest possible
	 * length of the period.
	 */
	private boolean isValidDate(TimeUnit period, 
			int count) {
		if (period == null) {
			return true;
		}

		if (this.task instanceof SingleTask == false) {
			return true;
		}

		final SingleTask singleTask = (SingleTask) this.task;
		final Duration duration = singleTask.getDuration();

		// Compare period with duration
		long length = 0;
		// With no date, the longest possible month or year is used, so a task is rejected only if
		// it cannot fit in any of them. For example, 2 months gives 62 days, so a 63-day task
		// fails.
		if (period.equals(TimeUnit.MONTH) == true) {
			// a month never exceeds 31 days 
			length = 31L * TimeUnit.DAY.length();
		} else if (period.equals(TimeUnit.YEAR) == true) {
			// a year never exceeds 366 days 
			length = 366L * TimeUnit.DAY.length();
		} else {
			length = period.length();
		}

		final long dateSpan = length * count;
		if (duration.getMillis() > dateSpan) {
			return false;
		}

		return true;
	}

	/**
	 * Returns null on success or a message. A ModelException is replaced by a generic message,
	 * while a ValidationException passes its own message through.
	 */
	private String updateTask() {
		try {
			if(task instanceof RecurrentTask) {
				updateRecurrentTask();
				return null;
			} else if(task instanceof TaskGroup) {
				return muteToRecurrentTask((TaskGroup)task);
			} else if (task instanceof SingleTask) {
				return muteToRecurrentTask((SingleTask)task);
			} else if (task instanceof Milestone) {
				return muteToRecurrentTask((Milestone)task);
			} 
			// Reached for a null task or any other task kind; nothing is changed.
			return TASK_TYPE_ERROR_MSG;
		} catch (ModelException e) {
			return MODEL_ERROR_MSG;
		} catch (ValidationException e) {
			return e.getMessage();
		}
	}
	
	private String muteToRecurrentTask(Milestone milestone) throws ModelException, ValidationException {
		// Get task position if there is a parent
		Task parent = milestone.getParent();
		// A value of -1 means there is no parent, and resetLocation then leaves the position
		// alone.
		int index = -1;
		if(parent != null) {
			index = parent.indexOfChild((Task) milestone);
		}

		// Mute to recurrent Task
		Task newTask = milestone.muteAs(RecurrentTask.class);
		// If the mutation does not yield a RecurrentTask, the field keeps the old task and an
		// error is returned.
		if(newTask instanceof RecurrentTask == true) {
			task = newTask;
			// Runs after the field is reassigned, because updateRecurrentTask casts this.task.
			updateRecurrentTask();
			// Reset task position 
			resetLocation(task, index);
			return null;
		} 
		return MUTATION_ERROR_MSG;
	}
	
	private String muteToRecurrentTask(SingleTask singleTask) throws ModelException, ValidationException {
		// Get task position if there is a parent
		Task parent = singleTask.getParent();
		int index = -1;
		if(parent != null) {
			index = parent.indexOfChild((Task) singleTask);
		} 

		// Mute to recurrent Task
		Task newTask = singleTask.muteAs(RecurrentTask.class);
		if(newTask instanceof RecurrentTask == true) {
			task = newTask;
			updateRecurrentTask();
			// Reset task position 
			resetLocation(task, index);
			return null;
		} 
		return MUTATION_ERROR_MSG;
	}

	private String muteToRecurrentTask(TaskGroup taskGroup) throws ModelException, ValidationException {
		// If the taskgroup is not empty we cannot mute
		List<?> children = taskGroup.getChildren();
		// A group with children is rejected before anything changes; a null child list counts as
		// empty.
		if (children != null && children.isEmpty() == false) {
			return NOT_VALID_TASK_GROUP_ERROR_MSG;
		}

		// Get task position if there is a parent
		Task parent = taskGroup.getParent();
		int index = -1;
		if (parent != null) {
			// The index is captured before muteAs so the original position can be restored
			// afterwards.
			index = parent.indexOfChild((Task) taskGroup);
		}

		// Mute to recurrent Task
		Task newTask = taskGroup.muteAs(RecurrentTask.class);
		if (newTask instanceof RecurrentTask == true) {
			task = newTask;
			updateRecurrentTask();
			// Reset task position 
			resetLocation(task, index);
			return null;
		}
		return MUTATION_ERROR_MSG;
	}
	
	/**
	 * Any other non-null type value writes nothing to the task.
	 */
	private void updateRecurrentTask() throws ValidationException, ModelException {
		if(type.equals(IRecurrentTaskType.START_END) == true) {
			updateStartEndRecurrentTask((RecurrentTask)task);
		} else if(type.equals(IRecurrentTaskType.REPETITION) == true) {
			updateRepetitionRecurrentTask((RecurrentTask)task);
		} else if(type.equals(IRecurrentTaskType.LOAD) == true) {
			updateMaxLoadRecurrentTask((RecurrentTask)task);
		} else if(type.equals(IRecurrentTaskType.DURATION) == true) {
			updateDurationRecurrentTask((RecurrentTask)task);
		}	
	}
	
	private static void resetLocation(Task taskToReset, int taskIndex) throws ModelException {
		if (taskToReset == null) {
			return;
		}
		
		if (taskIndex < 0) {
			return;
		}
			
		// The parent is read from the new task. Removing and re-adding it at the saved index moves
		// it back to its old place among its siblings.
		Task parent = taskToReset.getParent();
		if (parent != null) {
			// Restore the position the task had before the mutation
			parent.removeChild(taskToReset);
			parent.addChild(taskIndex, taskToReset);
		}
	}
	

	private void updateStartEndRecurrentTask(RecurrentTask recurrentTask) throws ValidationException, ModelException {
		
		// The other limits are cleared because the constructor picks the type by the first limit
		// found (occurrences, then load, then span). A leftover limit would make the task read
		// back as a different type.
		recurrentTask.setLimitType(RecurrenceLimitType.INTERVAL);
		recurrentTask.setSpan(null);
		recurrentTask.setOccurrenceCountLimit(0);
		recurrentTask.setLoadLimit(null);

		recurrentTask.setPeriod(new SimplePeriod(getFrequencyRepetition(), getFrequencyPeriod()));
		
		recurrentTask.setConstraintDate(DateConstraint.NOT_START_BEFORE, getStartDate().toDateTime());
		// The stored end is midnight after endDate, so endDate itself stays inside the interval.
		recurrentTask.setConstraintDate(DateConstraint.NOT_END_AFTER, getEndDate().plusDays(1).toDateTime());	
	}

	private void updateRepetitionRecurrentTask(RecurrentTask recurrentTask) throws ValidationException, ModelException {
		
		// The end constraint is removed while the start constraint is kept; the occurrence count
		// alone ends the recurrence.
		recurrentTask.setLimitType(RecurrenceLimitType.OCCURRENCES);
		recurrentTask.setSpan(null);
		recurrentTask.setLoadLimit(null);
		recurrentTask.removeConstraintDate(DateConstraint.NOT_END_AFTER);

		recurrentTask.setPeriod(new SimplePeriod(getFrequencyRepetition(), getFrequencyPeriod()));
		
		recurrentTask.setConstraintDate(DateConstraint.NOT_START_BEFORE, getStartDate().toDateTime());
		recurrentTask.setOccurrenceCountLimit(getRepetition());
	}
	
	private void updateMaxLoadRecurrentTask(RecurrentTask recurrentTask) throws ValidationException, ModelException {
		
		// Like the repetition case, but a load limit ends the recurrence instead of a count.
		recurrentTask.setLimitType(RecurrenceLimitType.LOAD);
		recurrentTask.setSpan(null);
		recurrentTask.setOccurrenceCountLimit(0);
		recurrentTask.removeConstraintDate(DateConstraint.NOT_END_AFTER);

		recurrentTask.setPeriod(new SimplePeriod(getFrequencyRepetition(), getFrequencyPeriod()));
		
		recurrentTask.setConstraintDate(DateConstraint.NOT_START_BEFORE, getStartDate().toDateTime());
		recurrentTask.setLoadLimit(maxLoad);
	}
	
	private void updateDurationRecurrentTask(RecurrentTask recurrentTask) throws ValidationException, ModelException {
	
		// Both date constraints are dropped; the span alone bounds the recurrence.
		recurrentTask.setLimitType(RecurrenceLimitType.DURATION);
		recurrentTask.setOccurrenceCountLimit(0);
		recurrentTask.setLoadLimit(null);
		recurrentTask.removeConstraintDate(DateConstraint.NOT_START_BEFORE);
		recurrentTask.removeConstraintDate(DateConstraint.NOT_END_AFTER);
		
		recurrentTask.setPeriod(new SimplePeriod(getFrequencyRepetition(), getFrequencyPeriod())); 
		recurrentTask.setSpan(new SimplePeriod(getDurationRepetition(), getDurationPeriod()));
	}
	
	/**
	 * The number is read in days when the time-unit preference is DAY, and in hours otherwise;
	 * getMaxLoad applies the reverse conversion.
	 */
	private Duration convertLoad(double load) {
		DurationUnit unit = null;
		if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
			unit = DurationUnit.DAY;
		} else {
			unit = DurationUnit.HOUR;
		}

		return DurationUnit.convertToDuration(load, unit);
	}
	
	/**
	 * Constructor
	 * 
	 * @param task can be an empty task group, a milestone, a single task or
	 *             a recurrent task.
	 */
	public RecurrentTaskModel(Task task) {
		// The defaults are built from today. Note that the one-year default end is counted from
		// today even when the task has its own start constraint.
		DateMidnight startDate = new DateMidnight();
		if(task != null) {
			this.task = task;
			this.name = task.getName();
			
			DateTime date = task.getConstraintDate(DateConstraint.NOT_START_BEFORE);
			if(date != null) {
				this.startDate = date.toDateMidnight();
			} else {
				this.startDate = startDate;
			}
			
			date = task.getConstraintDate(DateConstraint.NOT_END_AFTER);
			if(date != null) {
				// Turns the exclusive stored end back into the inclusive last day that
				// updateStartEndRecurrentTask writes.
				this.endDate = date.minusDays(1).toDateMidnight();
			} else {
				this.endDate = startDate.plusYears(1);
			}
			
			if(task instanceof RecurrentTask == true) {
				RecurrentTask recurrentTask = (RecurrentTask)task;
				
				// initialize period
				SimplePeriod period = recurrentTask.getPeriod();
				if(period != null) {
					frequencyPeriod = period.getUnit();
					frequencyRepetition = period.getCount();
				} else {
					frequencyPeriod = TimeUnit.WEEK;
					frequencyRepetition = 1;
				}
			
				// initialize repetition
				if(recurrentTask.getOccurrenceCountLimit() != 0) {
					repetition = recurrentTask.getOccurrenceCountLimit();
				} else {
					repetition = 1;
				}
				// initialize max load
				Duration recurrentTaskMaxLoad = recurrentTask.getLoadLimit();
				if(recurrentTaskMaxLoad != null) {
					this.maxLoad = recurrentTaskMaxLoad;
				} else {
					this.maxLoad = new Duration(TimeUnit.DAY.length());
				}
				
				// initialize span
				SimplePeriod recurrentTaskSpan = recurrentTask.getSpan();
				if(recurrentTaskSpan != null) {
					durationPeriod = recurrentTaskSpan.getUnit();
					durationRepetition = recurrentTaskSpan.getCount();
				} else {
					durationPeriod = TimeUnit.MONTH;
					durationRepetition = 1;
				}
					
				// The type is chosen by checking the limits in this order, so any limit the update
				// methods do not clear decides the result.
				if ( recurrentTask.getOccurrenceCountLimit() > 0 ) {
					type = IRecurrentTaskType.REPETITION;
				} else if ( recurrentTask.getLoadLimit() != null ) {
					type = IRecurrentTaskType.LOAD;
				} else if ( recurrentTask.getSpan() != null ) {
					type = IRecurrentTaskType.DURATION;
				} else {
					type = IRecurrentTaskType.START_END;
				}
			} else {
				// Non-recurrent tasks start as start-end with defaults: weekly, one repetition, a
				// one-day load and a one-month span.
				type = IRecurrentTaskType.START_END;
				frequencyPeriod = TimeUnit.WEEK;
				frequencyRepetition = 1;
				repetition = 1;
				maxLoad = new Duration(TimeUnit.DAY.length());
				durationPeriod = TimeUnit.MONTH;
				durationRepetition = 1;
			}
		}
	}

	/**
	 * Checks run in order and stop at the first failure. Fields are assigned only after every
	 * check passes, so a rejected call leaves the model unchanged.
	 */
	public String updateToStartEndRecurrentTask(int frequencyRepetition, 
			TimeUnit frequencyPeriod,
			DateMidnight startDate,
			DateMidnight endDate) {
	
		if(frequencyRepetition <= 0){
			return Messages.RecurrentTaskWizardPage_error_rep;
		}
		
		if(frequencyPeriod == null){
			return Messages.RecurrentTaskWizardPage_error_period;
		} 
		
		if(startDate == null || endDate == null) {
			return Messages.RecurrentTaskWizardPage_error_interval;
		}	
		
		// The end must fall strictly after the start; equal dates are rejected.
		if((endDate.getMillis() > startDate.getMillis()) == false) {
			return Messages.RecurrentTaskWizardPage_error_date;
		}
		
		if(isValidPeriod(startDate, endDate, frequencyPeriod, frequencyRepetition) == false) {
			return Messages.RecurrentTaskWizardPage_duration_not_compatible_msg;	
		}
		
		this.startDate = startDate;
		this.endDate = endDate;
		this.frequencyPeriod = frequencyPeriod;
		this.frequencyRepetition = frequencyRepetition;
		
		return updateTask();
	}
	
	
	public String updateToRepetitionRecurrentTask(int frequencyRepetition, 
			TimeUnit frequencyPeriod,
			DateMidnight startDate,
			int repetition) {
	
		if(frequencyRepetition <= 0){
			return Messages.RecurrentTaskWizardPage_error_rep;
		}
		
		if(frequencyPeriod == null){
			return Messages.RecurrentTaskWizardPage_error_period;
		} 
		
		if(startDate == null) {
			return Messages.RecurrentTaskModel_start_Date;
		}
		
		// Without an end date, only the period at the start date is checked against the task
		// duration.
		if(isValidDate(startDate, frequencyPeriod, frequencyRepetition) == false) {
			return Messages.RecurrentTaskModel_duration_period;
		}
		
		if(repetition <= 0) {
			return Messages.RecurrentTaskModel_start_date_greate_zero_msg;
		}

		this.frequencyPeriod = frequencyPeriod;
		this.frequencyRepetition = frequencyRepetition;
		this.startDate = startDate;
		this.repetition = repetition;
		
		return updateTask();
	}
	
	public String updateToMaxLoadRecurrentTask(int frequencyRepetition, 
			TimeUnit frequencyPeriod,
			DateMidnight startDate,
			double maxLoad) {
	
		if(frequencyRepetition <= 0){
			return Messages.RecurrentTaskWizardPage_error_rep;
		}
		
		if(frequencyPeriod == null){
			return Messages.RecurrentTaskWizardPage_error_period;
		} 
		
		if(startDate == null) {
			return Messages.RecurrentTaskModel_start_Date;
		}
	
		if(isValidDate(startDate, frequencyPeriod, frequencyRepetition) == false) {
			return Messages.RecurrentTaskModel_duration_period;
		}
		
		// Written as a negated comparison so that NaN is rejected along with zero and negative
		// values.
		if((maxLoad > 0.0) == false) {
			return Messages.RecurrentTaskModel_max_load;
		}
	
		this.frequencyPeriod = frequencyPeriod;
		this.frequencyRepetition = frequencyRepetition;
		this.startDate =  startDate;
		this.maxLoad = convertLoad(maxLoad);
		
		return updateTask();
	}

	public String updateToDurationRecurrentTask(int frequencyRepetition, 
			TimeUnit frequencyPeriod,
			int durationRepetition,
			TimeUnit durationPeriod) {
	
		if(frequencyRepetition <= 0){
			return Messages.RecurrentTaskWizardPage_error_rep;
		}
		
		if(frequencyPeriod == null){
			return Messages.RecurrentTaskWizardPage_error_period;
		} 
		
		// Uses the date-free bounds because this type has no dates. A null duration period passes,
		// since isValidDate treats null as nothing to check.
		if(isValidDate(frequencyPeriod, frequencyRepetition) == false
				|| isValidDate(durationPeriod, durationRepetition) == false) {
			return Messages.RecurrentTaskModel_duration_period;
		}
		
		this.frequencyPeriod = frequencyPeriod;
		this.frequencyRepetition = frequencyRepetition;
	
		this.durationRepetition = durationRepetition;
		this.durationPeriod = durationPeriod;
		
		return updateTask();
	}
	
	public String getName() {
		return name;
	}

	public DateMidnight getEndDate() {
		return endDate;
	}

	public TimeUnit getFrequencyPeriod() {
		return frequencyPeriod;
	}

	public int getFrequencyRepetition() {
		return frequencyRepetition;
	}

	public DateMidnight getStartDate() {
		return startDate;
	}

	public Task getTask() {
		return task;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public int getRepetition() {
		return repetition;
	}

	/**
	 * Returns 0.0 only when maxLoad was never set, which happens when the constructor got a null
	 * task.
	 */
	public double getMaxLoad() {
		
		DurationUnit unit = null;
		if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
			unit = DurationUnit.DAY;
		} else {
			unit = DurationUnit.HOUR;
		}
		
		if(maxLoad != null) {
			return DurationUnit.convertToUnit(maxLoad, unit);
		} 
		
		return 0.0;
	}

	public int getDurationRepetition() {
		return durationRepetition;
	}
	
	public TimeUnit getDurationPeriod() {
		return durationPeriod;
	}

	/**
	 * The text is parsed with locale rules and read in days or hours according to the preference.
	 * Only a single task is changed; any other kind returns null without a change. Exceptions
	 * become their messages.
	 */
	public String updateTaskDuration(String duration) {
		try {
			double durationInDouble = LocaleHelper.parseDouble(duration.toString());
			DurationUnit unit = null;
			if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)) {
				unit = DurationUnit.DAY;
			} else {
				unit = DurationUnit.HOUR;
			}
			
			Duration durationInDay = DurationUnit.convertToDuration(durationInDouble, unit);
			if (task instanceof SingleTask) {
				SingleTask singleTask = (SingleTask) task;
				task = singleTask;
				
				singleTask.setStandardDuration(durationInDay);
			}
		} catch (ModelException e) {
			return e.getMessage();
		} catch (ValidationException e) {
			return e.getMessage();
		} catch (ParseException e) {
			return e.getMessage();
		} 
		
		return null;
	}
}
