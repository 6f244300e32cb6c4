/*
 * Builds one ResourceGroup from XML and nests child groups and resources in it, linking each child
 * both ways with addChild and setParent. The group is registered in the context under the bare id.
 * TeldeNexContentData.addResourceFolder or a parent folder tag then attaches it higher up. Model
 * errors are recorded, not thrown.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

public class ResourceFolderTag
{
    private final ResourceGroup group;

    public ResourceFolderTag() throws CoreException
    {
        group = DomainFactory.createResourceGroup();
    }

    public void setId(String value)
    {
        XMLContext.getXMLContext().objectCreated(group, value);
    }

    public void setName(String value)
    {
        try
        {
            group.setName(value);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    public void addResourceFolder(ResourceFolderTag folder)
    {
        if (group == null || folder.getResourceGroup() == null) return;
        try
        {
            // The child is added before its parent pointer is set; if addChild throws, setParent
            // is not called and the error is recorded.
            group.addChild(folder.getResourceGroup());
            folder.getResourceGroup().setParent(group);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    public void addResource(ResourceTag rs)
    {
        if (group == null || rs.getResource() == null) return;
        try
        {
            // Uses the same two-way link as for a child folder, here for a single resource.
            group.addChild(rs.getResource());
            rs.getResource().setParent(group);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    ResourceGroup getResourceGroup()
    {
        return group;
    }
}
