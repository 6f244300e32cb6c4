/*
 * Persisted model object with an id, a SolutionIndicator and a direction flag, each marked
 * @MDField.
 */
package com.teldenex.core.model.planner;

import com.teldenex.biz.meta.MDField;
import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.planner.DAOCriterion;

/**
 *
 * Criterion on a solution indicator, in ascending or descending order.
 *
 */
public class Criterion extends ModelObject implements DAOCriterion {
    @MDField
    private String id;

    @MDField
    private SolutionIndicator indicator;

    /**
     * This flag is false until setAscending(true) is called, so a new criterion takes the
     * non-ascending order.
     */
    @MDField
    private boolean ascending;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SolutionIndicator getIndicator() {
        return indicator;
    }

    /**
     * The setter is named setSolutionIndicator, while the getter is getIndicator.
     */
    public void setSolutionIndicator(SolutionIndicator si) {
        indicator = si;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean value) {
        ascending = value;
    }
}
