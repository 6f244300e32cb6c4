/*
 * Collects the objects affected by linking a simple resource to a context, namely the nodes on the
 * resource's path from NodeUtils.getPath, and only when the context is the resource's own.
 */
package com.teldenex.services.core.linker;

import com.teldenex.commons.check.Check;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ResourceToContextLinker implements Linker {

	private final SimpleResource r;

	private final Context c;

	ResourceToContextLinker(SimpleResource r, Context c) {
		this.r = r;
		this.c = c;
	}

	@Override
	public Set<ModelObject> getObjectsBetween() {

		if (!Check.equals(c, r.getContext())) {
			return new HashSet<ModelObject>();
		}

		// The HashSet keeps a node only once even if the path repeats it.
		Set<ModelObject> set = new HashSet<ModelObject>();
		List<AbstractResource> path = NodeUtils.getPath(r);
		set.addAll(path);
		return set;
	}
}
