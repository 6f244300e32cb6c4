package com.teldenex.services.core.util;

import com.teldenex.services.core.bo.Contextual;
import com.teldenex.services.core.bo.context.Context;

/**
 * Handles assertions in the core.
 * 
 * 
 */
public abstract class CoreAssert {

    /**
     * Asserts the context of two given items.
     * 
     * @param c1
     *            Item 1.
     * @param c2
     *            Item 2.
     * @throws IllegalArgumentException
     *             In case an assertion fail.
     */
    public static void assertSameContext(Contextual c1, Contextual c2) {
        // c1 must have a non-null context, or equals throws NullPointerException. A null context
        // on c2 fails the assertion.
        if (!c1.getContext().equals(c2.getContext())) {
            throw new IllegalArgumentException(new StringBuilder(
                    "Same context expected between ").append(c1).append(
                    " and ").append(c2).toString());
        }
    }

    /**
     * Asserts the "not" <b>null</b> context of two given items. Won't fail if one
     * of the context is <b>null</b>.
     * 
     * @param c1
     *            Item 1.
     * @param c2
     *            Item 2.
     * @throws IllegalArgumentException
     *             In case an assertion fail.
     */
    public static void assertSameNotNullContext(Contextual c1, Contextual c2) {
        // A null context on either side counts as compatible. Only two non-null, unequal contexts
        // throw.
        if (c1.getContext() == null || c2.getContext() == null) {
            return;
        }
        if (!c1.getContext().equals(c2.getContext())) {
            throw new IllegalArgumentException(new StringBuilder(
                    "Same context expected between ").append(c1).append(
                    " and ").append(c2).toString());
        }
    }

    /**
     * Asserts the context of two given items.
     * 
     * @param c
     *            Item 1.
     * @param c2
     *            Item 2.
     * @throws IllegalArgumentException
     *             In case an assertion fail.
     */
    public static void assertSameContext(Context c, Contextual c2) {
        // c must not be null. If c2's context is null, the assertion fails.
        if (!c.equals(c2.getContext())) {
            throw new IllegalArgumentException(new StringBuilder(
                    "Same context expected between ").append(c).append(" and ")
                    .append(c2).toString());
        }
    }
}
