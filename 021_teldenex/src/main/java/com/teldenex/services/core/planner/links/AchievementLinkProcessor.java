/*
 * Adjusts planner links whose source task has a non-null achievement rate, and passes other links'
 * progress and lag through unchanged. The link's progress is reduced by the achievement rate. Its
 * lag is reduced by the time already elapsed between the source task's curve start or end date and
 * the scheduling start date. Both results are then scaled by the share of the destination single
 * task that remains to be done. Each source task's progress duration curve is cached in a map
 * until clear() empties it.
 */
package com.teldenex.services.core.planner.links;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.biz.util.Rate;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class AchievementLinkProcessor extends LinkProcessor
{
	/**
	 * Filled lazily by getTaskDurationCurve, so each source task's curve is computed at most once
	 * between calls to clear().
	 */
	private final Map<Task, AllocationCurve>	durationCurves	= new HashMap<Task, AllocationCurve>();

	public AchievementLinkProcessor()
	{
		super();
	}

	private boolean isAchievement(TaskConstraintLink link)
	{
		return !link.getSourceTask().getAchievement().isNull();
	}

	@Override
	double processRate(TaskConstraintLink link)
	{
		if (!isAchievement(link))
		{
			return link.getProgress();
		}

		// if SimpleTask is achieved
		Rate rate = link.getSourceTask().getAchievement();
		double progressRate = link.getProgress();
		// Example: progress 0.6 with achievement 0.25 gives 0.35, while achievement 0.8 clamps to
		// 0.0 instead of going negative.
		final double res = Math.max(0.0, progressRate - rate.getValue());

		if (res != progressRate)
		{
			logger.info("Link '" + link + "' weight updated from " + progressRate * 100.0 + "% to" + res * 100.0 + "%");
			progressRate = res;
		}

		// set compliments of progress rate to existing progress rate
		Task task = link.getDestTask();
		if (task instanceof SingleTask)
		{
			SingleTaskProgress progress = ((SingleTask) task).getValidProgress();
			if (progress != null)
			{
				// Keeps only the remaining share: a destination that is 40% done turns 0.35 into
				// 0.35 × 0.6 = 0.21.
				progressRate *= (1 - progress.getProgressRate());
			}
		}

		return progressRate;
	}

	@Override
	Duration processWeight(TaskConstraintLink link, DateTime schedulingStartDate)
	{
		if (!isAchievement(link))
		{
			return link.getLag();
		}

		// With an achievement but no lag, the result stays null and no curve is looked up.
		if (link.getLag() == null)
		{
			return null;
		}

		// if SimpleTask is achieved
		long weight = link.getLag().getMillis();
		DateTime fromDate = null;

		AllocationCurve curve = getTaskDurationCurve(link.getSourceTask());
		// Start-based types measure from the curve's start and end-based types from its end; any
		// other type leaves fromDate null, so the lag is returned unreduced.
		switch (link.getPrecedenceType())
		{
		case START_TO_START:
		case START_TO_END:
			fromDate = curve.getStartDate();
			break;
		case END_TO_START:
		case END_TO_END:
			fromDate = curve.getEndDate();
			break;
		}

		// mmm que mettre dans le reste si pas de planned dans la courbe ??
		DateTime toDate = schedulingStartDate;

		// Elapsed time is subtracted only when the scheduling start is on or after fromDate;
		// otherwise the lag is returned whole, without progress scaling.
		if (fromDate != null && !toDate.isBefore(fromDate))
		{
			Duration duration = new Duration(fromDate, toDate);
			// Example: a 10-day lag with 4 days elapsed becomes 6 days, and with 12 days elapsed
			// it becomes 0.
			final long res = Math.max(0L, weight - duration.getMillis());

			if (res != weight)
			{
				logger.info("Link '" + link + "' weight updated from " + (weight / TimeUnit.DAY.length()) + "d to"
						+ (res / TimeUnit.DAY.length()) + "d");
				weight = res;
			}
			Task task = link.getDestTask();
			if (task instanceof SingleTask)
			{
				SingleTaskProgress progress = ((SingleTask) task).getValidProgress();
				if (progress != null)
				{
					// The compound assignment multiplies as a double and truncates back to whole
					// milliseconds.
					weight *= (1 - progress.getProgressRate());
				}
			}
			return new Duration(weight);

		}
		return new Duration(weight);
	}

	private AllocationCurve getTaskDurationCurve(Task task)
	{
		// The containsKey check also caches a null curve, so the task is not asked again.
		if (!durationCurves.containsKey(task))
		{
			durationCurves.put(task, task.getProgressDurationCurve());
		}
		return durationCurves.get(task);
	}

	@Override public void clear()
	{
		durationCurves.clear();
	}
}
