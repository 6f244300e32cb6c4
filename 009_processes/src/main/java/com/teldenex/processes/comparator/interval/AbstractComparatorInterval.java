package com.teldenex.processes.comparator.interval;

import com.teldenex.processes.interval.AbstractInterval;

import java.util.Comparator;

/** <p>Représente un comparateur d'"interval".</p>
 */
public abstract class AbstractComparatorInterval implements Comparator<AbstractInterval> {


    /* (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    public abstract int compare(AbstractInterval i1, AbstractInterval i2) ;

}
