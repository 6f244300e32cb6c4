/*
 * Turns the criteria types chosen by a fictitious process into indicator objects: for each type in
 * the process's list it reads that type's delta and builds the matching indicator in list order,
 * then wraps the whole list in a FictitiousConfig.
 */
package com.teldenex.processes.factory.config;

import com.teldenex.processes.config.main.FictitiousConfig;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.fictitious.criteria.AbstractIndicatorSolution;
import com.teldenex.processes.fictitious.criteria.CashFlowIndicator;
import com.teldenex.processes.fictitious.criteria.CompletedTaskIndicator;
import com.teldenex.processes.fictitious.criteria.CostIndicator;
import com.teldenex.processes.fictitious.criteria.DelayProjectGoalIndicator;
import com.teldenex.processes.fictitious.criteria.DelayTaskGoalIndicator;
import com.teldenex.processes.fictitious.criteria.LengthPlanningIndicator;
import com.teldenex.processes.fictitious.criteria.LoadDoneIndicator;
import com.teldenex.processes.fictitious.criteria.ProjectGoalReachedIndicator;
import com.teldenex.processes.fictitious.criteria.RevenueIndicator;
import com.teldenex.processes.fictitious.criteria.TaskGoalReachedIndicator;

import java.util.LinkedList;
import java.util.List;

public class FactoryConfigFictitious {
	public FictitiousConfig createFictitiousConfig(IFictitiousProcess clientFictitiousProcess) {
		FictitiousConfig res = null;
		List<AbstractIndicatorSolution> listCriteria = null;
		
		listCriteria = createListCriteria(clientFictitiousProcess);
		// If the process supplies no criteria list, the config is built with a null list rather
		// than an empty one.
		res = new FictitiousConfig(listCriteria);
		
		return res;
	}

	private List<AbstractIndicatorSolution> createListCriteria(IFictitiousProcess clientFictitiousProcess) {
		List<AbstractIndicatorSolution> res = null;
		AbstractIndicatorSolution tmpCriteria = null;
		// Read once per criterion, since the process may give each type its own delta.
		long delta = 0l;
		List<TypeIndicatorSolution> listClientCriteria = null;
		
		// clientFictitiousProcess must be non-null; a null list returned here is the only case in
		// which no indicators are built.
		listClientCriteria = clientFictitiousProcess.getListCriteria();
		if (listClientCriteria != null) {
			// A LinkedList keeps the indicators in the order the process listed the types, so a
			// type listed twice produces two indicators.
			res = new LinkedList<AbstractIndicatorSolution>();
			for (TypeIndicatorSolution nextTypeCriteria : listClientCriteria) {
				// Fetched before the type is matched, so it is requested even for LOAD_DONE, whose
				// indicator takes no delta.
				delta = clientFictitiousProcess.getDeltaCriteria(nextTypeCriteria);
				// Enum constants are compared by identity; each branch passes the type itself,
				// along with the delta, to the indicator's constructor.
				if (nextTypeCriteria == TypeIndicatorSolution.CASH_FLOW) {
					tmpCriteria = new CashFlowIndicator(nextTypeCriteria, delta);					
				} else if (nextTypeCriteria == TypeIndicatorSolution.COST) {
					tmpCriteria = new CostIndicator(nextTypeCriteria, delta);										
				} else if (nextTypeCriteria == TypeIndicatorSolution.DELAY_PROJECT) {
					tmpCriteria = new DelayProjectGoalIndicator(nextTypeCriteria, delta);	
				} else if (nextTypeCriteria == TypeIndicatorSolution.DELAY_TASK) {
					tmpCriteria = new DelayTaskGoalIndicator(nextTypeCriteria, delta);										
				} else if (nextTypeCriteria == TypeIndicatorSolution.LENGTH_PLANNING) {
					tmpCriteria = new LengthPlanningIndicator(nextTypeCriteria, delta);										
				} else if (nextTypeCriteria == TypeIndicatorSolution.COMPLETED_TASK) {
					tmpCriteria = new CompletedTaskIndicator(nextTypeCriteria, delta);										
				} else if (nextTypeCriteria == TypeIndicatorSolution.GOALS_PROJECT) {
					tmpCriteria = new ProjectGoalReachedIndicator(nextTypeCriteria, delta);										
				} else if (nextTypeCriteria == TypeIndicatorSolution.GOALS_TASK) {
					tmpCriteria = new TaskGoalReachedIndicator(nextTypeCriteria, delta);										
				} else if (nextTypeCriteria == TypeIndicatorSolution.REVENUE) {
					tmpCriteria = new RevenueIndicator(nextTypeCriteria, delta);										
				} else if (nextTypeCriteria == TypeIndicatorSolution.LOAD_DONE) {
					// LOAD_DONE is the only criterion built without a delta.
					tmpCriteria = new LoadDoneIndicator(nextTypeCriteria);										
				}
				
				res.add(tmpCriteria);
			}		
		}
		
		return res;
	}
	

}
