package com.teldenex.services.core.data.context;

/**
 * Interface describing an entity that can retrieve information about a XML version
 * 
 */
public interface XMLVersion {

    /**
     * Gets the id of the XML version
     * @return the id of the XML version
     */
    String getId();
}
