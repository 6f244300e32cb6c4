package com.teldenex.rcp.simulations.model.jvm.metaData;

import java.util.HashMap;

/**
 * This class is used to store objects transient data that will not be
 * seen on the communication protocol
 * 
 */
public class MetaDataImpl<K, T> extends HashMap<K, T> implements MetaData<K, T>
{
    /**
     * Pinned serial version keeps serialized metadata maps compatible with this class.
     */
    private static final long serialVersionUID = -4388599274994289059L;
}
