/*
 * Runs per-type cleanup on a model object that is being deleted. Each constant binds a ModelObject
 * class, isConcerned tests an object against that class with isInstance, and process carries out
 * the cleanup.
 */
package com.teldenex.services.core.mo.delete;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.exception.CoreException;

import org.apache.log4j.Logger;

public enum DeletionProcess {

	BASE_CLEANING(Context.class) {
		@Override
		public void process(final ModelObject object) throws CoreException {
			final Context context = (Context)object;
			final BaseContext baseContext = context.getBaseContext();
			// The link is cleared only when the base context currently points at this same
			// context, so a base context that points elsewhere is left unchanged.
			if (baseContext != null && baseContext.getContext() != null && baseContext.getContext().equals(context)) {
				baseContext.updateContext(null);
			}
		}
	};

	public static final Logger logger = Logger.getLogger(DeletionProcess.class);
	private final Class<? extends ModelObject> klass;

	DeletionProcess(final Class<? extends ModelObject> klass) {
		this.klass = klass;
	}

	boolean isConcerned(final ModelObject object) {
		return klass.isInstance(object);
	}

	abstract void process(final ModelObject object) throws CoreException;
}
