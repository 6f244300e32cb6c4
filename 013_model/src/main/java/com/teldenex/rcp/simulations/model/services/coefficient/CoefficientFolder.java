/*
 * Folder node that is itself a Coefficient; a context's resource and task coefficient roots are of
 * this type.
 */
package com.teldenex.rcp.simulations.model.services.coefficient;

public interface CoefficientFolder extends Coefficient {
    
}
