/*
 * Orders intervals by start, then by end, then by toString text. A null argument or two equal
 * intervals give 0.
 */
package com.teldenex.processes.comparator.interval;

import com.teldenex.processes.comparator.other.ToolComparator;
import com.teldenex.processes.interval.AbstractInterval;

/** <p>Compare les intervalles par début, puis par fin.</p>
 */
public class CompBasicInterval extends AbstractComparatorInterval {

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(T, T)
     */
    public int compare(AbstractInterval i1, AbstractInterval i2) {
        int result = 0 ;
        // A null on either side yields 0 rather than an order.
        if (i1 == null || i2 == null) {
            result = 0 ;
        }else {
            if (i1.equals(i2)) {
                result = 0 ;
            }
            else if (i1.getBegin() < i2.getBegin()) {
                result = -1 ;
            }
            else if (i1.getBegin() > i2.getBegin()) {
                result = 1 ;
            }
            else if (i1.getEnd() < i2.getEnd()) {
                result = -1 ;
            }
            else if (i1.getEnd() > i2.getEnd()) {
                result = 1 ;
            }
            else {
                // Reached when begin and end both match but equals is false. For example, two
                // distinct [2,5] intervals are then ordered by their toString text.
                result = ToolComparator.compareLastLevel(i1, i2) ;
            }
        }
        return result;
    }

}
