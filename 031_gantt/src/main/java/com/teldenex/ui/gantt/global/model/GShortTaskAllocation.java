/*
 * Holds a light snapshot of a task allocation for display: planned start and end, a completion
 * rate in percent, an over flag, the simulation and base plan names, and the realized allocation
 * curve. The dates and names are read once in the constructor, while realized start, end and days
 * are recomputed from the curve on each call. getPercentRealizedEnd combines the two to place the
 * point in time that the rate has reached.
 */
package com.teldenex.ui.gantt.global.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation;

import java.text.DecimalFormat;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Gantt light model object of a task allocation
 *
 */
public class GShortTaskAllocation implements IGShortTaskAllocation {

	/**
	 * The start of the task
	 */
	private DateTime start;

	/**
	 * The end of the task
	 */
	private DateTime end;

	/**
	 * The name of the simulation
	 */
	private String simulationName;

	/**
	 * The name of the Plan
	 */
	private String planName;

	/**
	 * The percentage Realized
	 */
	private double rate;

	/**
	 * If this task is just over
	 */
	private boolean isOver;

	/**
	 * The realized allocation curve
	 */
	private AllocationCurve realizedCurve;

	/**
	 * Constructor
	 * @param taskAllocation
	 * @param realizedCurve
	 * @param ratio
	 * @param isOver
	 * @param context
	 */
	public GShortTaskAllocation(TaskAllocation taskAllocation, AllocationCurve realizedCurve,
			double ratio,boolean isOver,Context context) {
		super();
		this.start = taskAllocation.getStartDate();
		this.end = taskAllocation.getEndDate();
		// ratio is stored scaled by 100, so 0.4 becomes 40; getPercentRealizedEnd divides by 100
		// again.
		this.rate = ratio*100;
		this.isOver = isOver;
		this.realizedCurve = realizedCurve;
		// taskAllocation and context must be non-null because both are dereferenced here; planName
		// stays null when the context has no base.
		this.simulationName = context.getName();
		if (context.getBase()!=null) {
			this.planName = context.getBase().getName();
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation#getPercentRealizedEnd()
	 */
	@Override
	public DateTime getPercentRealizedEnd(){
		DateTime s_start;
		DateTime s_end;
		
		// A finished allocation is measured from realized start to realized end; otherwise the
		// span runs from the realized start if there is one, else the planned start, up to the
		// planned end.
		if (isOver) {
			s_start =getRealizedStart();
			s_end = getRealizedEnd();
		}
		else {
		
		if (getRealizedStart()!=null) {
			s_start = getRealizedStart();
			
		}else{
			s_start = getStart();
		}
		s_end = getEnd();	
		}
			
			// Returns start + (end - start) * rate / 100, truncated to whole milliseconds. For
			// example, a 10-day span with rate 40 gives a date 4 days after the start. The result
			// is null when either bound is missing or the end is before the start, and equal
			// bounds return the start.
			if (s_start!=null && s_end!=null && s_end.getMillis()>=s_start.getMillis()) {
				double doubledurationTime;
				doubledurationTime = (double)(s_end.getMillis()-s_start.getMillis())*rate/100;
				doubledurationTime += (double)s_start.getMillis();
				return new DateTime(new Double(doubledurationTime).longValue());
			}
		
		return null;
		
	}
	
	@Override
	public boolean isOver() {
		return isOver;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation#getEnd()
	 */
	@Override
	public DateTime getEnd() {
		return end;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation#getSimulationName()
	 */
	@Override
	public String getSimulationName() {
		return this.simulationName;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation#getPlanName()
	 */
	@Override
	public String getPlanName() {
		return this.planName;
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation#getStart()
	 */
	@Override
	public DateTime getStart() {
		return start;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation#getRate()
	 */
	@Override
	public double getRate() {
		return rate;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation#getRealizedStart()
	 */
	@Override
	public DateTime getRealizedStart() {
		if (realizedCurve!= null) {
			List entries = realizedCurve.getNotNullEntries();
			if (entries!=null && entries.size()>0) {
				// The realized start is the interval start of the first entry from
				// getNotNullEntries, and getRealizedEnd uses the interval end of the last one;
				// both return null when the curve is null or has no entries.
				SimpleCurve.Entry entry = (SimpleCurve.Entry) entries.get(0);
				if (entry!=null) {
					Interval interval = entry.getInterval();
					if (interval!=null) {
						return interval.getStart();
					}
				}
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation#getRealizedEnd()
	 */
	@Override
	public DateTime getRealizedEnd() {
		if (realizedCurve!= null) {
			List entries = realizedCurve.getNotNullEntries();
			if (entries!=null) {
				int size = entries.size();
				if (size>0) {
					SimpleCurve.Entry entry = (SimpleCurve.Entry) entries.get(size-1);
					if (entry!=null) {
						Interval interval = entry.getInterval();
						if (interval!=null) {
							return interval.getEnd();
						}
					}
				}
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.gantt.global.model.interfaces.IGShortTaskAllocation#getRealizedDays()
	 */
	@Override
	public String getRealizedDays() {

		long numberRealizedDays= 0;
		if (realizedCurve!= null) {
			DecimalFormat myFormatter = new DecimalFormat();
			myFormatter.setMaximumFractionDigits(2);
			// The list is cast unchecked, and each entry value is cast to Allocation to read its
			// volume.
			List<SimpleCurve.Entry> entries = (List<SimpleCurve.Entry>) (List) realizedCurve.getNotNullEntries();
			for (SimpleCurve.Entry entry : entries) {
				if (entry!=null && entry.getInterval()!=null && entry.getValue()!=null) {
					long volume = ((Allocation) entry.getValue()).getVolume();
					numberRealizedDays +=  volume;
				}
			}
			if (numberRealizedDays>0) {
				// The summed volume is divided by TimeUnit.DAY.length() and formatted with at most
				// two fraction digits in the default locale; for example, a total of 1.5 day
				// lengths prints as 1.5. A null curve or a total of zero or less gives an empty
				// string.
				return myFormatter.format((double)numberRealizedDays/TimeUnit.DAY.length());
			}
			return "";
		}
		return "";
	}
}
