/*
 * Wraps a persisted planner criterion, made of a solution indicator and a sort direction, and
 * passes reads and writes to its data access object. The label is the indicator's text form.
 */
package com.teldenex.services.core.bo.planner;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.persistence.dao.planner.DAOCriterion;

@MDClass(abbreviation = "Crit")
public class Criterion implements ModelObject, com.teldenex.services.facade.config.Criterion {

    private final DAOCriterion dao;

    public Criterion(final DAOCriterion dao) {
        this.dao = dao;
    }

    public String getId() {
        return dao.getId();
    }

    public SolutionIndicator getIndicator() {
        return dao.getIndicator();
    }

    /**
     * Writes through the data object's setSolutionIndicator, which getIndicator reads back.
     */
    public void setIndicator(SolutionIndicator si) {
        dao.setSolutionIndicator(si);
    }

    public boolean isAscending() {
        return dao.isAscending();
    }

    public void setAscending(boolean asc) {
        dao.setAscending(asc);
    }

    public DAOCriterion getDataObject() {
        return dao;
    }

    /**
     * Calls toString on the indicator directly, so a criterion whose indicator is null throws a
     * NullPointerException here.
     */
    public String getLabel() {
        return getIndicator().toString();
    }

}
