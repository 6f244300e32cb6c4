/*
 * Provides the base folder node of the context tree, exposing its DAO as a DAOContextFolder and
 * reporting no moderated children; Organization and Plan extend it.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.persistence.dao.context.DAOContextFolder;
import com.teldenex.services.core.bo.Moderated;
import java.util.HashSet;
import java.util.Set;

@MDClass(abbreviation = "CtxtFld")
@NodeDescriptor(children = {SimulationFolder.class, Organization.class, Simulation.class})
public class SimulationFolder extends AbstractContext
{
    public SimulationFolder(DAOContextFolder dao)
    {
        super(dao);
    }

    @Override
    public DAOContextFolder getDataObject()
    {
        return (DAOContextFolder) super.getDataObject();
    }

    // Folders report no moderated children.
    @Override
    public Set<Moderated> getModeratedChildren()
    {
        // A new empty set is built on every call, so callers may fill it without affecting later
        // calls.
        return new HashSet<Moderated>();
    }
}
