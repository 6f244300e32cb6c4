/*
 * Models a Double-valued curve whose values are stored for a repeating cycle of periods (a count
 * of period units, each split into value units) and expands that cycle into StrictCurve data over
 * a requested interval. Every setter routes its change through Store.process as a StoreTransaction
 * and rethrows PersistenceException as CoreException. getCurve(Interval, Double) finds the cycle
 * starts covering the interval, builds each cycle with createDataCurve, joins and trims them, and,
 * when an end date bounds the curve, pads the rest with the neutral value. The coefficient
 * relation also serves as this component's referencable.
 */
package com.teldenex.services.core.bo.curve;

import com.teldenex.commons.curve.DataCurve;
import com.teldenex.commons.curve.DataCurveFactory;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.curve.DAOCurve;
import com.teldenex.services.persistence.dao.curve.DAOFixedCurve;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * {@link FixedCurve} is a curve where values are registered on periods. For
 * instance, values are on a week basis (number of hours to work on each week).
 */
@MDClass(abbreviation = "FxdCrv")
public class FixedCurve extends Curve<Double> implements ReferencableComponent {

    private final DAOFixedCurve curve;

    public FixedCurve(final DAOFixedCurve dao) {
        // The raw cast lets the fixed-curve DAO pass as a DAOCurve<Double> to the superclass,
        // while the typed copy kept here gives access to the fixed-curve accessors.
        super((DAOCurve) dao);
        curve = dao;
    }

    @Override
    public DAOFixedCurve getDataObject() {
        return curve;
    }

    public Double[] getValues() {
        return curve.getValues();
    }

    public void setValues(final Double... values) throws CoreException {
        try {
            // The change runs inside a store transaction tied to this curve; every setter in this
            // class follows the same pattern.
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    curve.setValues(values);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public TimeUnit getValueUnit() {
        return curve.getValueUnit();
    }

    public void setValueUnit(final TimeUnit unit) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    curve.setValueUnit(unit);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public int getPeriodCount() {
        return curve.getPeriodCount();
    }

    public void setPeriodCount(final int count) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    curve.setPeriodCount(count);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public TimeUnit getPeriodUnit() {
        return curve.getPeriodUnit();
    }

    public void setPeriodUnit(final TimeUnit unit) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    curve.setPeriodUnit(unit);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    private boolean isCyclic() {
        // A missing end date means the cycle repeats without bound, so getCurve uses the whole
        // requested interval and adds no neutral padding.
        if (getEndDate() == null) {
            return true;
        }
        return false;
    }

    @Override
    public StrictCurve<Double> getCurve(final Interval itv, final Double neutralValue) {

        // At first, build a list of cyclic periods.

        // 1. find firstDate of the first period

        DateTime start = getStartDate();
        // Without a stored start date the cycle is anchored at the start of the period unit
        // containing the requested interval's start; either way the anchor is snapped to a
        // period-unit boundary.
        if (start == null) {
            start = getPeriodUnit().getStartOfPeriod(itv.getStart());
        } else {
            start = getPeriodUnit().getStartOfPeriod(start);
        }
        final DateTime curveStart = start;

        // 2. Iterate over each period that intersect itv
        final List<DateTime> starts = new LinkedList<DateTime>();

        Interval interval = null;
        if (isCyclic()) {
            interval = itv;
        } else {
            // A bounded curve only yields stored values where the requested interval overlaps its
            // own span from the anchor to the end date.
            interval = itv.overlap(new Interval(start, getEndDate()));
        }

        // find the correct beginning of period to use to retrieve the first
        // interval
        while (start.isBefore(interval.getStart())) {
            // Stepping forward and then backward by whole cycles leaves start on the last cycle
            // start at or before the interval start, keeping it aligned to the anchor; e.g. with a
            // two-week cycle anchored at week W and an interval beginning in week W+5, start moves
            // to W+6 and then back to W+4.
            start = getPeriodUnit().increment(getPeriodCount(), start);
        }

        while (start.isAfter(interval.getStart())) {
            start = getPeriodUnit().increment(-getPeriodCount(), start);
        }

        while (start.isBefore(interval.getEnd())) {
            // Collects every cycle start before the interval end, so the last cycle may run past
            // it.
            starts.add(start);
            start = getPeriodUnit().increment(getPeriodCount(), start);
        }

        // 3. Build the result curve
        DataCurve<Double> resCurve = null;
        for (final DateTime startDate : starts) {
            final DataCurve<Double> dc = createDataCurve(startDate);
            if (resCurve == null) {
                resCurve = dc;
            } else {
                // Each cycle is built from the same stored values and appended in order.
                resCurve = resCurve.append(dc);
            }
        }

        if (resCurve != null) {
            // The joined cycles are cut back to the interval, expressed in value units, dropping
            // the parts before its start and after its end.
            resCurve = resCurve.subCurve(getValueUnit().getUnitInterval(interval));
        }

        if (!isCyclic()) {
            // A neutral-valued curve from the anchor to the end date is overridden by the computed
            // data, so dates in that span without computed values keep the neutral value.
            final DataCurve<Double> data = new DataCurveFactory().createDataCurve(getValueUnit(), curveStart,
                    getEndDate(), neutralValue);
            resCurve = data.override(resCurve);
        }

        return resCurve;
    }

    private DataCurve<Double> createDataCurve(final DateTime periodStart) {
        // Builds one cycle from periodStart: getIntervals splits it into period-unit intervals,
        // and the stored values are read as equal blocks of nb values, one block per interval.
        final DateTime periodEnd = getPeriodUnit().increment(getPeriodCount(), periodStart);
        final List<Interval> list = getPeriodUnit().getIntervals(periodStart, periodEnd);
        final List<Double> vl = new LinkedList<Double>();
        final int nb = getValues().length / list.size();
        Double[] values = getValues();

        for (int i = 0; i < getPeriodCount(); i++) {
            // Only as many values as the interval holds value units are taken from the front of
            // its block; e.g. if a two-week cycle in days with 14 values gives two weekly
            // intervals, nb is 7 and the weeks take values 0 to 6 and 7 to 13.
            final int count = getValueUnit().getIntervals(list.get(i)).size();
            for (int j = 0; j < count; j++) {
                vl.add(values[(nb * i) + j]);
            }
        }

        values = vl.toArray(new Double[0]);
        return new DataCurveFactory().createDataCurve(periodStart, getPeriodUnit(), getPeriodCount(),
                getValueUnit(), values);
    }

    public DateTime getStartDate() {
        return curve.getStartDate();
    }

    public void setStartDate(final DateTime date) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    curve.setStartDate(date);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    public DateTime getEndDate() {
        return curve.getEndDate();
    }

    public void setEndDate(final DateTime date) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    curve.setEndDate(date);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @Override
    public StrictCurve<Double> getCurve(final DateTime startDate, final Aggregator<Double> aggregator) {

        // When startDate falls on a value-unit boundary the stored values map directly onto value
        // units; otherwise the curve is built on a day grid from startDate, with the values still
        // given in the value unit.
        if (getValueUnit().isPeriodDelimiter(startDate)) {
            return new DataCurveFactory().createDataCurve(getValueUnit(), startDate, getValues());
        } else {
            final DataCurve<Double> dc = new DataCurveFactory().createDataCurve(TimeUnit.DAY, startDate,
                    getValueUnit(), getValues());
            return dc;
        }
    }

    @RelationModifier(relation = "coefficient", operation = RelationOperation.GETTER)
    public StaticCoefficient getCoefficient() {
        // The persisted coefficient is wrapped into its business object by the persistence
        // wrapper.
        return (StaticCoefficient) PersistenceWrapper.getWrapper().wrap(curve.getCoefficient());
    }

    @RelationModifier(relation = "coefficient", operation = RelationOperation.SETTER)
    public void setCoefficient(final StaticCoefficient coeff) throws CoreException {
        try {
            Store.process(new StoreTransaction() {
                @Override
                public void run() throws PersistenceException {
                    // Passing the coefficient to Store.process as well brings it into the
                    // transaction; a null coefficient clears the relation.
                    curve.setCoefficient(coeff == null ? null : coeff.getDataObject());
                }
            }, this, coeff);
        } catch (PersistenceException e) {
            throw new CoreException("Unable to set the coefficient's curve", e);
        }
    }

    @Override
    public Referencable getReferencable() {
        // References to this curve resolve through its coefficient.
        return getCoefficient();
    }
}
