package com.teldenex.rcp.simulations.ui.wizards.rename.model;

import org.apache.log4j.Logger;

/**
 * Implementation of the interface INodeRenameModel
 */
public class NodeRenameModel implements INodeRenameModel {

    /**
     * the logger
     */
    private static final Logger logger = Logger.getLogger(NodeRenameModel.class);
    /**
     * the destination
     */
    private String destination;
    /**
     * the name
     */
    private String name;
    /**
     * the description
     */
    private String description;

    /**
     * default constructor
     */
    public NodeRenameModel() {
        // Starts with an empty destination, name and description, so no field is ever null.
        this(new String(), new String());
    }

    /**
     * constructor with a destination and a name.
     * 
     * @param destination
     *            the destination
     * @param name
     *            the name
     */
    public NodeRenameModel(String destination, String name) {
        // The description defaults to an empty string.
        this(destination, name, new String());
    }

    /**
     * constructor with a destination, a name and a description.
     * 
     * @param destination
     *            the destination
     * @param name
     *            the name
     * @param description
     *            the description
     */
    public NodeRenameModel(String destination, String name, String description) {
        super();
        logger.info("creates a NodeRenameModel");
        // The setters are used here so that null arguments are replaced as well, and the getters
        // never return null.
        setDestination(destination);
        setName(name);
        setDescription(description);
    }
    
    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel#setDestination(java.lang.String)
     */
    @Override
    public void setDestination(String destination) {
        // A null destination is logged as a warning and stored as an empty string.
        if (destination != null) {
            this.destination = destination;
        } else {
            logger.warn("destination == null, replaced by new instance");
            this.destination = new String();
        }
    }
    
    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel#setDescription(java.lang.String)
     */
    @Override
    public void setDescription(String description) {
        // Same rule as setDestination: null becomes an empty string.
        if (description != null) {
            this.description = description;
        } else {
            logger.warn("description == null, replaced by new instance");
            this.description = new String();
        }
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel#setName(java.lang.String)
     */
    @Override
    public void setName(String name) {
        // Same rule as setDestination: null becomes an empty string.
        if (name != null) {
            this.name = name;
        } else {
            logger.warn("name == null, replaced by new instance");
            this.name = new String();
        }
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel#getDestination()
     */
    @Override
    public String getDestination() {
        // Never null, because every write goes through setDestination.
        return destination;
    }

    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel#getName()
     */
    @Override
    public String getName() {
        return name;
    }
    
    /* (non-Javadoc)
     * @see com.teldenex.rcp.simulations.ui.wizards.rename.model.INodeRenameModel#getDescription()
     */
    @Override
    public String getDescription() {
        return description;
    }
}
