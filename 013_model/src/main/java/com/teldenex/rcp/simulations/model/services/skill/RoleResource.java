/*
 * Role tied to one resource set, which it exposes through its only added accessor.
 */
package com.teldenex.rcp.simulations.model.services.skill;

import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;

public interface RoleResource extends Role
{
    public ResourceSet getResource();
}
