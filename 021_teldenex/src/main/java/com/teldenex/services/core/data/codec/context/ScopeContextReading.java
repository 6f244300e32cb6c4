package com.teldenex.services.core.data.codec.context;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.data.xml.Version;
import com.teldenex.services.core.scope.ContextScope;
import com.teldenex.services.core.scope.Contextual;
import com.teldenex.services.core.scope.ScopeUtils;

/**
 * ScopeContextReading is a specialized ContextReading aimed to reactivate ContextScoped
 * befored loaded.
 */
public class ScopeContextReading extends ContextReading {
    /**
     * Creates a ScopeContextReading with a specified Context and dataVersion.
     * 
     * @param c The context
     * @param v The data version
     */
    ScopeContextReading(Context c, Version v) {
        super(c, v);
    }

    /**
     * Creates a ScopeContextReading with a specified Context and PFD version.
     * 
     * @param c The context
     * @param v The data version
     */
    public ScopeContextReading(Context c, com.teldenex.biz.pfd.version.Version v) {
        super(c, v);
    }

    @Override
    public ModelObject getObject(String id) {
        ModelObject mo = super.getObject(id);
        // Objects that are not Contextual, null included, are returned unchanged.
        if (!(mo instanceof Contextual)) {
            return mo;
        }
        Contextual c = (Contextual) mo;
        // An object already bound to this reading's context is used as it is; otherwise its
        // counterpart for this context is taken from its scope.
        if (c.getContext() != null && c.getContext().equals(this.getContext())) {
            return c;
        }
        ContextScope<Contextual> scope = ScopeUtils.retrieveScope(c);
        if (scope == null) {
            // Without a scope there is no counterpart, so the caller gets null.
            return null;
        }
        return scope.getMatch(this.getContext(), c);
    }
}
