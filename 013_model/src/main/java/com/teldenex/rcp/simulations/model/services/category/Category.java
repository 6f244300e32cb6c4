/*
 * Leaf category node that adds nothing to AbstractCategory.
 */
package com.teldenex.rcp.simulations.model.services.category;

public interface Category extends AbstractCategory {
    
}
