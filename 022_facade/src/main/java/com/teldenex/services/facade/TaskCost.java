/*
 * Pairs an IncomeType with a long value describing a task's cost.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.enums.IncomeType;

public interface TaskCost {

    public IncomeType getType();

    public long getValue();

}
