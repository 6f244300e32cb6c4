/*
 * Rights manager installed for fake sessions: the root flag alone decides the answer, WRITE for
 * every object when it is set and NONE otherwise, the inherit argument is ignored, and setting or
 * removing rights does nothing.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.exception.CoreException;

/*
 * Grants write rights everywhere for root, no rights otherwise.
 */
class FakeRightsManager implements RightsManager {

	private final boolean root;

	FakeRightsManager(boolean root) {
		this.root = root;
	}

	@Override
	public Rights getRights(Moderated moderated) {
		return this.root ? Rights.WRITE : Rights.NONE;
	}

	@Override
	public Rights getRights(Moderated object, boolean inherit) {
		return this.root ? Rights.WRITE : Rights.NONE;
	}

	@Override
	public void setRights(Moderated mo, Rights rights) throws CoreException {
		// nothing to do
	}

	@Override
	public void removeRights(Moderated mo) throws CoreException {
		// nothing to do
	}

}
