/*
 * A plain interval with a used flag that starts false. Only callers set or clear the flag; nothing
 * in the class changes it.
 */
package com.teldenex.processes.interval;

public class CostInterval extends AbstractIntervalProcess {
    
    private boolean isUsed = false;
    
    public CostInterval(long begin, long end) {
        super(begin,end);
    }
    
    public boolean isUsed() {
        return isUsed;
    }
    
    public void setUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }
}
