package com.teldenex.services.core.finance;

import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.IncomeType;
import com.teldenex.commons.unit.number.Quantity;
import com.teldenex.services.core.allocation.ProfileAllocation;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.planner.ResourceCostRatioCurveBuilder;
import com.teldenex.services.core.planner.ResourceCostRatioCurveComponents;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class solves financial profiles with TaskAlloc and some data
 * It splits the cash of a Task on its profile allocations
 *
 */
public class TaskAllocationFinancialSolver {

    /**
     * Initializes and sets cash balances to all profileAllocations.
     * @param ta task allocation
     * @param builder if not null it handles costs of resources
     */
    public static void computeCashBalances(final TaskAllocation ta, final ResourceCostRatioCurveBuilder builder) {

        final List<ProfileAllocation> pas = ta.getProfileAllocations();
        for (final ProfileAllocation pa : pas) {
            // Every allocation gets a fresh balance first, so repeated calls start from zero
            // instead of adding to earlier results.
            pa.setCashBalance(new CashBalance());
        }


        final FinancialSolver solver = new FinancialSolver(ta.getTask());

        // Each target's net amount, which can be negative, is shared as income. START goes to
        // allocations at start, FULL to those at end, and RATIO to all of them. Other targets are
        // ignored.
        for (final Map.Entry<IncomeType, Long> entry : solver.getOperationsMap().entrySet()) {
            switch (entry.getKey()) {
            case START:
                shareIncome(ta.getProfileAllocationsAtStart(), entry.getValue());
                break;
            case FULL:
                shareIncome(ta.getProfileAllocationsAtEnd(), entry.getValue());
                break;
            case RATIO:
                shareIncome(pas, entry.getValue());
                break;

            }

        }
        // compute the cost for the allocation
        if (builder != null) {
            for (final ProfileAllocation alloc : pas) {
                // Allocations without a profile index or a resource get no cost.
                if ((alloc.getProfileIndex() == -1) || (alloc.getResource()==null)) {
                    continue;
                }
                final QuantityCurve qc = builder.getCurve(new ResourceCostRatioCurveComponents(alloc.getResource()));
                final Quantity q = qc.getValueAt(alloc.getProfileIndex());
                // Cost is the ratio at the profile index times the resource quantity, truncated.
                // For example, a ratio of 12.5 and a quantity of 8 give 100.
                alloc.getCashBalance().addCost((long) (q.getValue() * alloc.getQuantity(AllocationNature.RESOURCE)));
            }

        }
    }

    /**
     * Shares income among all profileAllocations
     * @param pas collection of profileAllocations
     * @param value income to share
     */
    private static void shareIncome(final Collection<ProfileAllocation> pas, final long value) {
        double total = 0;
        for (final ProfileAllocation alloc : pas) {
            total += alloc.getQuantity(AllocationNature.TASK);
        }
        for (final ProfileAllocation alloc : pas) {
            // Shares are proportional to task quantity. For example, quantities 1 and 3 sharing
            // 1000 give 250 and 750. Truncation can leave the shares summing to slightly less than
            // the value.
            final double ratio = alloc.getQuantity(AllocationNature.TASK) / total;
            alloc.getCashBalance().addIncome((long) (ratio * value));
        }
    }
}
