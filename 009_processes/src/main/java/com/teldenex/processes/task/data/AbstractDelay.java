/*
 * Base for a delay that gives its length as a long.
 */
package com.teldenex.processes.task.data;

public abstract class AbstractDelay
{
    public abstract long getValue();
}
