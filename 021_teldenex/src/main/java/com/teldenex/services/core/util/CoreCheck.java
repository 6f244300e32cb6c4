package com.teldenex.services.core.util;

/**
 * Helper checks on core objects.
 * 
 * 
 */
public class CoreCheck {

    /**
     * Checks whether <i>one</i> and <i>two</i> are equivalents.
     * 
     * @param <E>
     *            The type of the elements.
     * @param one
     *            The first element.
     * @param two
     *            The second element.
     * @return <code>true</code>if they are equivalents. <code>false</code> is
     *         returned otherwise.
     */
    public static <E extends Equivalent<E>> boolean areEquivalents(E one, E two) {
        // Two nulls are equivalent. With exactly one null, the non-null side's isEquivalentTo
        // receives null.
        if (one == null && two == null) {
            return true;
        } else if (one == null) {
            return two.isEquivalentTo(one);
        } else {
            return one.isEquivalentTo(two);
        }
    }
}
