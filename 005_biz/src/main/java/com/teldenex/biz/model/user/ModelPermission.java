/*
 * Pairs a reference string with the rights granted on it.
 */
package com.teldenex.biz.model.user;

import com.teldenex.commons.enums.user.Rights;

public interface ModelPermission {

	public String getReference();
	
	public Rights getRights();
}
