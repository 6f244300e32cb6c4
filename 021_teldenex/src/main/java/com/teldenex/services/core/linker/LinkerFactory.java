/*
 * Chooses a Linker for a pair of model objects in either argument order: a Project or a
 * SimpleResource paired with a Context.
 */
package com.teldenex.services.core.linker;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;

public abstract class LinkerFactory {

	public static Linker createLinker(ModelObject first, Moderated second) {
		// Matching uses exact runtime class equality, so subclasses of Project, SimpleResource or
		// Context do not match and end in null.
		if (first.getClass().equals(Project.class) && second.getClass().equals(Context.class)) {
			return new ProjectToContextLinker((Project) first, (Context) second);
		} else if (second.getClass().equals(Project.class) && first.getClass().equals(Context.class)) {
			return new ProjectToContextLinker((Project) second, (Context) first);
		} else if (first.getClass().equals(SimpleResource.class) && second.getClass().equals(Context.class)) {
			return new ResourceToContextLinker((SimpleResource) first, (Context) second);
		} else if (second.getClass().equals(SimpleResource.class) && first.getClass().equals(Context.class)) {
			return new ResourceToContextLinker((SimpleResource) second, (Context) first);
		} else {
			// Any other pairing yields null, so callers must check for it.
			return null;
		}
	}
}
