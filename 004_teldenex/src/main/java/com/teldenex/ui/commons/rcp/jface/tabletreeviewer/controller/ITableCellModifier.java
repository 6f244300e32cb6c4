package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.controller;

import org.eclipse.jface.viewers.ICellModifier;

/**
 * A cell modifier that can be switched off, so that editing happens only while it is explicitly
 * enabled.
 */
public interface ITableCellModifier extends ICellModifier {

    /**
     * Set the state of the modifier. The modifier is enable only when the
     * parameter is true.
     * 
     * @param isEnabled
     *            to set
     */
    public void setEnabled( final boolean isEnabled );
}
