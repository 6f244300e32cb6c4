package com.teldenex.services.core.util;

/**
 * A runnable that accepts an object of any type.
 * 
 * 
 */
public interface ERunnable<E> {

    /**
     * The <code>run</code> method.
     * 
     * @param item
     *            The given item.
     */
    public void run(E item);
}
