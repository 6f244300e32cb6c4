/*
 * A model requirement that collects simple resources: they are added through varargs and read back
 * as a set.
 */
package com.teldenex.biz.model.requirement;

import com.teldenex.biz.model.resource.ISimpleResource;

import java.util.Set;

public interface ModelResourceRequirement extends ModelRequirement {

    void addModelResources(ISimpleResource... resources);

    Set<ISimpleResource> getModelResources();


}
