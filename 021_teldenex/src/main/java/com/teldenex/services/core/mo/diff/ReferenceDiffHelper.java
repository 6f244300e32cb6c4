package com.teldenex.services.core.mo.diff;

import com.teldenex.biz.bo.diff.IDiffHelper;
import com.teldenex.biz.reference.IReferencable;
import com.teldenex.biz.reference.Reference;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.reference.ReferenceFactory;

/**
 * This is an implementation of the referenceable difference helper. It returns
 * the model object having the given {@link Reference} value in the given
 * simulation.
 */
public class ReferenceDiffHelper implements IDiffHelper {
    private final Context simulation;

    /**
     * Simple constructor.
     */
    public ReferenceDiffHelper(Context simulation) {
        // Every lookup made by this helper is scoped to this simulation.
        this.simulation = simulation;
    }

    /**
     * Get the Model Object with the given reference.
     * 
     * @param reference
     *            Reference related to the searched Model Object.
     * 
     * @return The Model Object with the given reference in the simulation.
     */
    public IReferencable getReferencable(Reference reference) {
        // Builds a new reference from the source of the given one, so only the source is carried
        // over. The lookup is limited to this simulation. A null reference throws
        // NullPointerException.
        return (IReferencable) QueryCaller.getInstance().getByReference(
                this.simulation, ReferenceFactory.createReference(reference.getSource()), false
        );
    }
}
