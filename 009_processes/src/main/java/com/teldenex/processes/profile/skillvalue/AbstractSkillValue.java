/*
 * Holds a skill value as a fixed number of level parts, keeping each part's level object alongside
 * parallel lists of its lower and upper bounds. createValue must run first to size the lists,
 * addValuePart then fills them, compareTo orders two values by their lower bounds part by part,
 * and terminate empties and drops all three lists.
 */
package com.teldenex.processes.profile.skillvalue;

import com.teldenex.processes.facade.profile.ILevel;
import com.teldenex.processes.facade.scheduler.IDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Object which represents a skill step.
 */
public class AbstractSkillValue {

	private boolean outOfRange = false;
	
	private List<Integer> valueFrom = null;

	private List<Integer> valueTo = null;

	private List<ILevel> value = null;
	
	private int size = 0;
	
	public void terminate() {
		if (valueFrom != null) {
			valueFrom.clear();
		}
		valueFrom = null;
		if (valueTo != null) {
			valueTo.clear();
		}
		valueTo = null;
		if (value != null) {
			value.clear();
		}
		value = null;
	}
	
	protected void createValue(int size) {
		this.size = size;
		value = new ArrayList<ILevel>(size);
		valueFrom = new ArrayList<Integer>(size);
		valueTo = new ArrayList<Integer>(size);
	}
	
	public boolean addValuePart(int index, ILevel part) {
		boolean result = false;
		
		// An index outside 0..size-1 is refused and returns false without touching any list; an
		// accepted part goes in at the same index in all three lists, so they stay aligned.
		if (index >= 0 && index < this.size) {
			value.add(index, part);
			valueFrom.add(index, part.getLevelFrom());
			valueTo.add(index, part.getLevelTo());
			
			result = true;
		}
		
		return result;
	}

	public List<Integer> getValueFrom() {
		return valueFrom;
	}

	public List<Integer> getValueTo() {
		return valueTo;
	}

	public List<ILevel> getValue() {
		return value;
	}

	public boolean isOutOfRange() {
		return outOfRange;
	}

	public void setOutOfRange(boolean outOfRange) {
		this.outOfRange = outOfRange;
	}



	/**
	 * Compare the skill values in the order wanted.
	 * Specify if it wanted the skill value the most skilled or not.
	 * 
	 * @param anotherSkillValue
	 * @param necessaryLevel
	 * @return An integer according to the succession of fields compared.
	 */
	public int compareTo(AbstractSkillValue anotherSkillValue, List<ILevel> necessaryLevel) {
		int result = 0;
		List<Integer> listValue = null;
		int direction = -1;
		
		listValue = anotherSkillValue.getValueFrom();
		
		// Walks the parts in order and stops at the first unequal lower bound; the necessary level
		// at that index picks the sense, where ASC keeps the natural order and any other direction
		// reverses it. For example, bounds 3 against 5 give -1 under ASC and 1 otherwise, and
		// all-equal bounds give 0.
		for (int i=0; i < size; i++) {
			if (necessaryLevel.get(i).getDirection() == IDirection.ASC) {
				direction = 1;
			}
			else {
				direction = -1;
			}
			result = (this.valueFrom.get(i).compareTo(listValue.get(i))) * direction;
			
			if (result != 0) {
				break;
			}
		}
		
		return result;
	}

}
