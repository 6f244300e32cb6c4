/*
 * Lists granularity lengths, declared from hour up to month, so ordinal() grows with length.
 */
package com.teldenex.processes.facade.scheduler;

/**
 *  Granularity length
 */
public enum Granularity {
    HOUR,
    DAY,
    WEEK,
    MONTH
}
