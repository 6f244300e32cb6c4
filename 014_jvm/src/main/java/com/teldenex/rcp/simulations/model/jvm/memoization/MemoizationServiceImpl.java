/*
 * Keeps memos in memory in a two-level map, first by params and then by key. All three methods
 * lock the instance, so one table can be shared between threads.
 */
package com.teldenex.rcp.simulations.model.jvm.memoization;

import java.util.HashMap;
import java.util.Map;

/**
 * Memoization table kept in memory: one map of memos per params (region), each keyed by key.
 */
public class MemoizationServiceImpl implements MemoizationService
{
    private final Map<Object, Map<Object, Object>> memos = new HashMap<Object, Map<Object, Object>>();

    @Override
    public synchronized void memoize(Object params, Object key, Object memo)
    {
        Map<Object, Object> region = memos.get(params);
        // A region is made only when the first memo for its params arrives. A get on unknown
        // params therefore returns null and adds no entry.
        if (region == null)
        {
            region = new HashMap<Object, Object>();
            memos.put(params, region);
        }
        region.put(key, memo);
    }

    @Override
    public synchronized Object get(Object params, Object key)
    {
        Map<Object, Object> region = memos.get(params);
        return region == null ? null : region.get(key);
    }

    @Override
    public synchronized void clear()
    {
        memos.clear();
    }
}
