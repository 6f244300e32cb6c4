package com.teldenex.ui.planning.config.multisolution.solutions.model;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlannerSolution;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Multi solution results model
 */
public class MultiSolutionResultsModel {
	private static final Logger logger = Logger.getLogger(MultiSolutionResultsModel.class);
	
	private final MultiPlanner multiPlanner;
	private List<MultiPlannerSolution> solutions;
	private ShowMode mode = ShowMode.ROUND;
	
	
	public ShowMode getMode() {
		return this.mode;
	}
	
	public void setMode(ShowMode mode) {
		this.mode = mode;
	}
	
	
	
	/**
	 * When multiPlanner is null, solutions stays null, and the accessors below return -1 or null.
	 */
	public MultiSolutionResultsModel(MultiPlanner multiPlanner){
		this.multiPlanner = multiPlanner;
		if (this.multiPlanner != null){
			this.solutions = multiPlanner.getSolutions();
		}
	}
	
	public List<MultiPlannerSolution> getSolutionList(){
		return solutions;
	}
	
	/**
	 * Get the index of a solution in the solution list
	 * @param solution
	 * @return
	 */
	public int getSolutionIndex(MultiPlannerSolution solution){
		// Matches by equals and returns the first match. Returns -1 when the solution or the list
		// is null, or when nothing matches.
		if (solution != null && solutions != null){
			Iterator<MultiPlannerSolution> it = solutions.iterator();
			int i = 0;
			while (it.hasNext()){
				if (solution.equals(it.next())){
					return i;
				}
				i++;
			}
		}
		
		return -1;
	}
	
	
	/**
	 * Get the all the elements in the model
	 * @return the solution array or null if solution is null
	 */
	public Object[] getElements() {
		return solutions != null ? solutions.toArray() : null;
	}

	
	/**
	 * Create the resource scheduling job (for opening a solution)
	 * @param solution
	 * @return the job to execute
	 */
	public Job<ResourcePlanner> getResourceSchedulingJob(MultiPlannerSolution solution){
		Job<ResourcePlanner> job = null;
		if (multiPlanner != null){
			job = this.multiPlanner.createResourceSchedulingJob(solution);
		}
		return job;
	}
	
	/**
	 * Get the normalised value of an indicator for a solution, relative to all solutions
	 * @param solution
	 * @param solutionIndicator
	 * @return
	 */
	public Double getValue(MultiPlannerSolution solution, SolutionIndicator solutionIndicator){
		if (solution != null && solutionIndicator != null){
			Double max = null;
			Double min = null;
			if (solutions != null){
				for (MultiPlannerSolution sol : solutions) {
					// Solutions with no value for this indicator are skipped and do not affect min
					// or max.
					Long currValueLong = sol.getIndicatorsValues().get(solutionIndicator);
					if (currValueLong != null) {
						Double currentValue = Double.valueOf(currValueLong);
						if (currentValue != null) {
							if (min == null) {
								min = currentValue;
							}
							else if (currentValue.compareTo(min) < 0) {
								min = currentValue;
							}
							if (max == null) {
								max = currentValue;
							}
							else if (currentValue.compareTo(max) > 0) {
								max = currentValue;
							}
						}
					}
				}
			}
		
			//Normalisation of value
			if (min == null) {
				// No solution has a value for this indicator.
				return null;
			}
							//no difference between max and min
			if ((min - max) == 0) {
				return Double.valueOf(1);
			}
			else {
				
				logger.info(solution.getId() + " " + solutionIndicator.name() + " : " + solution.getIndicatorsValues().get(solutionIndicator));
				// The value is scaled to 0..1 between min and max. For example, values 10, 20 and
				// 30 give 0.5 for the solution with 20.
				if (solution.getIndicatorsValues().get(solutionIndicator) == null) {
					return null;
				}
				Double value = ((Double.valueOf(solution.getIndicatorsValues().get(solutionIndicator)) - min) / (max - min));
				
				logger.info("Min: " +min +" Max : "+ max + " Calculated : " + value);
							
				// For lower-is-better indicators the scale is flipped so the best solution still
				// scores 1, and 0.25 becomes 0.75.
				if(!solutionIndicator.isBiggerTheBetter()){
					return (1 - value);
				}
				else{
					return value;
				}

			}
		}

		return null;
	}
	
	
	public void switchMode() {
		if (mode.equals(ShowMode.ROUND)){
			setMode(ShowMode.VALUE);
		}
		else {
			setMode(ShowMode.ROUND);
		}
		
		
	}
}
