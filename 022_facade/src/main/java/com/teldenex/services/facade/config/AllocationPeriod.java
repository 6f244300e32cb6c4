/*
 * Read-only pairing of a Joda-Time Period with a minimum quantity.
 */
package com.teldenex.services.facade.config;

import org.joda.time.Period;

public interface AllocationPeriod {
    Period getPeriod();

    long getMinQuantity();
}
