/*
 * A CloningProcess preset for merging, with the strategies CLONE_NOTHING, a ReferenceRedirection
 * into the given context and CLONE_RELATED, and with setNewReferences(false) applied.
 */
package com.teldenex.services.core.mo.merge;

import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.mo.clone.CloningProcess;
import com.teldenex.services.core.mo.clone.CloningStrategies;
import com.teldenex.services.core.mo.clone.CloningStrategy;
import com.teldenex.services.core.reference.Referencable;

class MergeProcess<E extends Referencable> extends CloningProcess<E> {

	MergeProcess(Context simulation) 
	{
		setStrategies(new CloningStrategies(
				CloningStrategy.CLONE_NOTHING,
				new ReferenceRedirection(simulation),
				CloningStrategy.CLONE_RELATED));
		setNewReferences(false);
	}
}
