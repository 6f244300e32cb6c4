/*
 * Builds one ResourceRequiredProfile from XML: a required quantity, plus the resource sets it
 * draws on, looked up by id in the context. The enclosing tag reads it back through
 * getRequiredProfile or the public field.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

public class ResourceRequirementTag
{
    public final ResourceRequiredProfile req;

    public ResourceRequirementTag() throws CoreException
    {
        req = DomainFactory.createResourceRequiredProfile();
    }

    public void setQuantity(double qtt)
    {
        if (req == null) return;
        try
        {
            // The quantity is passed unchanged; a CoreException from the model is recorded.
            req.setQuantity(qtt);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    public void setResource(String value)
    {
        if (req == null) return;
        try
        {
            // The id must name a ResourceSet already registered in the context; each call passes
            // one looked-up set to addResources.
            ResourceSet set = XMLContext.getXMLContext().getModelObject(ResourceSet.class, value);
            req.addResources(set);
        }
        catch (CoreException e)
        {
            XMLContext.getXMLContext().addException(e);
        }
    }

    ResourceRequiredProfile getRequiredProfile()
    {
        return req;
    }
}
