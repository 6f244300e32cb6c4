package com.teldenex.processes.set.skill;

import com.teldenex.processes.comparator.skill.AbstractComparatorSkill;
import com.teldenex.processes.profile.skillvalue.SkillValue;
import com.teldenex.processes.skill.AbstractSkill;

import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

/**
 * Sorted set of Skill.
 * 
 * 
 */
public class SortedSkill extends TreeSet<AbstractSkill> {

	private List<Integer> valueFrom = null;
	private List<Integer> valueTo = null;
	private SkillValue skillValue = null;
	
	/**
	 * Constructor
	 */
    public SortedSkill(AbstractComparatorSkill c) {
        // Ordering and duplicate detection both follow this comparator, not equals.
        super(c);
    }

	public void terminate() {
		for (AbstractSkill elem : this) {
			elem = null;
		}
		if (valueFrom != null) {
			valueFrom.clear();
		}
		valueFrom = null;
		if (valueTo != null) {
			valueTo.clear();
		}
		valueTo = null;
		if (skillValue != null) {
			skillValue.terminate();
		}
		skillValue = null;
	}

    /**
     * Add a skill into the list.
     */
    @Override
    public boolean add(AbstractSkill task) {
        boolean result = false;
        result = super.add(task);
        return result;
    }

    public AbstractSkill getFirst(){
        // Throws NoSuchElementException when the set is empty.
        return super.first();
    }

	public boolean contains(AbstractSkill o) {
        boolean result = false;
        // TreeSet lookup goes through the comparator, so a skill counts as present when the
        // comparator returns 0.
        result = super.contains(o);
        return result;
    }
    /**
	 * Get the Skill from its unique code in the set.
	 */
    public AbstractSkill find(String id) {
		AbstractSkill result = null;
		for (AbstractSkill skill : this) {
			if (skill != null) {
				// This is a linear scan by unique ID, independent of the comparator order. Returns
				// null if no skill matches.
				if (skill.getUniqueID().compareTo(id) == 0) {
					result = skill;
					break;
				}
			}
		}
		return result;
    }
    /**
     * Create the skill value linked to the requirement of the profile necessary.
     * */
    public void createValue(){
    	int size = 0;
    	size = this.size();
    	skillValue = new SkillValue(size);
    	int i = 0;
    	for(AbstractSkill skill : this){
    		if(skill != null){
    			// The index counts only non-null skills, so SkillValue positions follow the
    			// comparator order.
    			skillValue.addValuePart(i, skill.getLevel());
    			i++;
    		}
    	}
    	valueFrom = skillValue.getValueFrom();
    	valueTo = skillValue.getValueTo();
    }

	public List<Integer> getValueFrom() {
		return valueFrom;
	}

	public List<Integer> getValueTo() {
		return valueTo;
	}
    
    /**
     * Check all skill value of the profile available with the skill value of the necessary profile.Set of skill is in range if & only if 
     * it contain all the necessary skills.
     * */
    public boolean createSkillValueToCompare(SortedSkill sortedAvailableSkill, SkillValue availableSkillValueToCompare){
    	// Requires createValue to have been called on this set first, so valueFrom and valueTo are
    	// filled in the same order as the loop.
    	boolean result = true;
    	AbstractSkill availableSkill = null;
    	int size = 0;
    	int sizeAdditional = 0;
    	int max = 0;
    	int min = 0;
    	int availableLevel = 0;
    	size = this.size();
    	//the available set of skills doesn't need to be strickly equal to the necessary one.
    	sizeAdditional = sortedAvailableSkill.size();
    	sizeAdditional -= size;
    	// The available set must hold at least as many skills as this one, though it may hold
    	// more.
    	if(sizeAdditional >= 0){
	    	int i = 0;
	    	for(AbstractSkill skill : this){
				availableSkill = sortedAvailableSkill.find(skill.getUniqueID());
				// A missing skill fails the check without marking the value as out of range.
				if(availableSkill == null) {
					result = false;
					break;
				}
				// Min and max make the bounds order-free. For example, from 5 to 2 accepts levels
				// 2 to 5 inclusive.
				max = Math.max(valueFrom.get(i), valueTo.get(i));
				min = Math.min(valueFrom.get(i), valueTo.get(i));
				availableLevel = availableSkill.getValue();
				if(availableLevel < min || availableLevel > max ){
					availableSkillValueToCompare.setOutOfRange(true);
					// Stops at the first failure. Parts already added to
					// availableSkillValueToCompare stay there.
					result = false;
					break;
				}else{
					//available skill is in range, then store it.
					availableSkillValueToCompare.addValuePart(i, availableSkill.getLevel());
				}
				i++;
	    	}
    	}else{
    		result = false;
    	}
    	return result;
    }
    
    /**
     * Check if the profile use the same main skill than the necessary one
     * */
    public boolean isMainSkillUsed(SortedSkill sortedAvailableSkill) {
		boolean result = false;
		AbstractSkill necessarySkill = null;
		AbstractSkill availableSkill = null;
		// Both sets must be non-empty, because getFirst throws on an empty set.
		necessarySkill = this.getMainSkill();
		availableSkill = sortedAvailableSkill.getMainSkill();
		if (Objects.equals(necessarySkill.getUniqueID(), availableSkill.getUniqueID())) {
			result = true;
		}
		return result;
	}
    
    /**
     * Return the main skill associated to the necessary profile.
     * */
    public AbstractSkill getMainSkill() {
		AbstractSkill mainSkill = null;
		// The main skill is whichever skill the comparator puts first.
		mainSkill = this.getFirst();
		return mainSkill;
	}

	public SkillValue getSkillValue() {
		return skillValue;
	}

}
