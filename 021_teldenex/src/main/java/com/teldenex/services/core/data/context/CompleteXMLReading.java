package com.teldenex.services.core.data.context;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.data.xml.Version;
import com.teldenex.services.core.scope.ContextScope;
import com.teldenex.services.core.scope.Contextual;
import com.teldenex.services.core.scope.ScopeUtils;

/**
 * Implementation of the DigesterContext that takes a current context into account: if a retrieved contextual
 * object is not in the current context, its sibling in the current context is looked up in its scope and
 * returned instead.
 * 
 * 
 */
public class CompleteXMLReading extends DigesterContext {

    /**
     * the current context
     */
    private Context context;

    /**
     * Creates a new instance
     * 
     * @param version the version of the PFP file to read
     */
    public CompleteXMLReading(final Version version) {
        super(version);
    }

    /**
     * Creates a new instance
     * 
     * @param version the version of the PFD file to read
     */
    public CompleteXMLReading(final com.teldenex.biz.pfd.version.Version version) {
        super(version);
    }

    /**
     * Sets the current context
     * 
     * @param ctxt the current context
     */
    public void setCurrentContext(final Context ctxt) {
        // A null context turns off remapping: both getObject methods then return what the parent
        // finds.
        this.context = ctxt;
    }

    /**
     * {@inheritDoc}@see DigesterContext#getObject
     */
    @Override
    public ModelObject getObject(final String id) {
        ModelObject mo = super.getObject(id);
        if (context == null) {
            return mo;
        }

        // Also covers a null lookup result, since instanceof is false for null.
        if (!(mo instanceof Contextual)) {
            return mo;
        }

        Contextual c = (Contextual) mo;
        // An object with a null context is treated as belonging elsewhere and goes through the
        // scope lookup.
        if (c.getContext() != null && c.getContext().equals(context)) {
            return c;
        }

        ContextScope<Contextual> scope = ScopeUtils.retrieveScope(c);
        if (scope == null) {
            // Without a scope there is no sibling to return, so the lookup yields null rather than
            // an object from another context.
            return null;
        }

        return (ModelObject) scope.getMatch(context, c);
    }

    /**
     * {@inheritDoc}@see DigesterContext#getObject
     */
    @Override
    public <E extends ModelObject> E getObject(final Class<E> klass, final String path) {
        E mo = super.getObject(klass, path);
        if (context == null) {
            return mo;
        }

        if (!(mo instanceof Contextual)) {
            return mo;
        }

        Contextual c = (Contextual) mo;
        if (c.getContext() != null && c.getContext().equals(context)) {
            return mo;
        }

        ContextScope<Contextual> scope = ScopeUtils.retrieveScope(c);
        if (scope == null) {
            return null;
        }

        // Unchecked cast: the match is not checked against klass here.
        return (E) scope.getMatch(context, c);
    }
}
