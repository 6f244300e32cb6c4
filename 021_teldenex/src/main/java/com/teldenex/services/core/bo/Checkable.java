package com.teldenex.services.core.bo;

/**
 * Something that can be checked for validity
 *
 */
public interface Checkable {
    /**
     * Returns whether this object passes its validity check.
     */
    boolean check();
}
