package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.planner.Criterion;

/**
 * XML tag representing a {@link Criterion}. Attributes are:
 * <ul>
 * <li>indicator : the indicator. Not null.</li>
 * <li>ascending : indicator specifying whether the ordering is ascending or descending. Not null.</li>
 * </ul>
 */
class CriterionTag extends XMLTag {

	/**
	 * Parameterized constructor. Create a {@link CriterionTag} with the specified criterion.
	 *
	 * @param crit
	 *            the criterion. Must not be null.
	 */
	CriterionTag(final Criterion crit) {
		// This class is package-private, so only tags in this package build it. Both attributes
		// are written unconditionally.
		super("criterion");
		setAttribute("indicator", crit.getIndicator());
		setAttribute("ascending", crit.isAscending());
	}

}
