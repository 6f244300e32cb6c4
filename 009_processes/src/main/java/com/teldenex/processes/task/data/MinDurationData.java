package com.teldenex.processes.task.data;

/**
 * Plain holder for minimum-duration constraints; every value defaults to 0 and setters store
 * without checks.
 */
public class MinDurationData {
	
	/*
	 *  Contraintes externes injectables 
	 *  
	 *  - valeur fixé à priori
	 *  - contrainte due au concept de respect du schedule
	 *    (perte de durée de continuité des tâches suite à la non allocation d'instant T de chaque tâche)
	 *  - contrainte due à la non linearité de la consomation du surface dans le temps
	 *    et notamment le fait qu'il existe une périodicité journalière
	 *  - une contrainte par l'interval de schedule.
	 */

	private long clientMinDuration = 0;

	private long adjustedMinDurationSchedule = 0;
	
	private long adjustedMinDurationNoSchedule = 0;

	/**
	 * Defaults to 0 here; CalendarDataTaskValidated sets it to Long.MAX_VALUE.
	 */
	private long maxDurationByScheduleInterval = 0;

	public long getClientMinDuration() {
		return clientMinDuration;
	}
	
	public void setClientMinDuration(long clientMinDuration) {
		this.clientMinDuration = clientMinDuration;

	}

	public long getAdjustedMinDurationSchedule() {
		return adjustedMinDurationSchedule;
	}
	
	
	public void setAdjustedMinDurationSchedule(long adjustedMinDuration) {
		this.adjustedMinDurationSchedule = adjustedMinDuration;
	}
	
	public long getMaxDurationByScheduleInterval() {
		return maxDurationByScheduleInterval;
	}


	public void setMaxDurationByScheduleInterval( long maxDurationByScheduleInterval) {
		this.maxDurationByScheduleInterval =maxDurationByScheduleInterval;
	}

	public long getAdjustedMinDurationNoSchedule() {
		return adjustedMinDurationNoSchedule;
	}

	public void setAdjustedMinDurationNoSchedule(long adjustedMinDurationNoSchedule) {
		this.adjustedMinDurationNoSchedule = adjustedMinDurationNoSchedule;
	}

	

}
