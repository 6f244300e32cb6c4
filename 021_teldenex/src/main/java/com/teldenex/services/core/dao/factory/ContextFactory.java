package com.teldenex.services.core.dao.factory;

import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.context.ContextFolder;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.io.PfdExportProfile;
import com.teldenex.services.core.exception.CoreRuntimeException;

/**
 * Context Factory
 * 
 */
public abstract class ContextFactory {

	/**
	 * Creates a context
	 * 
	 * @param name
	 * @return The context
	 * @throws CoreException
	 */
	public static Context createContext(final String name) throws CoreException {
		// No parent, so the context starts at the root.
		return createContext(name, null);
	}

	/**
	 * Parent and child are linked both ways. A null parent leaves the context at the root.
	 */
	public static Context createContext(final String name, final AbstractContext parent) throws CoreException {
		Context c = DomainFactory.createContext();
		c.setName(name);
		if (parent != null) {
			parent.addChild(c);
			c.setParent(parent);
		}
		return c;
	}
	
	/**
	 * A named context that is not stored and has no root containers of its own: it receives the
	 * content of a file being imported, root containers included.
	 */
	public static Context createSmallSimulation(final String name) throws CoreException {
		Context c = DomainFactory.createContext(false, false);
		c.setName(name);
		return c;
	}

	public static ContextFolder createContextFolder(final String name, final AbstractContext parent) throws CoreException {
		ContextFolder c = DomainFactory.createPersistentObject(ContextFolder.class);
		c.setName(name);
		if (parent != null) {
			parent.addChild(c);
			c.setParent(parent);
		}
		return c;
	}
	
	/**
	 * A base context is never given a parent here.
	 */
	public static BaseContext createBaseContext(final String name) throws CoreException {
		BaseContext c = DomainFactory.createPersistentObject(BaseContext.class);
		c.setName(name);
	
		return c;
	}

	/**
	 * A named export profile, added to the organization. A storage failure is rethrown unchecked.
	 */
	public static PfdExportProfile createPfdExportProfile(final BaseFolder organization, final String name) {
		try {
			PfdExportProfile profile = DomainFactory.createPersistentObject(PfdExportProfile.class);
			profile.setName(name);
			organization.addPfdExportProfile(profile);
			return profile;
		} catch (CoreException e) {
			throw new CoreRuntimeException(e);
		}
	}
}
