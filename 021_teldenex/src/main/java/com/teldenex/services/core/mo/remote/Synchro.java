/*
 * Synchro is an Update with the same candidates: the source's projects and leaf resources on which
 * the current user holds at least WRITE rights. Its transfer pairs each candidate with itself
 * rather than with a separate counterpart, and its recordAction has an empty body.
 */
package com.teldenex.services.core.mo.remote;

import com.teldenex.commons.bean.Bean2;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.user.CurrentUser;

import java.util.HashSet;
import java.util.Set;

public class Synchro extends Update {

	public Synchro(Context c) {
		super(c);
	}

	public Synchro(Context c, Context source) {
		super(c, source);
	}

	@Override
	protected Set<Referencable> getCandidates() {
		Set<Referencable> set = new HashSet<Referencable>();
		for (Project project : source.getProjects()) {
			Rights rights = CurrentUser.rightsManager().getRights(project);
			// A null rights value excludes the object, so only objects with an explicit grant of
			// WRITE or higher are kept.
			if (rights != null && rights.isAtLeast(Rights.WRITE)) {
				set.add(project);
			}
		}
		for (SimpleResource res : source.getAllLeavesResources()) {
			Rights rights = CurrentUser.rightsManager().getRights(res);
			if (rights != null && rights.isAtLeast(Rights.WRITE)) {
				set.add(res);
			}
		}
		return set;
	}

	@Override
	protected Bean2<Referencable, Referencable> transfer(Referencable src) {
		return new Bean2<Referencable, Referencable>(src, src);
	}

	@Override
	protected void recordAction(Referencable ref) throws CoreException {
	}
}
