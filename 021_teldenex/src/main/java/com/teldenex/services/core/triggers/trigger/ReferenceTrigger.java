/*
 * Static helper, not a Trigger subclass: when a Referencable has both a context and a reference,
 * it passes the reference to the context's onXmlSequence, and otherwise it does nothing.
 */
package com.teldenex.services.core.triggers.trigger;

import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.Referencable;

public class ReferenceTrigger{

	public static void onReferenceUpdated(Referencable referencable) throws CoreException {
		if (referencable.getContext() == null || referencable.getReference() == null) {
			return;
		}
		referencable.getContext().onXmlSequence(referencable.getReference());
	}
	
}
