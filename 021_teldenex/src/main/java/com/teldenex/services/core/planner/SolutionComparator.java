/*
 * Orders solutions by a list of indicator criteria, checked in the order they were added, each
 * ascending or descending.
 */
package com.teldenex.services.core.planner;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.enums.SolutionIndicator;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class SolutionComparator implements Comparator<Solution> {
	
	private final List<Bean2<SolutionIndicator, Boolean>> criterias = new LinkedList<Bean2<SolutionIndicator, Boolean>>();
	
	void addCriteria(SolutionIndicator si, boolean asc) {
		criterias.add(new Bean2<SolutionIndicator, Boolean>(si, asc));
	}
	
	@Override
	public int compare(Solution o1, Solution o2) {
		
		// A null solution sorts before any other; two nulls are equal.
		if (o1 == null && o2 == null) {
			return 0;
		}
		
		if (o1 == null) {
			return -1;
		}
		
		if (o2 == null) {
			return 1;
		}
		
		
		Map<SolutionIndicator, Long> ind1 = o1.getIndicators();
		Map<SolutionIndicator, Long> ind2 = o2.getIndicators(); 
		for (Bean2<SolutionIndicator, Boolean> criteria : criterias) {
			// Both solutions need a value for each criterion, since a missing indicator is unboxed
			// from null and throws NullPointerException. The first criterion that differs decides,
			// and with no criteria every pair is equal.
			int res = compare(ind1.get(criteria.getA()), ind2.get(criteria.getA()), criteria.getB());
			if (res != 0) {
				return res;
			}
		}
		return 0;
	}
	
	/**
	 * Returns only -1, 0 or 1, which the exact checks in isGreaterThan, isLesserThan and
	 * isEquality depend on; ascending puts 3 before 7, descending 7 before 3.
	 */
	private int compare(long val1, long val2, boolean asc) {
		if (val1 == val2) {
			return 0;
		}
		
		if (asc) { 
			return (val1 < val2)? -1 : 1 ;
		} else {
			return (val1 > val2)? -1 : 1 ;
		}
		
	}
	
	boolean isGreaterThan(Solution s1, Solution s2) {
		if (compare(s1, s2) == 1) {
			return true;
		} else {
			return false;
		}
	}

	boolean isLesserThan(Solution s1, Solution s2) {
		if (compare(s1, s2) == -1) {
			return true;
		} else {
			return false;
		}
	}
	
	boolean isEquality(Solution s1, Solution s2) {
		if (compare(s1, s2) == 0) {
			return true;
		} else {
			return false;
		}
	}
	
}
