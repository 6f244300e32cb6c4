/*
 * Collects figures about one requirement through setters and renders them as an HTML block. The
 * block shows the required profile's name, the max intensity, the quantity needed formatted as a
 * duration, the min quantity, and the compatible resources as links. The text of each skill
 * condition follows under a SKILLS heading. Condition logs are created on demand per condition and
 * shown in HashMap order.
 */
package com.teldenex.services.core.planner.log;

import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.planner.TaskScheduler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RequirementLog extends TextLog
{
	public AbstractRequirement				req;
	private double							maxIntensity;
	private long							quantityNeeded;
	private long							minQuantity;
	private final Map<Condition, ConditionLog>	conditions;
	/**
	 * Stays null until setProfiles is called; getText treats null differently from an empty set.
	 */
	private Set<SimpleResource>				profiles;

	RequirementLog(AbstractRequirement requirement)
	{
		this.req = requirement;
		conditions = new HashMap<Condition, ConditionLog>();
	}

	public void setMinQuantity(long value)
	{
		this.minQuantity = value;
	}

	public void setQuantityNeeded(long value)
	{
		this.quantityNeeded = value;
	}

	public void setProfiles(Set<SimpleResource> set)
	{
		this.profiles = set;
	}

	public ConditionLog getLog(Condition condition)
	{
		if (!conditions.containsKey(condition))
		{
			// Created with available set to false, so each renders under a "Required" heading.
			conditions.put(condition, new ConditionLog(condition, false));
		}
		return conditions.get(condition);
	}

	public void setMaxIntensity(double intensity)
	{
		maxIntensity = intensity;
	}

	String getText(TaskScheduler scheduler)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("\nRequirement '").append(req.getRequiredProfile().getName()).append("'<br>----------------------<br>");
		sb.append("\n<br>Max intensity : ").append(maxIntensity);
		// Only the quantity needed goes through formatDuration; the min quantity is printed as a
		// raw number.
		sb.append("\n<br>Quantity needed : ").append(formatDuration(quantityNeeded));
		sb.append("\n<br>Min Quantity: ").append(minQuantity);
		// Three cases: profiles never set prints "No compatible resources."; an empty set prints
		// the header followed by " no compatible resources"; otherwise each resource is shown as
		// an indented link.
		if (profiles != null)
		{
			sb.append("\n<br>Compatible resources :");
			if (!profiles.isEmpty())
			{
				for (SimpleResource res : profiles)
				{
					sb.append("&nbsp;&nbsp;&nbsp;&nbsp;").append(getLink(res, res.getName()));
				}
			}
			else
			{
				sb.append(" no compatible resources");
			}
		}
		else
		{
			sb.append("\n<br>No compatible resources.");
		}
		sb.append("\n<p/>SKILLS");
		for (ConditionLog log : conditions.values())
		{
			sb.append(log.getText(scheduler));
		}
		return sb.toString();
	}
}
