/*
 * Coefficient on task duration that reports itself as used whatever it is linked to.
 */
package com.teldenex.services.core.bo.coefficient;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.coefficient.DAOTaskDurationCoefficient;

/**
 * Duration coefficient, always used
 */
@MDClass(abbreviation = "TskDurCoeff")
public class TaskDurationCoefficient extends ConstantCoefficient {

    public TaskDurationCoefficient(DAOTaskDurationCoefficient coeff) {
        super(coeff);
    }

    // Always used
    @Override
    public boolean isUsed() {
        // Unlike task and resource coefficients, no linked set is checked.
        return true;
    }

}
