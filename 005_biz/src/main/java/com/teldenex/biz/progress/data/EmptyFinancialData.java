/*
 * Null-object financial data for a task that has none. It keeps only the task reference. Each
 * amount getter and getId return null, and each setter ignores its value without throwing.
 */
package com.teldenex.biz.progress.data;

import com.teldenex.biz.ModelException;
import com.teldenex.biz.model.progress.ITaskFinancialData;
import com.teldenex.commons.rules.ValidationException;

public class EmptyFinancialData implements ITaskFinancialData {

    private final String taskReference;

    /**
     * The reference is stored as given, including null.
     */
    public EmptyFinancialData(String taskReference) {
        this.taskReference = taskReference;
    }

    @Override
    public Long getPeriodExpectedCost() {
        // null here means no amount rather than zero, so callers must check before unboxing.
        return null;
    }

    @Override
    public Long getPeriodExpectedIncome() {
        return null;
    }

    @Override
    public Long getPeriodRealCost() {
        return null;
    }

    @Override
    public Long getPeriodRealIncome() {
        return null;
    }

    @Override
    public String getTaskReference() {
        return taskReference;
    }

    @Override
    public Long getTotalExpectedCost() {
        return null;
    }

    @Override
    public Long getTotalExpectedIncome() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    /**
     * The setters discard the value, so a later getter still returns null, and the declared
     * ModelException and ValidationException are never thrown.
     */
    @Override
    public void setPeriodExpectedCost(Long value) throws ModelException, ValidationException {
    }

    @Override
    public void setPeriodExpectedIncome(Long value) throws ModelException, ValidationException {
    }

    @Override
    public void setPeriodRealCost(Long value) throws ModelException, ValidationException {
    }

    @Override
    public void setPeriodRealIncome(Long value) throws ModelException, ValidationException {
    }

    @Override
    public void setTotalExpectedCost(Long value) throws ModelException, ValidationException {
    }

    @Override
    public void setTotalExpectedIncome(Long value) throws ModelException, ValidationException {
    }

}
