/*
 * Hands out a metadata map for any object: an object that carries its own metadata returns that
 * map, and any other object gets a map created on first request and kept in one shared weak-keyed
 * table.
 */
package com.teldenex.rcp.simulations.model.jvm.metaData;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * This class does metaData using a WeakMap, it is suitable for adapting
 * facility POJO's'
 * 
 * 
 */
public class MetaDataServiceImpl implements MetaDataService
{
    /**
     * Static, so all instances share one table; weak keys let an entry go once its object is
     * otherwise unreachable.
     */
    private static final Map internalMap = new WeakHashMap();

    public MetaData getMetaData(Object o)
    {
        MetaData metaData = null;
        if (o instanceof ObjectWithMetaData)
        {
            metaData = ((ObjectWithMetaData)o).getMetaData();
        }
        else
        {
            metaData = (MetaData)internalMap.get(o);
            if (metaData == null)
            {
                metaData = new MetaDataImpl();
                internalMap.put(o, metaData);
            }
        }
        return metaData;
    }
}
