/*
 * Converts model objects into one context. A referencable from another context is swapped for the
 * object with the same reference in that context, which is looked up once and cached. Objects that
 * are not referencable pass through unchanged.
 */
package com.teldenex.services.core.mo.remote;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.mo.MOConverter;
import com.teldenex.services.core.reference.Referencable;

import java.util.HashMap;
import java.util.Map;

/**
 * Reference Converter implementation.
 */
public class ReferenceConverter implements MOConverter
{
    private final Context context;

    private final Map<Referencable, Referencable> map;

    ReferenceConverter(Context context)
    {
        this.context = context;
        this.map = new HashMap<Referencable, Referencable>();
    }

    /**
     * Returns the conversion of a Referencable in the simulation context
     */
    public Referencable convert(Referencable object)
    {
        // Objects already in the context are returned directly and are not cached.
        if (object.getContext().equals(context))
        {
            return object;
        }
        if (!map.containsKey(object))
        {
            // The lookup result is cached even when it is null, so a missing counterpart is not
            // queried again and always converts to null.
            map.put(object, QueryCaller.getInstance().getByReference(context, object.getReference(), false));
        }
        return map.get(object);
    }

    /**
     * @see com.teldenex.services.core.mo.MOConverter#convert(com.teldenex.services.core.bo.ModelObject)
     */
    @Override
    public ModelObject convert(ModelObject object)
    {
        if (object instanceof Referencable)
        {
            return convert((Referencable) object);
        }
        return object;
    }
}
