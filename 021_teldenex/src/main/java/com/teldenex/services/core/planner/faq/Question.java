package com.teldenex.services.core.planner.faq;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.QuestionValidationError;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.planner.IResourceScheduler;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * A question for the User about unexpected situation in a planning
 * 
 * 
 */
public abstract class Question  {
  
	/**
	 * @return the goal that should be plugged in the facade processes to handle this question
	 */
	abstract public DiagnosticGoal getProcessesGoal();
	
	/**
	 * @return the task to be given to the diagnostic processes
	 */
	public UniqueTask getProcessesTask() {
		// Null by default. Subclasses about a task, resource or interval override the matching
		// getter.
		return null;
	}
	
	/**
	 * @return the resource to be given to the diagnostic processes
	 */
  public SimpleResource getProcessesResource() {
    return null;
  }

	/**
   * @return the interval to be given to the diagnostic processes
   */
  public Interval getProcessesInterval() {
    return null;
  }
  
  /**
   * Validates that a question makes sense in a given base
   * @param scheduler: the scheduler to test the legitimacy of the question
   * @return errors about the question, NO_ERROR when there aren't any
   */
  public QuestionValidationError validate(IResourceScheduler scheduler) {
  	// Accepts every question by default. Subclasses override this to check the question against
  	// the scheduler.
  	return QuestionValidationError.NO_ERROR;
  }
  
  /**
   * @return error if question is about a uncomplete task
   */
  protected QuestionValidationError validateStatus(IResourceScheduler base, Task task) {
    // The over check comes first, so a finished task reports TASK_OVER even without an allocation.
    // A null allocation means the task was never planned.
    if (base.isTaskOver(task)) return QuestionValidationError.TASK_OVER;
    TaskAllocation ta = base.getTaskAllocation(task);
    if (ta == null) return QuestionValidationError.TASK_NOT_PLANNED;
    // Broken and error statuses count as not planned, and ACHIEVED counts as over. Every other
    // status passes.
    switch (ta.getStatus() ) {
      case BROKEN_LACK_RESOURCES:
      case BROKEN_UNCOMPLETE_PREDECESSOR:
      case  ERROR: 
        return QuestionValidationError.TASK_NOT_PLANNED;
      case ACHIEVED: return QuestionValidationError.TASK_OVER;
      default:
        return QuestionValidationError.NO_ERROR;
    }
  }

  /**
   * @param scheduler: the scheduler to query
   * @param task
   * @param day
   * @return number or days of work assigned on the task that day
   */
  protected Allocation getAllocationAt(IResourceScheduler scheduler, SingleTask task, DateMidnight day) {
    // Reads the task-nature curve filtered to this task. The day is looked up as a slot start in
    // that curve's own profile.
    AllocationCurve curve = scheduler.getAllocationCurve(AllocationNature.TASK, new CompositeCurveFilter(task));
    int index = curve.getProfile().getIndexOfStart(day);
    return curve.getValueAt(index);
  }
  
  /**
   * @return number of days of work assigned to a resource on a particular day
   */
  protected Allocation getAllocationAt(IResourceScheduler scheduler, SingleTask task, SimpleResource resource, DateMidnight day) {
    // Same lookup, but on the resource-nature curve, keeping only entries that match both the task
    // and the resource.
    AllocationCurve curve = scheduler
    .getAllocationCurve(AllocationNature.RESOURCE, 
        new CompositeCurveFilter(BooleanOperator.AND, task, resource) );

    int index = curve.getProfile().getIndexOfStart(day);
    return curve.getValueAt(index);
  }
  
}
