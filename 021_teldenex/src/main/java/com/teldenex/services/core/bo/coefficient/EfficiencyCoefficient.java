/*
 * Resource coefficient on efficiency that builds a percentage curve over a curve profile from the
 * stored curve. A data-object flag picks one of two builds: cyclic data is sampled over the
 * profile interval and averaged into its intervals, and acyclic data is laid out from a start date
 * on a 0% base. An optional alternate start date either forces 100% before it or moves where the
 * acyclic data begins.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.smart.PercentageCurve;
import com.teldenex.commons.curve.smart.PercentageCurveFactory;
import com.teldenex.commons.unit.number.Percentage;
import com.teldenex.services.core.coefficient.ResourceCoefficientDescriptor;
import com.teldenex.services.core.coefficient.ResourceCoefficientTarget;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.dao.coefficient.DAOEfficiencyCoefficient;
import com.teldenex.services.persistence.exception.PersistenceException;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation="EffCoef")
@ResourceCoefficientDescriptor(target = ResourceCoefficientTarget.EFFICIENCY)
public class EfficiencyCoefficient extends ResourceCoefficient {

	/**
	 * Narrows the return type by casting the superclass data object, so isCyclic and setCyclic can
	 * reach the efficiency fields.
	 */
	@Override
	public DAOEfficiencyCoefficient getDataObject() {
		return (DAOEfficiencyCoefficient) super.getDataObject();
	}

	public EfficiencyCoefficient(DAOEfficiencyCoefficient dao) {
		super(dao);
	}

	@Override
	public PercentageCurve getCoefficientCurve(CurveProfile profile, DateTime alternateStartDate) {
		// The cyclic flag alone picks which of the two builds is used.
		if (isCyclic()) {
			return this.getCyclicCurve(profile, alternateStartDate);
		}

		return this.getAcyclicCurve(profile, alternateStartDate);
	}

	private PercentageCurve getCyclicCurve(CurveProfile profile, DateTime alternateStartDate) {
		// Intervals with no data default to 1.0, so gaps read as full efficiency.
		StrictCurve<Double> dataValues = getCurve().getCurve(profile.getInterval(), 1.0);
		PercentageCurve curve = new PercentageCurveFactory().createPercentageCurve(dataValues, profile, Aggregator.AVERAGE);
		// The span from the profile start to the alternate start is forced to 100%.
		if (alternateStartDate != null) {
			curve.override(new Interval(profile.getStartDate(), alternateStartDate), new Percentage(1.0));
		}
		return curve;
	}

	/**
	 * Starts from a 0% curve over the profile and places the stored data from the profile start,
	 * or from the alternate start when one is given. Only the data's start differs between the two
	 * branches.
	 */
	private PercentageCurve getAcyclicCurve(CurveProfile profile, DateTime alternateStartDate) {
		PercentageCurveFactory factory = new PercentageCurveFactory();

		StrictCurve<Double> dataValues = null;
		PercentageCurve curve = null;
		if (alternateStartDate == null) {
			dataValues = getCurve().getCurve(profile.getStartDate(), Aggregator.AVERAGE);
			curve = factory.createPercentageCurve(profile, new Percentage(0.0));
		} else {
			dataValues = getCurve().getCurve(alternateStartDate, Aggregator.AVERAGE);
			curve = factory.createPercentageCurve(profile, new Percentage(0.0));
		}

		// Add an initial percentage
		if (dataValues.getStartDate().isAfter(curve.getStartDate()) && !dataValues.isEmpty()) {
			// Fills the gap before the first entry with that entry's value; for data starting at
			// 0.8 after the curve start, the lead-in is 80%.
			curve.add(new Interval(curve.getStartDate(), dataValues.getStartDate()), new Percentage(dataValues.getEntries().get(0).getValue()));
		}
		Double lastVal = null;
		for (StrictCurve.Entry<Double> entry : dataValues) {
			// Values of zero or below are not added and stay at the 0% base.
			if (entry.getValue() > 0.0) {
				curve.add(entry.getInterval(), new Percentage(entry.getValue()));
			}
			// Tracks the last entry even when it was skipped, so a final 0.0 makes the tail 0%.
			lastVal = entry.getValue();
		}
		if (dataValues.getEndDate().isBefore(curve.getEndDate()) && lastVal != null) {
			// Extends the last value to the curve end when the data stops early; lastVal is null
			// only when there were no entries.
			curve.add(new Interval(dataValues.getEndDate(), curve.getEndDate()), new Percentage(lastVal));
		}
		return curve;
	}
	
    /**
     * Return true if the efficiency repeat over time
     * @return the cyclic status for that coefficient
     */
    public boolean isCyclic() {
        return getDataObject().isCyclic();
    }
    
    /**
     * Writes the flag inside a transaction; a PersistenceException becomes CoreException.
     */
    public void setCyclic(final boolean value) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                public void run() throws PersistenceException {
                    getDataObject().setCyclic(value);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }
}
