/*
 * Runs a ReplaceProcess for the given context and results flag over the object and returns the
 * clone that process recorded for it.
 */
package com.teldenex.services.core.mo.replace;

import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.reference.Referencable;

public class ReplaceFactory {

    public static <E extends Referencable> E replaceIn(E object, Context context, boolean results) {
        ReplaceProcess<E> rp = new ReplaceProcess<E>(context, results);
        rp.process(object);
        return rp.getClone(object);
    }

}
