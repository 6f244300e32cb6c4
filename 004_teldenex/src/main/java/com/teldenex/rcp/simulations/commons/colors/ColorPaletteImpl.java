/*
 * Stores identifier-to-color pairs in a HashMap, filled from a ColorEntry array at construction or
 * one at a time with setColor, and returns them by identifier.
 */
package com.teldenex.rcp.simulations.commons.colors;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;

/**
 * Default implementation for a color palette.
 * 
 * 
 */
public class ColorPaletteImpl implements IColorPalette {

    private Map<String, Color> palette = new HashMap<String, Color>();

    public ColorPaletteImpl() {
        super();
    }

    public ColorPaletteImpl(final ColorEntry[] entrys) {
        this();
        for (final ColorEntry entry : entrys) {
            this.palette.put(entry.getKey(), entry.getValue());
        }
    }

    public void setColor(final String identifier, final Color color) {
        this.palette.put(identifier, color);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.teldenex.rcp.simulations.commons.colors.IColorPalette#getColor
     * (java.lang.String)
     */
    public Color getColor(final String identifier) {
        // With assertions enabled an unknown identifier fails here; with them disabled the lookup
        // returns null for it.
        assert this.palette.containsKey(identifier);
        return this.palette.get(identifier);
    }
}
