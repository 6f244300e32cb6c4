package com.teldenex.rcp.simulations.commons.colors;

import java.util.Map;

import org.eclipse.swt.graphics.Color;

/**
 * implementation of a {@link Color} for an map entry Requires the {@link String}
 * identifier and instance of {@link Color}
 * 
 * 
 * 
 */
public class ColorEntry implements Map.Entry<String, Color> {

    private String key;
    private Color color;

    /**
     * Neither argument is checked; a null key or color is stored as given.
     */
    public ColorEntry(final String key, final Color color) {
        super();
        this.key = key;
        this.color = color;
    }

    /**
     * Resolves the TColor to its Color once, here, so the entry holds the Color rather than the
     * TColor.
     */
    public ColorEntry(final String key, final TColor color) {
        super();
        this.key = key;
        this.color = color.color();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Map.Entry#getKey()
     */
    public String getKey() {
        return this.key;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Map.Entry#getValue()
     */
    public Color getValue() {
        return this.color;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Map.Entry#setValue(java.lang.Object)
     */
    public Color setValue(final Color value) {
        return null;
    }
}
