package com.teldenex.processes.facade.multi;

import com.teldenex.processes.facade.config.TypeIndicatorSolution;

import java.util.List;

/** This interface describes the different possibilities to do a combination process */
public interface ICombination {

	/** Return the list of User criteria to analyze */
	List<TypeIndicatorSolution> getListUserObjective(); 
	
	/** Returns the maximum size per solution */
	int getMaxSize();
	
}
