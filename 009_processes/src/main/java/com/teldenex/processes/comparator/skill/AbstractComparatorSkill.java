package com.teldenex.processes.comparator.skill;

import com.teldenex.processes.skill.AbstractSkill;

import java.util.Comparator;

/**
 * the parent class to compare 2 skill objects
 *
 */
public abstract class AbstractComparatorSkill implements Comparator<AbstractSkill> {

	/**
	 * return a comparison integer for the 2 skills
	 */
	@Override
	public abstract int compare(AbstractSkill s1 , AbstractSkill s2);

	/**
	 * compare the name of both skills
	 * @param o1
	 * @param o2
	 * @return the result of the comparison
	 */
	protected int compareName(AbstractSkill o1 , AbstractSkill o2) {
		String o1String = o1.getName(); 
		String o2String = o2.getName();  

		// Case-sensitive lexicographic order of the names; a null name on either side throws a
		// NullPointerException.
		return o1String.compareTo(o2String);
	}
}
