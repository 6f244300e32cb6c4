package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.TaskCost;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Tag <taskCost>
 */
public class TaskCostTag extends XMLTag {

	public final TaskCost cost;

	/**
	 * Default constructor.
	 * @throws CoreException if a problem occurs
	 */
	public TaskCostTag() throws CoreException {
		// The cost is created and registered as soon as the tag is built. A factory CoreException
		// aborts construction instead of being reported.
		this.cost = DomainFactory.createTaskCost();
		DigesterContext.getInstance().objectCreated(this.cost);
	}

	/**
	 * Sets type parameter
	 * @param type parameter, not null
	 */
	public void setType(final String type) {
		if (this.cost == null) {
			return;
		}
		try {
			// An unknown type name throws IllegalArgumentException from valueOf, which the
			// CoreException handler does not catch.
			this.cost.setType(IncomeType.valueOf(type));
		} catch (CoreException e) {
			DigesterContext.getInstance().error("", e);
		}
	}

	/**
	 * Sets the value parameter
	 * @param val the value of the cost not null
	 */
	public void setValue(final long val) {
		if (this.cost == null) {
			return;
		}
		try {
			// A value rejected with CoreException is reported to the context, and parsing carries
			// on.
			this.cost.setValue(val);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("", e);
		}
	}

	/**
	 * @return the cost
	 */
	public TaskCost getCost() {
		return this.cost;
	}

}
