package com.teldenex.rcp.simulations.ui.wizards.rename.model;

/**
 * Interface that represents the informations it is required to rename a node.
 */
public interface INodeRenameModel {

    /**
     * Gets the destination
     * 
     * @return the destination
     */
    public String getDestination();

    /**
     * Gets the name
     * 
     * @return the name
     */
    public String getName();
    
    /**
     * Gets the description
     * 
     * @return the description
     */
    public String getDescription();

    /**
     * Sets the destination
     * 
     * @param destination
     *            the destination
     */
    public void setDestination(String destination);

    /**
     * Sets the name
     * 
     * @param name
     *            the name
     */
    public void setName(String name);
    
    /**
     * Sets the description
     * 
     * @param description
     *            the description
     */
    public void setDescription(String description);

}
