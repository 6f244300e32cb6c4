/*
 * Contract for objects carrying a removed flag that callers can set and query.
 */
package com.teldenex.processes.interval;

public interface InterfaceRemovable {

    public abstract boolean isRemoved();

    public abstract void setRemoved(boolean removed);
}
