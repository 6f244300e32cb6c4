package com.teldenex.processes.facade.fictitious;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.profile.IProfile;

import java.util.List;

/**
 * This interface is the external interface to create a fictitious Process in
 * order to fill the capacity of some profiles
 * use this process for some profiles
 * after, call the execution of the planner
 */
public interface IFictitiousProcess {

	/** From a determined level (start with 1), return the quantity to take as capacity */
	double getUsedQtyLevel(int level);

	/** Return the list of criteria where you have to fill the differences */
	List<TypeIndicatorSolution> getListCriteria();

	/** Return the difference for each criteria
	 * (positive number: number of additional needed to comeback to the same level
	 * negative number: number of lost
	 * all criteria are to maximize) */
	long getDeltaCriteria(TypeIndicatorSolution typeIndicatorSolution);

	/** Return the capacityIntervals of the WorkingModel.
	 * Means that the start date and the end date are the only snapshot of the capacity !!
	 * by default, each interval of capacity has a weight equal to 1 (normal)
	 */
	List<IInterval> getCapacityIntervalsModel();

	/** Set the fictitious Profiles (by names) used with the associated quantity */
	void setProfileFictitious(List<String> profileNames, double qty);

	/** Change the capacity for a specific profile on the working calendar used in Portfolio
	 * This method needs to be called after the setProfileFictitious()
	 * If a fictious profile is also modified in changing its capacity, it will be taken
	 * for the automatic way done in the method setProfileFictitious() */
	void setChangeProfile(IProfile profile, double newQty);



}
