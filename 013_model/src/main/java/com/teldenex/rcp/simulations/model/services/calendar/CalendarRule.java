package com.teldenex.rcp.simulations.model.services.calendar;

import com.teldenex.commons.enums.ScheduleRuleType;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

import org.joda.time.DateTime;

/**
 * Interface class for user-defined calendar rules.
 */
public interface CalendarRule {

	/**
	 * getter for description
	 * @return description
	 */
	public String getDescription();
	
	/**
	 * setter for description
	 * @param desc description
	 * @throws ModelException 
	 */
	public void setDescription(String desc) throws ModelException;
	
	/**
	 * getter for start date 
	 * @return start date
	 */
    public DateTime getStartDate();

	/**
	 * setter for start date
	 * @param startDate date
	 * @throws ModelException 
	 */
    public void setStartDate(DateTime startDate) throws ModelException;
	
	/**
	 * getter for end date
	 * @return end date 
	 */
	public DateTime getEndDate();
	
	/**
	 * setter for end date
	 * @param endDate date
	 * @throws ModelException 
	 */
    public void setEndDate(DateTime endDate) throws ModelException;
	
	/**
	 * getter for rule type
	 * @return type rule type a value of ScheduleRuleType
	 */
	public ScheduleRuleType getRuleType();

	/**
	 * setter for rule type
	 * @param type rule type a value of ScheduleRuleType
	 * @throws ModelException 
	 */
	public void setRuleType(ScheduleRuleType type) throws ModelException;

	/**
	 * getter for capacity 
	 * @return capacity capacity as double value
	 */
	public double getCapacity();
	
	/**
	 * setter for capacity 
	 * @param capacity capacity as double value
	 * @throws ModelException 
	 */
	public void setCapacity(double capacity) throws ModelException;

	
}
