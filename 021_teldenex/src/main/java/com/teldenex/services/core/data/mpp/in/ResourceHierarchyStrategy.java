/*
 * Places a newly imported resource under a parent resource group. FLAT makes it a direct child of
 * the parent. GROUP puts it into the child group of the parent whose name matches the source group
 * name, and creates that group through the resource factory when none matches. Each link is set on
 * both sides, in the parent's children and in the resource's parent.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.ResourceHierarchy;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.dao.factory.ResourceFactory;
import com.teldenex.services.core.exception.CoreException;

enum ResourceHierarchyStrategy {
    FLAT {
        @Override
        void applyTo(final ResourceSet resource, final ResourceGroup parent, final String groupName)
                throws CoreException {
            parent.addChild(resource);
            resource.setParent(parent);
        }
    },
    GROUP {
        @Override
        void applyTo(final ResourceSet resource, final ResourceGroup parent, final String groupName)
                throws CoreException {
            // A resource without a group name cannot be grouped, so it is placed directly under
            // the parent exactly as FLAT would place it.
            if (groupName == null || groupName.isEmpty()) {
                FLAT.applyTo(resource, parent, groupName);
            } else {
                ResourceGroup group = null;
                // Only direct children of the parent are searched, and only ResourceGroup
                // instances whose name equals groupName exactly. The first match receives the
                // resource and the method returns at once.
                for (final AbstractResource candidate : parent.getChildren()) {
                    // verify if the group exists
                    if (candidate instanceof ResourceGroup) {
                        if (candidate.getName().equals(groupName)) {
                            // group of the good name has been found
                            candidate.addChild(resource);
                            resource.setParent(candidate);
                            return;
                        }
                    }
                }
                if (group == null) {
                    // try to create a new group
                    group = ResourceFactory.createResourceGroup(groupName, parent);
                    resource.setParent(group);
                    group.addChild(resource);
                }
            }
        }
    };

    /**
     * Null or unlisted options fall back to FLAT.
     */
    static ResourceHierarchyStrategy getStrategy(final ResourceHierarchy rh) {
        if (rh == null) {
            return ResourceHierarchyStrategy.FLAT;
        }
        switch (rh) {
            case FLAT:
                return ResourceHierarchyStrategy.FLAT;
            case GROUP:
                return ResourceHierarchyStrategy.GROUP;
            default:
                return ResourceHierarchyStrategy.FLAT;
        }
    }

    // Define the Hierarchy (FLAT and GROUP)
    abstract void applyTo(final ResourceSet resource, final ResourceGroup parent, final String groupName)
            throws CoreException;
}
