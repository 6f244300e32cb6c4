package com.teldenex.ui.pfd.importexport.export.nodeselector.model;

import com.teldenex.commons.enums.EnabledStatus;
import com.teldenex.ui.pfd.importexport.commons.model.INodeline;

import org.eclipse.swt.graphics.Image;

/** Actual interface for an export node line */
public interface IExportNodeLine extends INodeline {

    /**
     * If profile ID is given, return true if the node contained in node line is selected for the given profile ID.
     * 
     * @param profileID
     * @return true if the node is selected for the given profile ID
     */
    public Boolean isSelected(String profileID);

    /**
     * If profile ID is given, return true if the node contained in node line is enable for the given profile ID.
     * 
     * @param profileID
     * @return true if the node is enable for the given profile ID
     */
    public Boolean isEnabled(String profileID);

    /** Giving the name of the contained node. */
    @Override
    public String getName();

    /**
     * Depending on val, select or unselect the node contained in the node line. Profile ID is also given.
     * 
     * @param val
     *            True to select the node, false to unselect it
     * @param profileID
     */
    public void select(boolean val, String profileID);

    /** Giving the icon of the contained node type. */
    @Override
    public Image getIcon();

    /** Returns the enable status of the desired node. */
    public EnabledStatus getStatus(String profileID);

    /** Is this node line can be seen or not ? */
    @Override
    public boolean canBeShow();
}
