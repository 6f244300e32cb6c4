package com.teldenex.rcp.simulations.model.jvm.entity;

import com.teldenex.rcp.simulations.model.jvm.JAdapterFactrory;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterPattern;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterPatternWithMetaData;
import com.teldenex.rcp.simulations.model.jvm.metaData.MetaData;
import com.teldenex.rcp.simulations.model.jvm.metaData.MetaDataImpl;
import com.teldenex.rcp.simulations.model.jvm.metaData.ObjectWithMetaData;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * The base element for all Joda based objects
 *
 */
public abstract class JObject implements IJObject, ObjectWithMetaData {
    /**
     * The meta-data of the object
     */
    private final MetaData metaData = new MetaDataImpl();

    /**
     * The inner object for all Joda based objects
     */
    protected Object object;

    /**
     * Field initializers run before the constructor body, so ap receives this before object is
     * assigned.
     */
    AdapterFactory af = new JAdapterFactrory();

    AdapterPattern<?> ap = new AdapterPatternWithMetaData(af, this);

    /**
     * Set the inner object
     * @param object
     */
    public void setObject(Object object) {
        this.object = object;
    }

    protected AdapterFactory getAdapterFactory() {
        return af;
    }

    protected AdapterPattern<?> getAdapterPattern() {
        return ap;
    }

    /**
     * Create a new JObject
     *
     * @param innerObject
     *            The facade object to adapt for joda based objects
     */
    public JObject(Object innerObject) throws ModelException {
        // A null facade object is rejected here, but setObject accepts any value later.
        if (innerObject == null) {
            throw new ModelException(new NullPointerException());
        }
        object = innerObject;

    }

    /**
     * @return The underlying facade object.
     */
    protected final Object getFacadeObject() {
        return object;
    }

    /**
     * Each Joda object has a set of meta-data according to the service's contract
     *
     * @see ObjectWithMetaData#getMetaData()
     */
    @Override
    public MetaData getMetaData() {
        return metaData;
    }

    @Override
    public abstract Object getInnerObject();

    /**
     * Returns the target of the first adaptee matching the predicate, or null when none matches.
     * The cast is unchecked, so a wrong T fails only where the result is used.
     */
    public <T> T getInnerObject(AdapterPatternPredicate<T> metaDataPredicate) {
        Object anAdapter = null;
        if (ap.getOneAdaptee(metaDataPredicate)!=null) {
            anAdapter = ap.getOneAdaptee(metaDataPredicate).getTarget();
        }

        return (T) anAdapter;
    }

}
