/*
 * User filter for fake sessions: with the root flag, context lists pass unchanged and hasRights is
 * true for any object and rights; without it, context lists become empty and hasRights is false.
 * Moderated, resource and task lists come back as the same list object, unfiltered, whatever the
 * flag.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.Task;

import java.util.Collections;
import java.util.List;

class FakeUserFilter implements UserFilter {

	private final boolean root;
	
	FakeUserFilter(boolean root) {
		this.root = root;
	}
	
	@Override
	public <E extends AbstractContext> List<E> filterContextList(List<E> list) {
		return root ? list : Collections.EMPTY_LIST;
	}

	@Override
	public boolean hasRights(Moderated m, Rights rights) {
		return root;
	}

	@Override
	public <E extends Moderated> List<E> filterList(List<E> list,
			Rights rights, UserFilterType type) {
		return list;
	}

	@Override
	public <E extends AbstractResource> List<E> filterResourceList(
			List<E> list) {
		return list;
	}

	@Override
	public <E extends Task> List<E> filterTaskList(List<E> list) {
		return list;
	}

}
