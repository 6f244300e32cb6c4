/*
 * Persistence form of a sort criterion: a solution indicator paired with a direction flag.
 */
package com.teldenex.services.persistence.dao.planner;

import com.teldenex.commons.enums.SolutionIndicator;
import com.teldenex.services.persistence.dao.DAOModelObject;

public interface DAOCriterion extends DAOModelObject {
    
    public SolutionIndicator getIndicator();
    public void setSolutionIndicator(SolutionIndicator indicator);
    
    /**
     * True means ascending order on the indicator; false means descending.
     */
    public boolean isAscending();
    public void setAscending(boolean ascending);
}
