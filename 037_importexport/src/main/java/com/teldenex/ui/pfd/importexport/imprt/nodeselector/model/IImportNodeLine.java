package com.teldenex.ui.pfd.importexport.imprt.nodeselector.model;

import com.teldenex.commons.enums.EnabledStatus;
import com.teldenex.ui.pfd.importexport.commons.model.INodeline;

import org.eclipse.swt.graphics.Image;

/**
 * Interface that specifies the minimum informations associated with an INode, used by the import node selector 
 *
 */
public interface IImportNodeLine extends INodeline{

	 /**
     * Checks if this node is selected
     * @return a Boolean that indicates this selection is impossible (null) 
     */
    Boolean isSelected();

    /**
     * Checks if this node can be selected
     * @return <code>true</code> if this node can be selected <code>false</code> otherwise
     */
    Boolean isEnabled();
    
    /**
     * Returns the name of the node line
     * @return the name of the node line
     */
    String getName();
	
	/**
	 * Selects or unselects the node
	 * @param setselected to indicate if the node need to be selected or not
	 */
    public abstract void select(boolean setselected);
    

	/**
	 * Icon of the node itself, separate from the selection checkbox, which is drawn from
	 * getStatus.
	 */
	Image getIcon();
	/**
	 * Gets the enabled/disabled/selection/unselection status of the element
	 * @return the status
	 */
	EnabledStatus getStatus();

	/**
	 * When this returns false, the selection column gives the line no checkbox icon.
	 */
	public boolean canBeShow();
}
