/*
 * Presents a facade-side object selection in model types. Select, unselect and getStatus convert
 * the model object to its facade form with the convertor's to method and forward the call, while
 * getUserSelection converts the facade's selection back with backTo.
 */
package com.teldenex.rcp.simulations.model.jvm.manager.io;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.enums.EnabledStatus;
import com.teldenex.rcp.simulations.model.manager.io.ObjectSelection;

import java.util.HashSet;
import java.util.Set;

public class JObjectSelection<M, F> implements ObjectSelection<M> {
    private final com.teldenex.services.manager.io.ObjectSelection<F> os;
    private final BidiConvertor<M, F> converter ;

    public JObjectSelection(com.teldenex.services.manager.io.ObjectSelection<F> os, BidiConvertor<M, F> converter)  {
        this.os = os;
        this.converter = converter ;
    }

    public Boolean select(M object) {
        return os.select(converter.to(object));
    }

    public Boolean unselect(M object) {
        return os.unselect(converter.to(object));
    }

    public EnabledStatus getStatus(M object) {
        return os.getStatus(converter.to(object));
    }

    public Set<M> getUserSelection() {
        // A fresh set is built on each call, and converted objects that are equal under M's equals
        // collapse into one entry.
        Set<M> set = new HashSet<M>();
        for (F fo:os.getUserSelection()) {
            set.add(converter.backTo(fo)) ;
        }
        return set;
    }

}
