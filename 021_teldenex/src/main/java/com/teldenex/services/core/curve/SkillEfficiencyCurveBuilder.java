package com.teldenex.services.core.curve;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.curve.smart.QuantityCurveFactory;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.services.core.bo.coefficient.ResourceCoefficient;

/**
 * This builder is used to construct Efficiency curve for {@link Skill} on a
 * resource. This is used to compute the efficiency curve on a {@link Skill} on
 * a resource, integrating {@link ResourceCoefficient} with target
 * {@link ResourceCoefficientTarget#EFFICIENCY}.
 * <p>
 * In case no skill is provided to the components, only coefficients are
 * used, and the level will automatically be 1.
 * 
 * @see CurveBuilder
 * @see CurveComponents
 * @see ResourceCoefficient
 */
public class SkillEfficiencyCurveBuilder extends
		CurveBuilder<QuantityCurve, SkillEfficiencyCurveComponents> {

	/**
	 * When a {@link ResourceCoefficient} needs to be converted to a curve, we
	 * use an other builder to create percentage curve from these coefficients.
	 * This attribute is used to keep such builders.
	 */
	private final ResourceCoefficientCurveBuilder coefficientsBuilder;

	/**
	 * Creates a builder with cache enabled.
	 * 
	 * @param profile
	 *            a profile for this builder
	 */
	public SkillEfficiencyCurveBuilder(CurveProfile profile) {
		// Cache is on both for this builder and for the coefficient builder it creates and owns.
		this(profile, true, new ResourceCoefficientCurveBuilder(profile, true));
	}

	/**
	 * Creates a builder where we can decide if the cache is used.
	 * 
	 * @param profile
	 *            a profile for this builder
	 * @param smartCoefficients
	 *            a boolean for cache, also passed to the coefficients builder
	 */
	public SkillEfficiencyCurveBuilder(CurveProfile profile, boolean smartCoefficients) {
		// The same flag drives this builder's cache and the cache of the new coefficient builder.
		this(profile, smartCoefficients, new ResourceCoefficientCurveBuilder(profile, smartCoefficients));
	}

	/**
	 * Use this constructor when you want to reuse another builder to retrieve
	 * coefficients curves.
	 * 
	 * @param profile
	 *            a profile for this builder
	 * @param cacheEnabled
	 *            a boolean for cache
	 * @param coefficientsBuilder
	 *            reuse existing builder, which must have been previously
	 *            configured with appropriate respective profile
	 */
	public SkillEfficiencyCurveBuilder(CurveProfile profile, boolean cacheEnabled, ResourceCoefficientCurveBuilder coefficientsBuilder) {
		// A coefficient builder given here is shared, not copied, so clear() on this builder
		// clears it too.
		super(profile, cacheEnabled);
		this.coefficientsBuilder = coefficientsBuilder;
	}
	
	/**
	 * The curve is the level as a constant quantity, multiplied by one percentage curve per
	 * efficiency coefficient. With no coefficients it stays flat at the level; level 1.2 with one
	 * coefficient of 0.5 gives 0.6 wherever that coefficient applies.
	 */
	@Override
	protected QuantityCurve buildCurve(SkillEfficiencyCurveComponents component) {
		// Gets the base curve with the resource's current skill level on the
		// skill
		QuantityCurve curve = new QuantityCurveFactory().createQuantityCurve(profile, new Quantity(component.getLevel()));
		for(ResourceCoefficient coeff : component.getCoefficients()) {
			// Each coefficient curve is anchored at the resource's contract start date.
			PercentageCurve cqc = coefficientsBuilder.buildCurve(new ResourceCoefficientCurveComponents(coeff, component.getStartDate()));
			curve = curve.multiply(cqc);
		}
		
		return curve;
	}
	
	@Override
	public void clear() {
		super.clear();
		// The nested builder is cleared as well, including one shared with other owners.
		this.coefficientsBuilder.clear();
	}

}
