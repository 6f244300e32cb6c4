/*
 * Base for resource output tags: writes the id, source and name attributes, then places each
 * coefficient assignment and each schedule assignment of the resource inside its own wrapper
 * element.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.data.xml.tag.v1_1.CoefficientAffectationTag;
import com.teldenex.services.core.data.xml.tag.v1_1.ScheduleAffectationTag;

public abstract class AbstractResourceTag extends XMLTag
{

	public AbstractResourceTag(final AbstractResource abstractResource)
	{
		super();
		setAttribute("id", abstractResource.getId());
		setAttribute("source", abstractResource.getSource());
		setAttribute("name", abstractResource.getName());
		// The coefficients wrapper is added only when there is at least one coefficient, so a
		// resource without any writes no empty element; schedules follow the same rule below.
		if (!abstractResource.getCoefficients().isEmpty())
		{
			final XMLTag coefficientAssignmentRootTag = new XMLTag("coefficients");
			for (final ResourceCoefficient resourceCoefficient : abstractResource.getCoefficients())
			{
				// Each assignment becomes its own CoefficientAffectationTag, and coefficients are
				// added before schedules, which fixes their order in the output.
				coefficientAssignmentRootTag.addSubTag(new CoefficientAffectationTag(resourceCoefficient));
			}
			addSubTag(coefficientAssignmentRootTag);
		}
		if (!abstractResource.getSchedules().isEmpty())
		{
			final XMLTag scheduleAssignmentRootTag = new XMLTag("schedules");
			for (Schedule schedule : abstractResource.getSchedules())
			{
				scheduleAssignmentRootTag.addSubTag(new ScheduleAffectationTag(schedule));
			}
			addSubTag(scheduleAssignmentRootTag);
		}
	}
}
