/*
 * Abstract StaticCoefficient that applies to a set of resources, declared many-to-many through the
 * coefficients_resources table with resource and coefficient columns, and opposite a coefficients
 * relation on AbstractResource.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.biz.meta.MDManyManyRelation;
import com.teldenex.core.model.resource.AbstractResource;
import com.teldenex.services.persistence.dao.coefficient.DAOResourceCoefficient;
import com.teldenex.services.persistence.dao.resource.DAOResource;

import java.util.HashSet;
import java.util.Set;

public abstract class ResourceCoefficient extends StaticCoefficient implements DAOResourceCoefficient {

    @MDManyManyRelation(
            opposite = "coefficients",
            elementColumn = "resource",
            referenceColumn = "coefficient",
            table = "coefficients_resources",
            elements = AbstractResource.class
    )
    private final Set<DAOResource> resources = new HashSet<DAOResource>();

    /**
     * Returns the live final set, so the linked resources are changed directly through it.
     */
    @Override
    public Set<DAOResource> getResources() {
        return resources;
    }
}
