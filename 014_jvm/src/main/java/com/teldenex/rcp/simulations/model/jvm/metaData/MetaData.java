package com.teldenex.rcp.simulations.model.jvm.metaData;

import java.util.Map;

/**
 * This class is used to store objects transient data that will not be
 * seen on the communication protocol
 * 
 * @param <K>
 * @param <T>
 */
public interface MetaData<K, T> extends Map<K, T>
{
}
