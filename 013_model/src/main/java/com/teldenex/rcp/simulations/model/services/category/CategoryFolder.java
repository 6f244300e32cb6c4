/*
 * Category folder node; CategoryIndexer casts each category root of a context to this type.
 */
package com.teldenex.rcp.simulations.model.services.category;

public interface CategoryFolder extends AbstractCategory {
    
}
