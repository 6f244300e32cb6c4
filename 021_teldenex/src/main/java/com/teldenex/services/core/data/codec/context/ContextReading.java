package com.teldenex.services.core.data.codec.context;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.Version;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * ContextReading is a specialized DigesterContext aimed to read context info from xml.
 * It adds object reference manipulation and a link to a context.
 */
public class ContextReading extends DigesterContext {
    /**
     * The context valued at creation
     */
    private final Context context;

    /**
     * Stores references to retrieved objects.
     */
    private final Map<String, ModelObject> references;
    /**
     * Indicates if refs are passed instead of loaded objects.
     */
    private final boolean refs;

    /**
     * Creates a ContextReading with a specified Context and dataVersion.
     * 
     * @param c The context
     * @param v The data version
     */
    ContextReading(final Context c, final Version v) {
        this(c, v, false);
    }

    /**
     * Creates a ContextReading with a specified Context, dataVersion and a flag to indicate
     * if just references where passed instead of loaded objects.
     * 
     * @param c The context
     * @param v The data version
     * @param refs Set to true if just references were passed instead of loaded objects
     */
    ContextReading(final Context c, final Version v, final boolean refs) {
        // The cache starts empty for each instance, so resolved objects are shared only within one
        // reading.
        super(v);
        this.context = c;
        this.refs = refs;
        this.references = new HashMap<String, ModelObject>();
    }

    /**
     * Creates a ContextReading with a specified Context and PFD version.
     * 
     * @param c The context
     * @param v The data version
     */
    public ContextReading(final Context c, final com.teldenex.biz.pfd.version.Version v) {
        this(c, v, false);
    }

    /**
     * Creates a ContextReading with a specified Context, PFD version and the references flag.
     * 
     * @param c The context
     * @param v The data version
     * @param refs Set to true if just references were passed instead of loaded objects
     */
    ContextReading(final Context c, final com.teldenex.biz.pfd.version.Version v, final boolean refs) {
        super(v);
        this.context = c;
        this.refs = refs;
        this.references = new HashMap<String, ModelObject>();
    }

    @Override
    public ModelObject getObject(final String id) {
        // Each id is resolved once and the result is cached, null included, so a failed lookup is
        // not retried for the same id.
        if (!this.references.containsKey(id)) {
            // In refs mode the id is parsed as a reference and resolved against the context, with
            // getReferencable as a second attempt when getByReference finds nothing.
            if (this.refs) {
                try {
                    final Reference reference = ReferenceFactory.createReference(id);
                    Referencable ref = QueryCaller.getInstance().getByReference(
                            this.context, reference, false);
                    if (ref == null) {
                        logger.warn("Unable to retrieve reference " + id + " for context " + this.context);
                        ref = QueryCaller.getInstance().getReferencable(
                                this.context, reference);
                        if (ref == null) {
                            logger.warn("Still unable to retrieve reference " + id
                                    + " for context " + this.context);
                        }
                    }
                    this.references.put(id, ref);
                } catch (IllegalArgumentException e) {
                    // Nothing is cached on this path, so the same id is attempted again on the
                    // next call.
                    return null;
                }
            } else {
                // Objects already built by this digester take precedence over the global lookup.
                ModelObject mo = super.getObject(id);
                if (mo == null) {
                    mo = QueryCaller.getInstance().getObject(id);
                }
                this.references.put(id, mo);
            }
        }
        return this.references.get(id);
    }

    /**
     * Retrieves the context.
     *
     * @return the context
     */
    public Context getContext() {
        return this.context;
    }

}
