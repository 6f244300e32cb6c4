/*
 * Subclass of ResourcesFilterModel that only logs its creation; the implicit protected super
 * constructor leaves the context null until setContext.
 */
package com.teldenex.ui.resource.panel.navigator.model;

import org.apache.log4j.Logger;

/**
 * Default model of the resource navigator
 */
public class DefaultResourcesFilterModel extends ResourcesFilterModel {

    private static final Logger logger = Logger.getLogger(DefaultResourcesFilterModel.class);

    /**
     * Default constructor
     */
    public DefaultResourcesFilterModel() {
        logger.info("creates a DefaultResourcesFilterModel");
    }
}
