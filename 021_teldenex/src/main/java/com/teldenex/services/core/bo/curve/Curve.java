package com.teldenex.services.core.bo.curve;

import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.aggregator.Aggregator;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.curve.DAOCurve;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * Model wrapper around a DAOCurve. Identity comes only from the data object's id.
 */
@MDClass(abbreviation = "Crv")
public abstract class Curve<E> implements ModelObject {

    private final DAOCurve<E> curve;

    protected Curve(final DAOCurve<E> curve) {
        this.curve = curve;
    }

    @Override
    public boolean equals(final Object o) {
        // Any Curve with the same id is equal, whatever its value type. A null id on either side
        // makes equals and hashCode throw.
        if (!(o instanceof Curve<?>)) {
            return false;
        }
        return ((Curve<?>) o).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public DAOCurve<E> getDataObject() {
        return curve;
    }

    @Override
    public String getId() {
        return curve.getId();
    }

    @Override
    public String getLabel() {
        // The label is the bracketed id from toString.
        return toString();
    }

    /**
     * Convert this curve to a {@link StrictCurve}
     * 
     * @param period
     *            - the import period
     * @param neutralValue
     *            - the neutral value to append if the given period is out of
     *            bounds
     * @return the equivalent {@link StrictCurve}
     */
    public abstract StrictCurve<E> getCurve(final Interval period, final E neutralValue);

    /**
     * Convert this curve to a {@link StrictCurve}
     * 
     * @param firstDate
     *            - the first date of the new curve
     * @param op
     *            - an operator to compact date if they are not on the same
     *            period
     * @return the equivalent {@link StrictCurve}
     */
    public abstract StrictCurve<E> getCurve(final DateTime firstDate, final Aggregator<E> op);

    @Override
    public String toString() {
        // For example, the id "c1" gives "[c1]".
        return new StringBuilder("[").append(getId()).append("]").toString();
    }
}
