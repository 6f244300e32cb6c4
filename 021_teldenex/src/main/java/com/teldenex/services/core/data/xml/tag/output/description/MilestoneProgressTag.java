/*
 * Writes a milestone's progress as milestone-progress: what TaskProgressTag writes, plus the
 * progress date as date text from the shared date converter.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.data.context.DigesterContext;

public class MilestoneProgressTag extends TaskProgressTag
{

	public MilestoneProgressTag(MilestoneProgress progress)
	{
		super(progress);
		setTagName("milestone-progress");
		setAttribute("date", DigesterContext.getDataConverter().getDateConverter().to(progress.getProgressDate()));
	}

}
