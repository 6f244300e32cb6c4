/*
 * Reads or writes a task Income as a task-income element with type and value attributes. The
 * no-arg constructor creates the Income through DomainFactory and reports it to DigesterContext,
 * and then setType and setValue fill it in. The Income constructor writes an existing income for
 * output.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.description;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.Income;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

public class TaskIncomeTag extends XMLTag {

	/**
	 * Public and final, and also reachable through getIncome.
	 */
	public final Income income;

	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------
	public TaskIncomeTag() throws CoreException {
		super();
		// Unlike LevelTag or ResourceCostTag, a creation failure is thrown to the caller instead
		// of being reported. So on this path income is never null.
		income = DomainFactory.createIncome();
		DigesterContext.getInstance().objectCreated(income);
	}

	public TaskIncomeTag(Income ic) {
		super();
		this.income = ic;
		this.setTagName("task-income");
		this.setAttribute("type", income.getType());
		this.setAttribute("value", income.getValue());
	}

	// -----------------------------------------------------------------------
	// Methods
	// -----------------------------------------------------------------------
	public void setType(String type) {
		if (income == null)
			return;
		try {
			// Only CoreException is reported here; anything IncomeType.valueOf throws propagates.
			income.setType(IncomeType.valueOf(type));
		} catch (CoreException e) {
			DigesterContext.getInstance().error("", e);
		}
	}

	public void setValue(long val) {
		if (income == null)
			return;
		try {
			income.setValue(val);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("", e);
		}
	}

	public Income getIncome() {
		return income;
	}
}
