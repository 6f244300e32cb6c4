/*
 * Static helpers that cut Joda dates down to the start of their day, then apply the same step to
 * intervals, lists and maps; a null argument gives null back. For example, a DateTime at 14:30
 * becomes 00:00 of that same day.
 */
package com.teldenex.rcp.simulations.model.util.date;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public abstract class DateTransformer {

	public static DateTime toDate(DateTime date){		
		if (date==null){
			return null;
		}else{
			return date.toLocalDate().toDateTimeAtStartOfDay();
		}
	}
	
	
	public static Interval toInterval(Interval interval){		
		if (interval==null){
			return null;
		}else{
			return new Interval(toDate(interval.getStart()), toDate(interval.getEnd()));
		}
	}
	
	
	public static List<Interval> toIntervals(List<Interval> intervals){		
		if (intervals==null){
			return null;
		}else{
			List<Interval> transferIntervals = new LinkedList<>();
			for (Interval i : intervals){
				transferIntervals.add(toInterval(i));
			}
			return transferIntervals;
		}
	}
	

	/**
	 * Keys are truncated and values kept as they are; keys that truncate to the same interval
	 * collide, so only one of their values survives.
	 */
	public static Map<Interval, String> toIntervals(Map<Interval, String> intervals){		
		if (intervals==null){
			return null;
		}else{
			Map<Interval, String> transferIntervals = new HashMap<>();
			for (Interval i : intervals.keySet()){
				transferIntervals.put(toInterval(i), intervals.get(i));
			}
			return transferIntervals;
		}
	}	
}
