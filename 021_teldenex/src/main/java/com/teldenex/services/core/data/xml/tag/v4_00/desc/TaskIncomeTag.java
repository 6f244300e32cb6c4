package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.Income;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Tag <taskIncome>
 */
public class TaskIncomeTag extends XMLTag {

	public final Income income;

	/**
	 * Constructs a new tag. Cf field of Income
	 * @throws CoreException if a problem occurs
	 */
	public TaskIncomeTag() throws CoreException {
		// Factory failures propagate out of the constructor. Only setter failures below are
		// reported to the context.
		this.income = DomainFactory.createIncome();
		DigesterContext.getInstance().objectCreated(this.income);
	}

	/**
	 * Cf field of Income
	 * @param type parameter
	 */
	public void setType(final String type) {
		if (this.income == null) {
			return;
		}
		try {
			// IncomeType.valueOf expects an exact constant name. IllegalArgumentException is not
			// caught here.
			this.income.setType(IncomeType.valueOf(type));
		} catch (CoreException e) {
			DigesterContext.getInstance().error("", e);
		}
	}

	/**
	 * Cf field of Income
	 * @param val parameter
	 */
	public void setValue(final long val) {
		if (this.income == null) {
			return;
		}
		try {
			// A value rejected with CoreException is reported, and parsing carries on.
			this.income.setValue(val);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("", e);
		}
	}

	/**
	 * @return the income
	 */
	public Income getIncome() {
		return this.income;
	}

}
