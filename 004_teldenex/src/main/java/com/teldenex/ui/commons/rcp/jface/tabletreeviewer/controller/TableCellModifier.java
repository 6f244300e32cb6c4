package com.teldenex.ui.commons.rcp.jface.tabletreeviewer.controller;

/**
 * Cell modifier of a viewer. This class is associated with an element per
 * column. It is used to modifiy the underlying value of the column.
 * 
 */
public abstract class TableCellModifier implements ITableCellModifier {

    /**
     * True if the modifier can be used, false otherwise.
     */
    private boolean isEnabled;

    /**
     * {@inheritDoc}
     */
    public void setEnabled( final boolean isEnabled ) {
	this.isEnabled = isEnabled;
    }

    /**
     * {@inheritDoc}
     */
    public boolean canModify( final Object element, final String property ) {
	// While enabled, every element and property is editable alike. It starts disabled, since the
	// field defaults to false.
	return isEnabled;
    }
}
