/*
 * Writes a task's income as a task-income element carrying its type and value as attributes, with
 * no children.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.Income;

public class TaskIncomeTag extends XMLTag {
	public TaskIncomeTag(Income income) {
		super();
		
		setTagName("task-income");
		
		setAttribute("type", income.getType());
		setAttribute("value", income.getValue());
	}
}
