/*
 * Adapts a facade Curve for the Joda-based model, exposing it through a typed getInnerObject.
 * getAdapter resolves a requested type against either this wrapper or the wrapped curve.
 */
package com.teldenex.rcp.simulations.model.jvm.curve;

import com.teldenex.rcp.simulations.model.jvm.entity.JObject;
import com.teldenex.rcp.simulations.model.services.curve.Curve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * @see Curve
 */
public class JCurve<E> extends JObject implements Curve<E> {

    /**
     * Create a new JCurve
     * 
     * @param innerObject
     *            The service curve to adapt for Joda based objects
     */
    public JCurve(com.teldenex.services.facade.curve.Curve<E> innerObject) throws ModelException {
        super(innerObject);
    }

    @Override
    public Object getAdapter(Class<?> adapter) {
        // This wrapper is checked first, so a type that both classes satisfy, such as Object,
        // returns the wrapper; null is returned when neither matches.
        if (adapter.isAssignableFrom(this.getClass())) {
            return this;
        }
        if (adapter.isAssignableFrom(getInnerObject().getClass())) {
            return getInnerObject();
        }
        return null;
    }

    @Override
    public com.teldenex.services.facade.curve.Curve<E> getInnerObject() {
        return (com.teldenex.services.facade.curve.Curve<E>) getFacadeObject();
    }
}
