package com.teldenex.rcp.simulations.model.jvm.memoization;

/** 
 * This interface defines the methods of a service providing memoization
 * of objects.
 * 
 */
public interface MemoizationService 
{
    /**
     * Stores a memo for the given params and key
     */
    public void memoize(Object params, Object key, Object memo);

    /**
     * Gets a memo that was put there
     */
    public Object get(Object params, Object key);
    
    /***
     * Clears the memoization table.
     */
    public void clear();
}
