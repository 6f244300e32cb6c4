/*
 * Turns an object into an instance of the given class through a MutationProcess, returning what
 * its mute() yields and passing on any CoreException.
 */
package com.teldenex.services.core.mo.clone;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;

public abstract class MutantFactory {

	public static <E extends ModelObject, F extends ModelObject> F muteAs(
			E object, Class<F> klass) throws CoreException {
		MutationProcess<E, F> mp = new MutationProcess<E, F>(object, klass);
		return mp.mute();
	}

}
