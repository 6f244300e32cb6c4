/*
 * A ResourceCoefficient with one extra persisted flag, cyclic, which stays false until setCyclic
 * changes it, because a boolean field defaults to false.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.coefficient.DAOEfficiencyCoefficient;

public class EfficiencyCoefficient extends ResourceCoefficient implements DAOEfficiencyCoefficient {

    @MDField
    private boolean cyclic;

    @Override
    public boolean isCyclic() {
        return cyclic;
    }

    @Override
    public void setCyclic(boolean value) {
        cyclic = value;
    }
}
