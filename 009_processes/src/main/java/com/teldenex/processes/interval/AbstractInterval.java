/*
 * Extends the basic interval contract with a length, measured in the same long units as begin and
 * end.
 */
package com.teldenex.processes.interval;

import com.teldenex.processes.facade.interval.IBasicInterval;

public interface AbstractInterval extends IBasicInterval {

    @Override
    public abstract long getBegin();

    @Override
    public abstract long getEnd();

    public abstract long getLength();
}
