/*
 * Tracks the progress of one repetition window, from start to end, belonging to a
 * SeveralRepetition. addQty accumulates done quantities per profile and per allocation start date.
 * updateComplete compares them with the goal load that SeveralRepetition holds for posRepetition,
 * and restoreValue resets the counts for a new attempt. terminate drops the maps and the schedule;
 * after that, only restoreValue rebuilds the maps.
 */
package com.teldenex.processes.task.repetition;

import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.set.client.SetIntervalClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RepetitionSummary 
{
	private Map<Long, Double> mapAssignment = null;
	private SeveralRepetition severalRepetition = null;
	/**
	 * Index into SeveralRepetition's load and intensity lists; it stays 0 until setPosRepetition
	 * is called, so goals read before then are those of repetition 0.
	 */
	private int posRepetition = 0;
	private long start = 0;
	private long end = 0;
	private boolean completed = false;
	private Map<IProfile, Double> mapQtyDone = null;
	private double totalLoadDone = 0;
	private SetIntervalClient schedule = null;
	

	public RepetitionSummary(long start, long end, SeveralRepetition severalRepetition)
	{
		this.severalRepetition = severalRepetition;
		this.start = start;
		this.end = end;
		mapQtyDone = new HashMap<IProfile, Double>();
		mapAssignment = new HashMap<Long, Double>();
	}
	
	/**
	 * Permet d'enlever les liens avant.  Equivalent du destructeur dans CPP.
	 *
	 */
	public void terminate() 
	{
		if(mapQtyDone != null) mapQtyDone.clear();
		mapQtyDone = null;
		if(schedule != null) schedule.terminate();
		schedule = null;
		if(mapAssignment != null) mapAssignment.clear();
		mapAssignment = null;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public long getStart() {
		return start;
	}
	
	public long getEnd() {
		return end;
	}

	public void updateComplete(double qtyDrop) 
	{
		if(mapQtyDone != null)
		{
			Map<IProfile, Double> mapGoalLoad = null;
			mapGoalLoad = severalRepetition.getMapLoad(posRepetition);
			if(mapGoalLoad != null)
			{
				Set<IProfile> listKey = null;
				listKey = mapGoalLoad.keySet();
				Double qtyDone = null;
				// A goal profile with nothing done makes completed false and ends the check, as
				// does one whose goal minus done exceeds qtyDrop. For example, goal 10, done 8 and
				// qtyDrop 2 give 2 <= 2 and pass, while done 7 fails. An empty goal map leaves
				// completed unchanged.
				for(IProfile key : listKey)
				{
					qtyDone = mapQtyDone.get(key);
					if(qtyDone == null)
					{
						completed = false;
						return;
					}
					else if(!(mapGoalLoad.get(key) - qtyDone <= qtyDrop))
					{
						completed = false;
						return;
					}
					completed = true;
				}
			}
			else completed = false;
		}
	}
	
	public void addQty(double qty, IntervalAssignment intervalAssignment, IProfile idProfileNecessary)
	{
		Double qtyDone = null;
		double newValue = 0;
		// Remove-then-put adds qty to the profile's running total, starting from qty when the
		// profile is new; totalLoadDone sums over all profiles.
		qtyDone = mapQtyDone.remove(idProfileNecessary);
		if(qtyDone != null) newValue = qtyDone + qty;
		else newValue = qty;			
		mapQtyDone.put(idProfileNecessary, newValue);
		totalLoadDone += qty;
		updateAssignment(intervalAssignment);
	}

	private void updateAssignment(IntervalAssignment intervalAssignment) 
	{
		if(mapAssignment != null && intervalAssignment != null)
		{
			long key = 0;
			Double qty = null;
			key = intervalAssignment.getAllocateStartDate();
			qty = mapAssignment.get(key);
			// Assignments sharing an allocation start date add up under that key, using each
			// assignment's own quantity: 3 and 4 at the same start give 7.
			if(qty != null)	mapAssignment.put(key, qty + intervalAssignment.getQuantity());
			else mapAssignment.put(key, intervalAssignment.getQuantity());
		}		
	}

	public Double getDoneQty(IProfile id) 
	{
		Double result = null;
		result = mapQtyDone.get(id);
		
		return result;
	}

	public void restoreValue() 
	{
		// Clears the counts and the completed flag but keeps start, end, posRepetition and
		// schedule; recreates the maps if terminate had dropped them.
		completed = false;
		if(mapQtyDone != null) mapQtyDone.clear();
		else mapQtyDone = new HashMap<IProfile, Double>();
		if(mapAssignment != null) mapAssignment.clear();
		else mapAssignment = new HashMap<Long, Double>();
		totalLoadDone = 0;
	}
	
	public Map<IProfile, Double> getMapGoalLoad()
	{
		Map<IProfile, Double> map = null;
		if(severalRepetition != null) map = severalRepetition.getMapLoad(posRepetition);
		
		return map;
	}
	
	public Map<IProfile, Double> getMapIntensity()
	{
		Map<IProfile, Double> map = null;
		if(severalRepetition != null) map = severalRepetition.getMapIntensity(posRepetition);
		
		return map;
	}
	
	public int getPosRepetition() 
	{
		return posRepetition;
	}

	public void setPosRepetition(int posRepetition) 
	{
		this.posRepetition = posRepetition;
	}
	
	public Map<IProfile, Double> getMapQtyDone()
	{
		return mapQtyDone;
	}

	public SetIntervalClient getSchedule() 
	{
		return schedule;
	}

	public void setSchedule(SetIntervalClient schedule) 
	{
		this.schedule = schedule;
	}

	public double getTotalLoadDone() {
		return totalLoadDone;
	}

	public void setTotalLoadDone(double totalLoad) {
		this.totalLoadDone = totalLoad;
	}

	public double getQtyDoneOnInterval(long key) 
	{
		double result = 0;
		Double qty = null;
		qty = mapAssignment.get(key);
		// A start date with no recorded assignment reports 0 rather than null.
		if(qty == null) result = 0;
		else result = qty;
				
		return result;
	}

	


}
