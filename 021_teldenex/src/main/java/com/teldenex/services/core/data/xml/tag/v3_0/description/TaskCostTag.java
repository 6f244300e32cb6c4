/*
 * Reads a task cost. The constructor creates a TaskCost and registers it with the DigesterContext,
 * letting a CoreException escape to the caller, and setType and setValue then fill it.
 */
package com.teldenex.services.core.data.xml.tag.v3_0.description;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.TaskCost;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class TaskCostTag extends XMLTag {

	public final TaskCost cost;

	public TaskCostTag() throws CoreException {
		super();
		this.cost = DomainFactory.createTaskCost();

		DigesterContext.getInstance().objectCreated(cost);
	}

	public void setType(String type) {
		if (cost == null)
			return;

		try {
			// The type must match an IncomeType constant name exactly; otherwise valueOf throws
			// IllegalArgumentException, which is not caught here.
			cost.setType(IncomeType.valueOf(type));
		} catch (CoreException e) {
			// Errors from both setters are reported with an empty message.
			DigesterContext.getInstance().error("", e);
		}
	}

	public void setValue(long val) {
		if (cost == null)
			return;

		try {
			cost.setValue(val);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("", e);
		}
	}

	public TaskCost getCost() {
		return cost;
	}
}
