/*
 * Decides how an imported resource name becomes a resource set in a group: NEW always creates one,
 * while REUSE first looks for an existing child of that name.
 */
package com.teldenex.services.core.data.xls.in.template;

import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.dao.factory.ResourceFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.tree.NodeUtils;

enum ResourceCreationStrategy {

    NEW {
        @Override
        ResourceSet getResource(String name, ResourceGroup group, double qtt) throws CoreException {
            // The set is created with quantity 1; the qtt argument is not used.
            return ResourceFactory.createResource(name, 1, group);
        }
    },
    REUSE {
        @Override
        ResourceSet getResource(String name, ResourceGroup group, double qtt) throws CoreException {
            AbstractResource resource = NodeUtils.getChild(group, name);
            // A child of that name that is not a ResourceSet, or no child at all, leads to a new
            // set.
            if (resource instanceof ResourceSet) {
                return (ResourceSet) resource;
            }
            return NEW.getResource(name, group, qtt);
        }
    };

    static ResourceCreationStrategy getStrategy(ResourceCreation rc) {
        // Null and unknown settings give null rather than a default constant.
        if (rc == null) {
            return null;
        }
        switch (rc) {
        case NEW:
            return NEW;
        case REUSE:
            return REUSE;
        default:
            return null;
        }
    }

    abstract ResourceSet getResource(String name, ResourceGroup group, double qtt) throws CoreException;
}
