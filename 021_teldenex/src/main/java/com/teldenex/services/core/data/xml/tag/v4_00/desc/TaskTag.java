package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.biz.data.pfd.DataTag;
import com.teldenex.biz.data.pfd.InternalDynFieldValueTag;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.DynamicFieldValuesTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldManager;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;

import com.teldenex.services.core.reference.ReferenceSource;
import java.util.Map;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * Task tag
 */
abstract public class TaskTag extends XMLTag {

	/**
	 * task
	 */
	protected Task task;

	/**
	 * The id attribute is ignored.
	 * @param id not null
	 */
	public void setId(final String id) {
	}

	/**
	 * @param name not null
	 */
	public void setName(final String name) {
		// Every setter in this class is a no-op while task is null, which happens when a subclass
		// could not create it.
		if (this.task == null) {
			return;
		}
		this.task.setName(name);
	}

	/**
	 * Decode early start date string.
	 * @param date string
	 */
	public void setEarliestStartDate(final String date) {
		if (this.task == null) {
			return;
		}
		try {
			// A date rejected with ValidationException is dropped, and the task keeps its previous
			// value.
			this.task.setEarliestStartDate(DigesterContext.getDataConverter().getTimeConverter().backTo(date));
		} catch (ValidationException e) {
			// ignored
		}
	}

	/**
	 * Decode late end date string.
	 * @param date string
	 */
	public void setLatestEndDate(final String date) {
		if (this.task == null) {
			return;
		}
		try {
			this.task.setLatestEndDate(DigesterContext.getDataConverter().getTimeConverter().backTo(date));
		} catch (ValidationException e) {
			// ignored
		}
	}

	/**
	 * @param name not null
	 */
	public void setDescription(final String name) {
		if (this.task == null) {
			return;
		}
		this.task.setDescription(name);
	}

	/**
	 * @param value true if resource stability must be enabled on this task.
	 */
	public void setResourceStability(final String value) {
		if (this.task == null) {
			return;
		}
		// Boolean.valueOf returns true only for "true", ignoring case. Any other text, including
		// null, gives false.
		this.task.setResourceStability(Boolean.valueOf(value));
	}

	/**
	 * Sets the source attribute
	 * @param source not null
	 */
	public void setSource(final String source) {
		if (this.task == null) {
			return;
		}
		this.task.setSource(source);
	}

	/**
	 * Adds a sub-task to this task.
	 * @param tag a task
	 */
	public void addTask(final TaskTag tag) {
		if (this.task == null) {
			return;
		}
		try {
			// A CoreException or a ValidationException is reported to the context.
			this.task.addChildren(tag.getInnerTask());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while adding child [" + tag.getInnerTask() + "] to task [" + this.task + "]", e);
		} catch (ValidationException e) {
			DigesterContext.getInstance().error(
					"Exception while adding child [" + tag.getInnerTask() + "] to task [" + this.task + "]", e);
		}
	}

	/**
	 * Adds a link to this task.
	 * @param link a task link
	 */
	public void addLink(final TaskLinkTag link) {
		if (this.task == null) {
			return;
		}
		// The link is only recorded with the context here. Resolving its target by id or path is
		// left to the context.
		DigesterContext.getInstance().linkCreated(link, this.task);
	}

	/**
	 * Abstract method implemented in TaskTag subclasses that specify the return type.
	 * @return this tag object encapsulated
	 */
	public abstract Task getInnerTask();

	/**
	 * Sets data content
	 * @param tag dataTag
	 */
	public void setData(final DataTag tag) {
		if (this.task == null) {
			return;
		}
		try {
			// Each entry is written as a dynamic field value. The first CoreException ends the
			// loop, so later entries are not applied.
			Map<String, String> data = tag.getContent();
			for (Map.Entry<String, String> entry : data.entrySet()) {
				DynFieldManager.setFieldValue(this.task, entry.getKey(), entry.getValue());
			}
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	/**
	 * Add a coefficient to the task.
	 * @param tag the coefficient
	 */
	public void addCoefficient(final CoefficientAffectationTag tag) {
		if (this.task == null) {
			return;
		}
		// The cast requires a TaskCoefficient. A null coefficient is skipped.
		TaskCoefficient coeff = (TaskCoefficient) tag.getAffectedCoefficient();
		if (coeff != null) {
			try {
				// Both sides are linked, so the coefficient and the task refer to each other.
				coeff.addTask(this.task);
				this.task.addCoefficient(coeff);
			} catch (CoreException e) {
				DigesterContext.getInstance().error(
						"Exception while adding coefficient [" + coeff + "] to task [" + this.task + "]", e);
			}
		}
	}

	/**
	 * Add a schedule to the task.
	 * @param tag the schedule
	 */
	public void addSchedule(final ScheduleAffectationTag tag) {
		if (this.task == null) {
			return;
		}
		try {
			if (tag.getAffectedSchedule() != null) {
				this.task.addSchedules(tag.getAffectedSchedule());
			} else {
				// no schedule: the task relies on the global default schedule
				logger.warn("BUG [2.0 **1.0.17** --> 2.1]: task linked to supposely global default schedule");
			}
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while adding schedule [" + tag.getAffectedSchedule() + "] to task [" + this.task + "]",
					e);
		}
	}

	/**
	 * Sets income to a task.
	 * @param tag the income
	 */
	public void setTaskIncome(final TaskIncomeTag tag) {
		if (this.task == null) {
			return;
		}
		try {
			// Failures are reported to the context, not thrown, so the task may end up with no
			// income.
			this.task.affectIncome(tag.getIncome());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting income [" + tag.getIncome() + "] to task [" + this.task + "]", e);
		}
	}

	/**
	 * Sets a default cost to a task.
	 * @param tag the cost
	 */
	public void setTaskCost(final TaskCostTag tag) {
		if (this.task == null) {
			return;
		}
		try {
			// Failures are reported to the context, not thrown, so the task may end up with no
			// default cost.
			this.task.affectCost(tag.getCost());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					"Exception while setting cost [" + tag.getCost() + "] to task [" + this.task + "]", e);
		}
	}

	/**
	 * Sets the target end date attribute
	 * @param value string
	 */
	public void setTargetEndDate(final String value) {
		if (this.task == null) {
			return;
		}
		// The target end date goes through the date converter and yields a DateMidnight. Earliest
		// start and latest end use the time converter and yield a DateTime.
		this.task.setTargetEndDate(DigesterContext.getDataConverter().getDateConverter().backTo(value));
	}

	/**
	 * Sets a matching rules map.
	 * @param tag the matching rules map.
	 */
	public void addMatchingRule(final com.teldenex.services.core.data.xml.tag.v3_4.description.TaskMatchingRuleTag tag) {
		if (this.task == null) {
			return;
		}
		// The parameter is the v3_4 TaskMatchingRuleTag, not the one in this package. A null rule
		// is skipped.
		if (tag.getMatchingRule() != null) {
			try {
				this.task.addMatchingRules(tag.getMatchingRule());
			} catch (CoreException e) {
				DigesterContext.getInstance().error(
						"Exception while adding matching rule [" + tag.getMatchingRule() + "] to task [" + this.task
								+ "]", e);
			}
		}
	}

	/**
	 * Sets a reference.
	 * @param tag the reference.
	 */
	public void addReference(final MSProjectReferenceTag tag) {
		if (this.task == null) {
			return;
		}

		// The reference is built with source PFD, the task's runtime class and the tag's reference
		// value.
		Reference reference = ReferenceFactory.createReference(ReferenceSource.PFD, this.task.getClass(), tag.getReference());
		this.task.setReference(reference);
	}

	/**
	 * Sets an internal dynamic field value.
	 * @param tag the tag
	 */
	public void addInternalDynFieldValue(final InternalDynFieldValueTag tag) {
		DynamicFieldValuesTag.addDynamicFieldValuesTag(this.task, tag);
	}

}
