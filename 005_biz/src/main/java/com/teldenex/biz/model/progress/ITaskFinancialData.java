/*
 * Financial figures for one task, split into cost and income. Each side has a total expected
 * amount, a period expected amount and a period real amount. Values are nullable Long objects, and
 * each setter may throw ModelException or ValidationException. ProgressService gathers each triple
 * into a FinancialRecord.
 */
package com.teldenex.biz.model.progress;

import com.teldenex.biz.ModelException;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.commons.rules.ValidationException;

public interface ITaskFinancialData extends IBizObject {

    /**
     * Reference of the task that these figures belong to.
     */
    public String getTaskReference();

    //
    // Cost related subset.
    //
    public Long getTotalExpectedCost();

    public void setTotalExpectedCost(Long timeCostDelta) throws ModelException, ValidationException;

    public Long getPeriodExpectedCost();

    public void setPeriodExpectedCost(Long cost) throws ModelException, ValidationException;

    public Long getPeriodRealCost();

    public void setPeriodRealCost(Long cost) throws ModelException, ValidationException;

    //
    // Income related subset.
    //
    public Long getTotalExpectedIncome();

    public void setTotalExpectedIncome(Long timeCostDelta) throws ModelException, ValidationException;

    public Long getPeriodExpectedIncome();

    public void setPeriodExpectedIncome(Long cost) throws ModelException, ValidationException;

    public Long getPeriodRealIncome();

    public void setPeriodRealIncome(Long cost) throws ModelException, ValidationException;
}
