/*
 * Accessors and setters for a graph node: a long value, a unique ID, a name, and a lower start and
 * higher end date held as long values.
 */
package com.teldenex.processes.facade.process.validation;

/**
 * Interface pour les noeuds qui contiennent les tÃ¢ches
 * 
 * 
 */
public interface INode {


	long getValue();

	String getUniqueID();

	String getName() ;
	
	long getLowerStartDate();
	
	long getHigherEndDate();


	void setValue(long value);

	void setUniqueID(String uniqueID);

	void setName(String name);
	
	void setLowerStartDate(long lowerStartDate);

	void setHigherEndDate(long higherEndDate);
	
}
