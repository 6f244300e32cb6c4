/*
 * Declares a test of whether an object is equivalent to another of type E.
 */
package com.teldenex.services.core.util;

public interface Equivalent<E> {

    boolean isEquivalentTo(E other);
}
