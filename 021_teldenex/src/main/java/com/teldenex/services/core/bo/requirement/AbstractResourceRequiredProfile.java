/*
 * Base for required profiles that name their resources outright. Subclasses supply the typed
 * resource set and its add and remove. This class derives the compatible and potential matching
 * resources from that set, requires the set to be non-empty in check, and picks a single resource
 * from it.
 */
package com.teldenex.services.core.bo.requirement;

import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.profile.ProfileMatcher;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.requirement.DAORequiredProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A required profile that explicitly lists the resources it requires
 */
@MDClass(abbreviation = "AbsRsrRqdPfl")
public abstract class AbstractResourceRequiredProfile<E extends SimpleResource> extends
		RequiredProfile {

	public AbstractResourceRequiredProfile(DAORequiredProfile dao) {
		super(dao);
	}

	public abstract Set<E> getResources();

	public abstract void addResource(E resource) throws CoreException;

	public abstract void removeResource(E resource) throws CoreException;

	@Override
	public Set<SimpleResource> getCompatibleResources() {
		// Copies into a fresh set, so callers can change the result without touching the profile's
		// own resources.
		return new HashSet<SimpleResource>(getResources());
	}

	@Override
	public List<SimpleResource> getPotentialMatchingResources() {
		return new ArrayList<SimpleResource>(getCompatibleResources());
	}

	@Override
	public boolean check() {
		// Passes only when the base check passes, meaning a quantity above zero, and at least one
		// resource is named.
		if (super.check() && !getResources().isEmpty()) {
			return true;
		}
		return false;
	}

	public boolean isEquivalentTo(AbstractResourceRequiredProfile<? extends SimpleResource> req) {
		return ProfileMatcher.areEquivalents(this, req);
	}

	/**
	 * The one resource such a profile names; the first one when it names several, null when it
	 * names none.
	 */
	public E getResource() {
		Iterator<E> it = getResources().iterator();
		return it.hasNext() ? it.next() : null;
	}
}
