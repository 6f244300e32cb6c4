/*
 * Writes an allocation block as an allocation-block element: the index and quantity from BlockTag,
 * start and end as date-time text, efficiency and quality, and the ids of whichever links are set.
 * For a requirement, the id written is its required profile's id.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.data.context.DigesterContext;

import org.joda.time.DateTime;

public class AllocationBlockTag extends BlockTag
{
	public AllocationBlockTag(AllocationBlock block)
	{
		super(block);
		setTagName("allocation-block");

		// Dates go through the shared time converter, the same one ContextTag uses for
		// creationDate.
		BidiConvertor<DateTime, String> timeConvertor = DigesterContext.getDataConverter().getTimeConverter();
		setAttribute("startDate", timeConvertor.to(block.getStartDate()));
		setAttribute("endDate", timeConvertor.to(block.getEndDate()));
		setAttribute("resourceEfficiency", block.getResourceEfficiency());
		setAttribute("taskQuality", block.getTaskQuality());
		// All four are optional: a resource usage block has no requirement, task allocation or
		// position status.
		if (block.getRequirement() != null)
			setAttribute("requirement", block.getRequirement().getRequiredProfile().getId());
		// The resource and task allocation are written by id, and the position status by its
		// toString text.
		if (block.getResource() != null)
			setAttribute("resource", block.getResource().getId());
		if (block.getTaskAllocation() != null)
			setAttribute("taskAllocation", block.getTaskAllocation().getId());
		if (block.getPositionStatus() != null)
			setAttribute("positionStatus", block.getPositionStatus().toString());
	}
}
