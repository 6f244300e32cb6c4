package com.teldenex.biz.compare;

abstract class CriteriaFactory {

	/**
	 * creates a Criteria object for the sorting<br>
	 * a leading '+' means ascending order, any other leading character descending order
	 * @param	criteria		a String description of the sorting: order character followed by the property name
	 * @return					a new Criteria built from the parameter
	 * @throws NullPointerException if criteria is null
	 */
	static Criteria createCriteria(final String criteria) {
		// The first character is always dropped, so "+age" is ascending on "age"; an empty string
		// throws StringIndexOutOfBoundsException.
		final char c = criteria.charAt(0);
		return new Criteria(c == '+', criteria.substring(1));
	}
}
