/*
 * Colours viewer cells by passing each element to ColorFactory for both its background and its
 * foreground. Text and images are left to the ColumnLabelProvider defaults or to subclasses.
 */
package com.teldenex.ui.commons.rcp.jface.provider;

import com.teldenex.rcp.simulations.commons.colors.ColorFactory;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

/**
 * The label provider provides for an element to a label.
 * 
 */

public class AbstractLabelProvider extends ColumnLabelProvider {

    /**
     * {@inheritDoc}
     */
    @Override
    public Color getBackground( final Object element ) {
	return ColorFactory.getBackgroundColor( element );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Color getForeground( final Object element ) {
	return ColorFactory.getForegroundColor( element );
    }
}
