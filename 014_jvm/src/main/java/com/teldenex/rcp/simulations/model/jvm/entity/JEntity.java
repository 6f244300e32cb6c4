/*
 * Base for model entities whose identity is a string id assigned through setId rather than read
 * from the wrapped facade object. equals and hashCode are final and compare only that id, so two
 * wrappers with the same id are equal. getAdapter resolves to this wrapper or to its facade
 * object, and toString shows the class and id.
 */
package com.teldenex.rcp.simulations.model.jvm.entity;

import com.teldenex.rcp.simulations.model.services.entity.IEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * @see IEntity
 */
public abstract class JEntity extends JObject implements IEntity {

    /**
     * The id of the underlying facade object
     */
    private String id;

    /**
     * Create a new JEntity
     * 
     * @param innerObject
     *            The service entity to adapt for Joda based objects
     */
    public JEntity(Object innerObject) throws ModelException {
        super(innerObject);
    }

    /**
     * The id stays null until this is called; hashCode and equals call methods on it and throw
     * NullPointerException before then. Changing it while the entity sits in a hash-based
     * collection changes its hash.
     */
    public void setId(String identifier) {
        id = identifier;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Object getAdapter(Class<?> adapter) {
        if (adapter.isAssignableFrom(this.getClass())) {
            return this;
        }

        Object result = getFacadeObject();
        if (result != null && adapter.isAssignableFrom(result.getClass())) {
            return result;
        }
        return null;
    }

    @Override
    public final int hashCode() {
        return getId().hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof IEntity && getId().equals(((IEntity) obj).getId())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        String objClass = getClass().toString();
        String objUID = getId();
        return new StringBuilder("[").append(objClass).append("]").append(objUID).toString();
    }
}
