/*
 * Builds the HTML log for one resource in three collapsible sections. DESC holds the contract
 * dates, effectiveness and skills. IN holds the capacity curve. OUT holds the process intervals
 * and the allocation curve. Skill condition logs are created on demand; other values are stored
 * through setters before getText is called. Unlike the capacity curve, the allocation curve is not
 * stored but fetched from the scheduler when the text is built.
 */
package com.teldenex.services.core.planner.log;

import com.teldenex.commons.curve.CapacityCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.filter.allocation.CompositeCurveFilter;
import com.teldenex.services.core.planner.ResourceScheduler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceLog extends TextLog
{
	ResourceLog(SimpleResource resource)
	{
		this.resource = resource;
		this.skills = new HashMap<Condition, ConditionLog>();
	}

	private final SimpleResource				resource;
	private double								effectiveness;
	private CapacityCurve						capacityCurve;
	private final Map<Condition, ConditionLog>	skills;
	private List<IInterval>					processData;

	public ConditionLog getSkillLog(Condition skill)
	{
		if (!skills.containsKey(skill))
		{
			// Created with available set to true, so skills render under an "Available" heading.
			skills.put(skill, new ConditionLog(skill, true));
		}
		return skills.get(skill);
	}

	public void setCapacityCurve(CapacityCurve cc)
	{
		this.capacityCurve = cc;
	}

	public void setEffectiveness(double value)
	{
		this.effectiveness = value;
	}

	public void setProcessData(List<IInterval> l)
	{
		this.processData = l;
	}

	String getText(ResourceScheduler scheduler)
	{
		// The div ids derive from the resource id, which keeps them distinct per resource on a
		// shared page; the show/hide links toggle these divs, and each starts with the class
		// 'hidden'.
		String divDesc = resource.getId() + "-desc";
		String divIn = resource.getId() + "-input";
		String divOut = resource.getId() + "-output";
		StringBuilder sb = new StringBuilder();
		sb.append("<br><br><a name='" + getAnchor(resource) + "'>Resource '" + resource.getName() + "' log</a> ");
		sb.append(getShowHideLink("DESC", divDesc) + " ");
		sb.append(getShowHideLink("IN", divIn) + " ");
		sb.append(getShowHideLink("OUT", divOut));
		sb.append("<br>=========================================<br>");
		sb.append("\n<div class='hidden' id='" + divDesc + "'>");
		// Each contract date is printed only when set.
		if (resource.getContractStartDate() != null)
		{
			sb.append("<br>Contract start : ").append(format(resource.getContractStartDate()));
		}
		if (resource.getContractEndDate() != null)
		{
			sb.append("<br>Contract end : ").append(format(resource.getContractEndDate()));
		}
		sb.append("<br>Effectiveness : ").append(effectiveness);

		sb.append("<p/>Skills : <br>------------------------<br>");
		for (ConditionLog log : skills.values())
		{
			sb.append(log.getText(scheduler));
		}
		sb.append("\n</div>\n<div class='hidden' id='" + divIn + "'>");

		sb.append("<p/>Capacity Curve : <br>------------------------<br>");
		sb.append(format(capacityCurve));
		sb.append("\n</div>\n<div class='hidden' id='" + divOut + "'>");
		// When no process data was set, the whole section including its header is skipped.
		if (processData != null)
		{
			sb.append("<p/>Process Data [").append(processData.size()).append("]: <br>------------------------<br>");
			for (IInterval data : processData)
			{
				sb.append("\n<br>from ").append(data.getBegin()).append(" to ")
						.append(data.getEnd()).append("  ||| C  : ")
						.append(data.getCapacity()).append(", coeff : ")
						.append(data.getPositionCoefficient());
			}
		}

		sb.append("<p/>Allocation Curve : <br>------------------------<br>");
		// Fetched at render time through a filter on this resource; the cast requires the
		// scheduler to return a SimpleCurve for this filter.
		sb.append(format((SimpleCurve) scheduler
				.getAllocationCurve(AllocationNature.RESOURCE, new CompositeCurveFilter(
						resource))));

		sb.append("\n</div>");

		return sb.toString();
	}
}
