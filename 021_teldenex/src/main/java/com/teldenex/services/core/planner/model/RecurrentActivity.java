/*
 * Expands a recurrent task's pattern into occurrences for scheduling. getOccurrences builds the
 * pattern, feeds it the session's recorded progress, stores the resulting pattern data and pairs
 * each interval with its load, clipped to the scheduling interval. The stored data then drives
 * occurrence count, total duration and load limit, so those overrides rely on getOccurrences
 * having run first.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.range.Range;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.ITaskScheduler;
import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.biz.recurrent.PatternData;
import com.teldenex.biz.recurrent.PatternOccurrence;
import com.teldenex.biz.recurrent.RecurrentPattern;
import com.teldenex.services.core.recurrent.RecurrentPatternFactory;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Activity linked to one Recurrent Task
 * 
 */
class RecurrentActivity extends Activity
	{
	private PatternData patternData;

	RecurrentActivity(RecurrentTask rt, SchedulingModel model)
		{
		super(rt, model);
		}

	@Override
	protected int getMaxOccurrences()
		 {
			return patternData.getCount();
		 }

	 @Override
	 protected Duration getDuration(UniqueTask ut)
		{
			// Total duration scales the base duration by the occurrence count, e.g. 2 hours and 5
			// occurrences give 10 hours.
			return new Duration(super.getDuration(ut).getMillis() * getMaxOccurrences());

		}

	 @Override
	 protected List<OccurrenceData> getOccurrences(UniqueTask ut, ITaskScheduler sched)
		{
			return getOccurrencesV3((RecurrentTask) ut, sched, sched.getSchedulingInterval());
		}
	 
	 	
	private List<OccurrenceData> getOccurrencesV3(RecurrentTask rtask, ITaskScheduler sched, Interval interval)
		{
			RecurrentPattern rp = RecurrentPatternFactory.createRecurrentPattern(rtask, sched.isTimeLine());
			
			List<PatternOccurrence> progs = getProgressions(sched, rtask);

			patternData = rp.getPatternData(interval, progs);
			
			List<OccurrenceData> result = new ArrayList<OccurrenceData>(patternData.size());	

			for(int i = 0; i < patternData.size(); i++)
			{
				// Intervals and loads of the pattern data are paired by index.
				result.add(new OccurrenceData(	patternData.getIntervals().get(i), patternData.getLoads().get(i)));
			}
			
			// Restrict recurrent pattern to scheduling interval
			if (result.isEmpty() == false)
			{
				// Only the first start and last end are clipped, so an occurrence beginning before
				// the interval starts at the interval start; inner occurrences are untouched.
				result.get(0).start = ToolKit.max(result.get(0).start, interval.getStart());
				Ensemble.getLast(result).end = ToolKit.min(Ensemble.getLast(result).end, interval.getEnd());
			}
			
			return result;
			}

	private List<PatternOccurrence> getProgressions(ITaskScheduler sched, RecurrentTask t)
	    {
	    // Without a session, the pattern receives no recorded progress.
	    if(sched.getSession() == null)
		return new ArrayList<PatternOccurrence>(0);
	    List<PatternOccurrence> list = new ArrayList<PatternOccurrence>();
	    for (SimpleProgress sp : sched.getSession().getProgress(t))
		list.add(new PatternOccurrence(sp.getInterval(), sp.getProgress()));
	    return list;
	    }

	 @Override
	 protected TypeTask getType()
		{
		return TypeTask.REPETITIVE;
		}
	 

	@Override
	protected Duration getLoadLimit(UniqueTask ut)
		{
		return patternData.getLoadLimit();
		}

	@Override
	protected Duration getRepetitionMinDuration(UniqueTask ut)
		{
		RecurrentTask rt = (RecurrentTask) ut;
		return rt.getDuration();
		}

	@Override
	protected Duration getMinLength()
		{
		RecurrentTask rt = (RecurrentTask)task;
		int nb = RecurrentPatternFactory.createRecurrentPattern(rt).getOccurrenceCount();
		Range<Long> range = rt.getPeriod().getLengthRange();
		// Upper bound of the period length range times the occurrence count, e.g. 3600000 and 4
		// occurrences give 14400000 ms.
		return new Duration(range.to().longValue() * (long) nb);
		}

	}
