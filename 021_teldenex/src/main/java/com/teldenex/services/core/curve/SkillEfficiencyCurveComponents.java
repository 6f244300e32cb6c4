package com.teldenex.services.core.curve;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.range.Range;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.coefficient.ResourceCoefficientTarget;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * Defines components that uniquely defines a particular skill efficiency curve,
 * it's used to optimize cache use. There is one skill efficiency curve per
 * level, set of efficiency {@link ResourceCoefficient} and contract start date.
 * <p>
 * In case no skill is needed, use the other constructor.
 * 
 * @see CurveComponents
 */
public class SkillEfficiencyCurveComponents extends CurveComponents {

	/**
	 * Level is 1 if the skill's priority is 2. Otherwise the resource's
	 * condition on the skill may contain a {@link Level}. It's this
	 * efficiency that is used. If no level was provided, we considers that this
	 * level is 1.
	 */
	private final double level;

	/**
	 * Set of efficiency coefficients of the resource.
	 * 
	 * @see #startDate
	 */
	private final Set<ResourceCoefficient> coefficients;
	
	/**
	 * Contract start date. It takes part in equals and is handed to each coefficient curve, but it
	 * is not used in hashCode.
	 */
	private final DateTime startDate;
	
	/**
	 * Builds components for the specified resource and Skill. The resource must
	 * have a condition on the specified Skill, though there is no check.
	 * 
	 * @param resource
	 *            a resource
	 * @param skill
	 *            a skill
	 */
	public SkillEfficiencyCurveComponents(SimpleResource resource, Skill skill) {
		// The resource must hold a condition on the skill. Unless the skill's priority is 2,
		// getEfficiency dereferences that condition without a check.
		this.level = getEfficiency(resource, skill);
		this.coefficients = resource.getAllCoefficients(ResourceCoefficientTarget.EFFICIENCY);
		this.startDate = resource.getContractStartDate();
	}
	
	/**
	 * Builds components for the specified resource without skill: the
	 * efficiency level is 1.
	 * 
	 */
	public SkillEfficiencyCurveComponents(SimpleResource resource) {
		this.level = 1;
		this.coefficients = resource.getAllCoefficients(ResourceCoefficientTarget.EFFICIENCY);
		this.startDate = resource.getContractStartDate();
	}

	double getLevel() {
		return this.level;
	}
	
	DateTime getStartDate() {
		return this.startDate;
	}

	/**
	 * Skills with priority 2, and conditions without levels, count as level 1. A simple range
	 * yields the efficiency of its from level; any other range throws.
	 */
	private double getEfficiency(SimpleResource resource, Skill skill) {
		if (skill.getPriority() == 2)
			return 1;
		Range<Level> c = resource.getCondition(skill).getLevels();
		if (c == null)
			return 1;
		if (c.isSimple()) {
			return c.from().getEfficiency();
		} else {
			// this is a bug
			throw new IllegalStateException("Ranges on resource's skill is supposed to be simple");
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SkillEfficiencyCurveComponents))
			return false;
		SkillEfficiencyCurveComponents cc = (SkillEfficiencyCurveComponents) o;
		// Levels are compared exactly as doubles, so 1.0 and 0.9999 make different cache keys.
		if(this.level != cc.level
				|| !this.coefficients.equals(cc.coefficients)
				|| !Check.equals(this.startDate, cc.startDate)
				)return false;
		return true;
	}

	@Override
	public int hashCode() {
		// The level is truncated before multiplying: level 2.7 with coefficient hashes 3 and 5
		// gives 2*3*5 = 30, and any level under 1 gives 0. Multiplication ignores iteration order,
		// so equal sets hash alike.
		int hash = (int) this.level;
		for(ResourceCoefficient coeff : this.coefficients) {
			hash *= coeff.hashCode();
		}
		return hash;
	}

	Set<ResourceCoefficient> getCoefficients() {
		return this.coefficients;
	}
}
