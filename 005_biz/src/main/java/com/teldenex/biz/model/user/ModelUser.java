/*
 * A user exposes a login, a role, an organization id and a set of permissions.
 */
package com.teldenex.biz.model.user;

import com.teldenex.commons.enums.UserRole;

import java.util.Set;

public interface ModelUser {

	public String getLogin();
	
	public UserRole getRole();

    public String getOrganizationId();
    
    public Set<ModelPermission> getModelPermissions();
}
