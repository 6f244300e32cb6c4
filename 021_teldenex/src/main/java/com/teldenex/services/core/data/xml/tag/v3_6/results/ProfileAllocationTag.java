package com.teldenex.services.core.data.xml.tag.v3_6.results;

import com.teldenex.services.core.finance.CashBalance;

/**
 * {@link ProfileAllocationTag} V3.6 adds income and cost attributes, stored in the
 * {@link CashBalance} of the profile allocation.
 */
public class ProfileAllocationTag
        extends com.teldenex.services.core.data.xml.tag.v2_1.results.ProfileAllocationTag {

    /**
     * Adds the income value to this profile allocation's cash balance, creating the
     * cash balance if none exists.
     * @param value the income
     */
    public void setIncome(final long value) {
        // Whichever of income or cost comes first creates the balance with the other side zero,
        // and the second is added to it; setCost(50) then setIncome(80) gives CashBalance(50, 80).
        if (pa.getCashBalance() == null) {
            pa.setCashBalance(new CashBalance(0L, value));
        } else {
            pa.getCashBalance().addIncome(value);
        }
    }

    /**
     * Adds the cost value to this profile allocation's cash balance, creating the
     * cash balance if none exists.
     * @param value the cost
     */
    public void setCost(final long value) {
        // Cost is the first constructor argument and income the second.
        if (pa.getCashBalance() == null) {
            pa.setCashBalance(new CashBalance(value, 0L));
        } else {
            pa.getCashBalance().addCost(value);
        }
    }

}
