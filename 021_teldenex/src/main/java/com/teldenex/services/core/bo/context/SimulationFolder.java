package com.teldenex.services.core.bo.context;

import com.teldenex.biz.meta.MDClass;
import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.persistence.dao.context.DAOContextFolder;

@MDClass(abbreviation = "CtxtFld")
@NodeDescriptor(children = {SimulationFolder.class, Organization.class, Simulation.class})
public class SimulationFolder extends AbstractContext
{
    public SimulationFolder(DAOContextFolder dao)
    {
        super(dao);
    }

    // The cast holds because the constructor accepts only a DAOContextFolder.
    @Override
    public DAOContextFolder getDataObject()
    {
        return (DAOContextFolder) super.getDataObject();
    }
}
