package com.teldenex.processes.gate.timeprocessing;

/**
 * TimeProcessing contient les differets temps de calculs de la résolution.
 *
 */
public class TimeProcessing {
	
	/**
	 * Time in millisecond at begining, when all is allocated.
	 */
	private long sendingStart = 0;
	
	/**
	 * Time in millisecond at the end, when all is allocated.
	 */
	private long sendingEnd = 0;

	/**
	 * Time in second at the end, when all is allocated.
	 */
	private double sendingTime = 0;
	
	
	/**
	 * Time in millisecond at begining.
	 */
	private long schedulingStart = 0;
	
	/**
	 * Time in millisecond at the end.
	 */
	private long schedulingEnd = 0;
	
	/**
	 * Time in second.
	 */
	private double schedulingTime = 0;
	
	/**
	 * Time in millisecond at begining.
	 */
	private long marginStart = 0;
	
	/**
	 * Time in millisecond at the end.
	 */
	private long marginEnd = 0;

	/**
	 * Time in second.
	 */
	private double marginTime = 0;
	
	/**
	 * Time in millisecond at begining.
	 */
	private long perfectSchedulerStart = 0;
	
	/**
	 * Time in millisecond at the end.
	 */
	private long perfectSchedulerEnd = 0;
	
	/**
	 * Time in second.
	 */
	private double perfectSchedulerTime = 0;
	
	/**
	 * Time in millisecond at begining.
	 */
	private long taskStart = 0;
	
	/**
	 * Time in millisecond at the end.
	 */
	private long taskEnd = 0;
	
	/**
	 * Time in second.
	 */
	private double taskTime = 0;
	
	
	/**
	 * Time in millisecond at begining.
	 */
	private long profileStart = 0;
	
	/**
	 * Time in millisecond at the end.
	 */
	private long profileEnd = 0;
	
	/**
	 * Time in second.
	 */
	private double profileTime = 0;
	
	/**
	 * Time in millisecond at begining.
	 */
	private long coefficientStart = 0;
	
	/**
	 * Time in millisecond at the end.
	 */
	private long coefficientEnd = 0;
	
	/**
	 * Time in second.
	 */
	private double coefficientTime = 0;
	
	/**
	 * Time in millisecond at begining.
	 */
	private long globalStart = 0;
	
	/**
	 * Time in millisecond at the end.
	 */
	private long globalEnd = 0;
	
	/**
	 * Time in second.
	 */
	private double globalTime = 0;
	
	/**
	 * Constructeur.
	 */
	public TimeProcessing() {
		// Every field starts at 0, so a getter returns 0.0 until the matching end setter has run.
		super();
	}
	
	/**
	 * Méthode appelé au début du processus.
	 * @param timeBeginProcess (long).
	 */
	public void setGlobalStart(final long timeBeginProcess) {
		this.globalStart = timeBeginProcess;
	}
	/**
	 * Méthode appelé à la fin du processus.
	 * @param timeEndProcess (long).
	 */
	public void setGlobalEnd(final long timeEndProcess) {
		this.globalEnd = timeEndProcess;
		// globalTime is derived only when the end is set, from whatever start is stored then.
		// Calling setGlobalStart afterwards does not refresh it.
		this.globalTime = calculateTime(this.globalStart, this.globalEnd);
	}
	
	/**
	 * Calcul un temps en seconde.
	 * @param start (long).
	 * @param end (long).
	 * @return double.
	 */
	private double calculateTime(final long start, final long end) {
		// Converts a millisecond interval to seconds, for example start 1500 and end 4250 give
		// 2.75. An end before its start gives 0.0, never a negative duration.
		double result = 0.0;
		if (end >= start) {
			// A start that was never set stays 0, so an end given alone yields the whole end value
			// in seconds, for example end 5000 gives 5.0.
			result = (double)(end - start) / 1000.0;
		} else {
			result = 0.0;
		}
		return result;
	}
	
	/**
	 * Retourne le temps ecoulé durant la totalité du processus, en seconde.
	 * @return double.
	 */
	public double getGlobalTime() {
		// The field is assigned only in setGlobalEnd.
		return this.globalTime;
	}
	
	/**
	 * Retourne le temps ecoulé durant le calcul de la création des profiles, en seconde.
	 * @return double.
	 */
	public double getProfileTime() {
			return this.profileTime;
	}

	/**
	 * Method au debut de la création des profiles.
	 * @param profileStart .
	 */
	public void setProfileStart(final long profileStart) {
		this.profileStart = profileStart;
	}

	/**
	 * Method à la fin de la création des profiles.
	 * @param profileEnd .
	 */
	public void setProfileEnd(final long profileEnd) {
		this.profileEnd = profileEnd;
		// Each phase follows the same rule: its time in seconds is fixed at the moment the end is
		// set, so start must be set first.
		this.profileTime = calculateTime(this.profileStart, this.profileEnd);
	}
	
	/**
	 * Retourne le temps ecoulé durant le calcul des contraintes, en seconde.
	 * @return double.
	 */
	public double getTaskTime() {
		return this.taskTime;
	}

	/**
	 * Method au debut du calcul des contraintes.
	 * @param taskStart .
	 */
	public void setTaskStart(final long taskStart) {
		this.taskStart = taskStart;
	}

	/**
	 * Method à la fin du calcul des contraintes.
	 * @param taskEnd .
	 */
	public void setTaskEnd(final long taskEnd) {
		this.taskEnd = taskEnd;
		this.taskTime = calculateTime(this.taskStart, this.taskEnd);
	}
	
	/**
	 * Retourne le temps ecoulé pour la méthode Margin, en seconde.
	 * @return double.
	 */
	public double getMarginTime() {
		return this.marginTime;
	}

	/**
	 * Method au debut du calcul Margin.
	 * @param marginStart .
	 */
	public void setMarginStart(final long marginStart) {
		this.marginStart = marginStart;
	}
	
	/**
	 * Method à la fin du calcul Margin.
	 * @param marginEnd .
	 */
	public void setMarginEnd(final long marginEnd) {
		this.marginEnd = marginEnd;
		this.marginTime = calculateTime(this.marginStart, this.marginEnd);
	}
	
	/**
	 * Method pour indiquer le temps de départ du PerfectScheduler.
	 * @param start (long).
	 */
	public void setPerfectSchedulerStart(final long start) {
		this.perfectSchedulerStart = start;
	}
	
	/**
	 * Method à la fin du calcul, pour indiquer la fin du processus.
	 * @param end (long).
	 */
	public void setPerfectSchedulerEnd(final long end) {
		this.perfectSchedulerEnd = end;
		// The start used is the one from setPerfectSchedulerStart. The result is read through
		// getPerfectSchedulerTime.
		this.perfectSchedulerTime = calculateTime(this.perfectSchedulerStart, this.perfectSchedulerEnd);
	}
	
	/** 
	 * Retourne le temps ecoulé pour le schedulerPlanner, en seconde.
	 * @return double. 
	 */
	public double getSchedulingTime() {
		return this.schedulingTime;
	}

	/**
	 * Method au debut du schedulerPlanner.
	 * @param schedulingStart .
	 */
	public void setSchedulingStart(final long schedulingStart) {
		this.schedulingStart = schedulingStart;
	}

	/**
	 * Method à la fin du schedulerPlanner.
	 * @param schedulingEnd .
	 */
	public void setSchedulingEnd(final long schedulingEnd) {
		this.schedulingEnd = schedulingEnd;
		this.schedulingTime = calculateTime(this.schedulingStart, this.schedulingEnd);
	}


	/**
	 * Retourne le temps ecoulé pour l'envoie des informations au client, en seconde.
	 * @return double.
	 */
	public double getSendingTime() {
		return this.sendingTime;
	}

	/**
	 * Method au debut de l'envoie des informations au client.
	 * @param sendingStart .
	 */
	public void setSendingStart(final long sendingStart) {
		this.sendingStart = sendingStart;
	}

	/**
	 * Method à la fin de l'envoie des informations au client.
	 * @param sendingEnd .
	 */
	public void setSendingEnd(final long sendingEnd) {
		this.sendingEnd = sendingEnd;
		this.sendingTime = calculateTime(this.sendingStart, this.sendingEnd);
	}

	/** 
	 * getCoefficientStart().
	 * @return long. 
	 */
	public long getCoefficientStart() {
		// The coefficient phase is the only one that exposes its raw start and end in milliseconds
		// as well as its derived seconds.
		return this.coefficientStart;
	}

	/**
	 * setCoefficientStart.
	 * @param coefficientStart .
	 */
	public void setCoefficientStart(final long coefficientStart) {
		this.coefficientStart = coefficientStart;
	}

	/**
	 *  getCoefficientEnd().
	 * @return long .
	 */
	public long getCoefficientEnd() {
		return this.coefficientEnd;
	}

	/**
	 * setCoefficientEnd(long coefficientEnd).
	 * @param coefficientEnd .
	 */
	public void setCoefficientEnd(final long coefficientEnd) {
		this.coefficientEnd = coefficientEnd;
		// Setting coefficientStart after this call leaves coefficientTime unchanged.
		this.coefficientTime = calculateTime(this.coefficientStart, this.coefficientEnd);
	}

	/** 
	 * getCoefficientTime().
	 * @return double. 
	 */
	public double getCoefficientTime() {
		return this.coefficientTime;
	}
	
	/**
	 * getPerfectSchedulerTime().
	 * @return double
	 */
	public double getPerfectSchedulerTime() {
		return this.perfectSchedulerTime;
	}


}
