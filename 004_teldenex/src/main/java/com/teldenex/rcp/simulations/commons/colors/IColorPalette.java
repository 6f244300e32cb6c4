package com.teldenex.rcp.simulations.commons.colors;

import org.eclipse.swt.graphics.Color;

/**
 * Provides a method to retrieve a color.
 * 
 * 
 */
public interface IColorPalette {

    /**
     * Gets the instance of a {@link Color} with a given identifier
     * 
     * @param identifier
     *            The identifier of the requested Color
     * @return A {@link Color}
     */
    public Color getColor(final String identifier);

}
