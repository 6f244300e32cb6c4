/*
 * Plain folder node of the context tree that may hold folders, base folders and contexts, and
 * narrows its data object type.
 */
package com.teldenex.services.core.bo.context;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.context.DAOContextFolder;

import java.util.HashSet;
import java.util.Set;

@MDClass(abbreviation = "CtxtFld")
@NodeDescriptor(children = { ContextFolder.class, BaseFolder.class, Context.class })
public class ContextFolder extends AbstractContext {

	public ContextFolder(final DAOContextFolder dao) {
		super(dao);
	}

	@Override
	public DAOContextFolder getDataObject() {
		return (DAOContextFolder) super.getDataObject();
	}

	@Override
	public Set<Moderated> getModeratedChildren() {
		// A new empty set is returned on each call, so folders report no moderated children.
		return new HashSet<Moderated>();
	}
}
