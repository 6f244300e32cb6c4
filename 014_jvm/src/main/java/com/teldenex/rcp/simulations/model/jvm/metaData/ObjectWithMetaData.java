package com.teldenex.rcp.simulations.model.jvm.metaData;

/**
 * This interface defines the methods that an object should possess in order to
 * use this package for meta data management
 * 
 * @param <K>
 * @param <V>
 */
public interface ObjectWithMetaData<K, V>
{
    /**
     * Gets the metaData
     * 
     * @return the meta data
     */
    public MetaData<K, V> getMetaData();
}
