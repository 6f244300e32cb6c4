/*
 * Holds running cost and income totals as longs; the balance is income minus cost and is derived
 * on each call, never stored.
 */
package com.teldenex.services.core.finance;

import com.teldenex.commons.enums.FinancialOperationType;

public class CashBalance {

    private long cost;
    private long income;

    public CashBalance() {
        this(0, 0);
    }

    public CashBalance(final long cost, final long income) {
        this.cost = cost;
        this.income = income;
    }

    public long getCost() {
        return cost;
    }

    public void addCost(final long value) {
        this.cost += value;
    }

    public void addIncome(final long value) {
        this.income += value;
    }

    public long getIncome() {
        return income;
    }

    public long getBalance() {
        // Example: income 500 and cost 200 give 300; a negative result means costs exceed income.
        return income - cost;
    }

    public long getValue(final FinancialOperationType fi) {
        switch (fi) {
        case COST:
            return getCost();
        case INCOME:
            return getIncome();
        case BALANCE:
            return getBalance();
        }
        // Reached when the type matches none of the three cases.
        return 0;
    }

    @Override
    public int hashCode() {
        // Equal balances have the same cost and income and so the same hash.
        return (int) (this.cost * this.income);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof CashBalance)) {
            return false;
        }
        final CashBalance cb = (CashBalance) o;
        if ((cb.cost == this.cost) && (cb.income == this.income)) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "Cash : " + income + " / " + cost;
    }

}
