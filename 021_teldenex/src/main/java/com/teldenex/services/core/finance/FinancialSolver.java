/*
 * Nets a set of financial operations into one total per income type, where a cost subtracts its
 * value and an income adds it; a null operation set counts as empty.
 */
package com.teldenex.services.core.finance;

import com.teldenex.commons.enums.IncomeType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FinancialSolver {

    private final Set<FinancialOperation> operations;

    public FinancialSolver(final Economic object) {
        final Set<FinancialOperation> set = object.getFinancialOperations();
        this.operations = (set == null) ? new HashSet<FinancialOperation>() : set;
    }

    public Map<IncomeType, Long> getOperationsMap() {
        final Map<IncomeType, Long> map = new HashMap<IncomeType, Long>();
        for (final FinancialOperation operation : this.operations) {
            if (!map.containsKey(operation.getFinancialTarget())) {
                // Every target gets an entry at zero first, so an operation of any other type
                // still leaves a zero total for its target.
                map.put(operation.getFinancialTarget(), new Long(0));
            }
            switch (operation.getFinancialType()) {
            case COST:
                // Example: an income of 100 and a cost of 30 on one target give 70.
                map.put(operation.getFinancialTarget(), map.get(operation.getFinancialTarget()) - operation.getFinancialValue());
                break;
            case INCOME:
                map.put(operation.getFinancialTarget(), map.get(operation.getFinancialTarget()) + operation.getFinancialValue());
                break;
            }
        }
        return map;
    }

    public boolean isOperations() {
        return !operations.isEmpty();
    }
}
