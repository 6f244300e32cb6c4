/*
 * Root of the plan folder tree, wrapping the facade base root obtained from JFacade. It reports a
 * fixed name from NamingResources. Delete, rename and reparent have empty bodies, it never reports
 * itself deleted, and createClone and copyTo return null.
 */
package com.teldenex.rcp.simulations.model.jvm.context;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

public class JBaseRoot extends JBaseFolder {

    public JBaseRoot() throws ModelException {
        super(JFacade.getFacadeBaseRoot());
    }

    @Override
    public void delete() throws ModelException {
    }

    @Override
    public String getName() {
        return NamingResources.ROOT_CONTEXT;
    }

    @Override
    public void setName(String name) throws ModelException {
    }

    @Override
    public void setParent(AbstractContext parent) throws ModelException {
    }

    @Override
    public boolean isDeleted() {
        return false;
    }

    @Override
    public AbstractContext createClone() throws ModelException {
        // Callers of createClone and copyTo must handle a null result, because this root yields no
        // copy.
        return null;
    }

    @Override
    public AbstractContext copyTo(AbstractContext parent) throws ModelException {
        return null;
    }
}
