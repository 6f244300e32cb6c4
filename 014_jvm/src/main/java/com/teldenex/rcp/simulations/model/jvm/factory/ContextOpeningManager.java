package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.rcp.simulations.model.services.context.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * This class manages {@code Context} opening and browsing in read or write
 * access.
 */
public class ContextOpeningManager
{
    /**
     * Instance of singleton map {@code Map<String, Context> }
     */
    private Map<String, Context> map = null;

    /**
     * Instance of singleton
     */
    private static ContextOpeningManager instance = null;

    /**
     * Private constructor of class
     */
    private ContextOpeningManager()
    {
        // Contexts are keyed by id, so two contexts with the same id take one entry, and a later
        // add replaces the earlier one.
        map = new HashMap<String, Context>();
    }

    /**
     * Method getInstance
     * 
     * @return ContextOpeningManager
     */
    public synchronized static ContextOpeningManager getInstance()
    {
        // Lazy creation runs under the class lock, so concurrent first calls still share one
        // instance.
        if (instance == null)
        {
            instance = new ContextOpeningManager();
        }
        return instance;
    }

    /**
     * This method adds a read only {@code Context} in a singleton map.
     * 
     * @param context
     *            {@code Context}
     */
    public void addReadOnlyContext(final Context context)
    {
        if ((context != null) && (map != null))
        {
            map.put(context.getId(), context);
        }
    }

    /**
     * This method returns {@code true} if {@code context} could be found as
     * read only {@code Context} in the singleton map.
     * 
     * @param context
     *            {@code Context}
     * @return {@code boolean}
     */
    public boolean isReadOnlyContext(final Context context)
    {
        if ((context != null) && (map != null))
        {
            // The lookup goes by id, not by object identity; a null context answers false.
            return map.containsKey(context.getId());
        }
        return false;
    }
}
