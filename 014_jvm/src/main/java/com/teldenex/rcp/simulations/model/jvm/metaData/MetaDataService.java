package com.teldenex.rcp.simulations.model.jvm.metaData;

/**
 * This interface defines the method of a class to store meta information about
 * a given object
 * 
 */
public interface MetaDataService
{
    /**
     * Gets the meta data for an object
     * 
     * @param anObject
     * @return the meta data of the object
     */
    MetaData getMetaData(Object anObject);
}
