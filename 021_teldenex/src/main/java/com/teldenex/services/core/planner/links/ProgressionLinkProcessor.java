/*
 * Rewrites start-to-start and end-to-start links from the progress of their tasks. Start-to-end
 * and end-to-end links keep their progress and lag. Once the destination task has started, these
 * links no longer hold it back: the rate drops to zero for non-negative progress and the lag to
 * zero, except for milestones. Otherwise the rate is rescaled to the part of the source task still
 * left.
 */
package com.teldenex.services.core.planner.links;

import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.biz.util.Rate;

import org.apache.commons.math.util.MathUtils;
import org.joda.time.DateTime;
import org.joda.time.Duration;

/**
 * Class that modify links when the predecessor is under progression.
 * Utilisation of this class can be compare to
 * setting a stayed constraint on successor on null lag when his predecessor is under progression.
 * 
 */
public class ProgressionLinkProcessor extends LinkProcessor
{

	public ProgressionLinkProcessor()
	{
		super();
	}

	@Override
	double processRate(TaskConstraintLink link)
	{
		switch (link.getPrecedenceType())
		{
		case START_TO_START:
		case END_TO_START:
		{
			if (link.getDestTask().getProgressRate().getValue() > 0.0)
			{
				// Math.min with 0.0 yields 0 for any non-negative link progress, so a started
				// destination no longer waits on its source.
				return Math.min(0.0, link.getProgress());
			}

			Rate r = link.getSourceTask().getProgressRate();
			if (r.isNaN())
			{
				// An undefined source progress rate gives a zero rate rather than propagating NaN.
				return 0.0;
			}
			if (r.getValue() > 0.0)
			{
				double value = Math.max(link.getProgress() - r.getValue(), 0.0);
				// Checked before the division so that a complete source never divides by 1 − 1 =
				// 0.
				if (r.getValue() >= 1.0)
				{
					return 0.0;
				}
				// Example: link progress 0.5 with the source at 0.2 gives (0.5 − 0.2) / 0.8 =
				// 0.375, which is rounded to four decimals.
				value /= (1 - r.getValue());

				return MathUtils.round(value, 4);
			}

			return link.getProgress();
		}
		case START_TO_END:
		case END_TO_END:
		{
			return link.getProgress();
		}
		}

		return link.getProgress();
	}

	@Override
	Duration processWeight(TaskConstraintLink link, DateTime schedulingStartDate)
	{
		switch (link.getPrecedenceType())
		{
		case START_TO_START:
		case END_TO_START:
		{
			if (link.getDestTask() instanceof Milestone)
			{
				return link.getLag();
			}
			if (link.getDestTask().getProgressRate().getValue() > 0.0)
			{
				return new Duration(0);
			}

			return link.getLag();
		}
		case START_TO_END:
		case END_TO_END:
		{
			return link.getLag();
		}
		}

		return link.getLag();
	}
}
