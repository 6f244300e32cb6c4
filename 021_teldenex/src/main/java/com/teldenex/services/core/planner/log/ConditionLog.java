/*
 * Renders one skill condition as an HTML fragment: an anchored label from the skill name, then min
 * and max level, skill priority and efficiency. The available flag picks the heading. Resource
 * logs create these with true ("Available") and requirement logs with false ("Required").
 */
package com.teldenex.services.core.planner.log;

import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.planner.TaskScheduler;

public class ConditionLog extends TextLog
{
	ConditionLog(Condition condition, boolean available)
	{
		this.cond = condition;
		this.available = available;
	}

	public Condition		cond;
	private final boolean	available;

	private String getLabel()
	{
		return cond.getSkill().getName();
	}

	String getText(TaskScheduler scheduler)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<br>" + (available ? "Available" : "Required") + " profile '");
		sb.append("<a name='" + getAnchor(cond) + "'>");
		sb.append(getLabel()).append("' </a>");

		sb.append("<br>-----------------------------<br>");
		sb.append("\n<br>Level min : ").append(cond.getMinLevel());
		sb.append("\n<br>Level max : ").append(cond.getMaxLevel());
		sb.append("\n<br>Skill priority : ").append(cond.getSkill().getPriority());
		sb.append("\n<br>Efficiency : ").append(cond.getEfficiency());
		return sb.toString();
	}
}
