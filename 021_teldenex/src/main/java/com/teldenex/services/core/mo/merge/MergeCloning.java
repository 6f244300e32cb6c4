/*
 * Cloning that does not copy referencable objects but looks each one up in the target context by
 * its reference and timestamp, so clones point to objects already there; other model objects are
 * cloned as in SimulationCloning.
 */
package com.teldenex.services.core.mo.merge;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.mo.clone.SimulationCloning;
import com.teldenex.services.core.reference.Referencable;

@SuppressWarnings("unchecked")
public class MergeCloning 
	extends SimulationCloning 
{
	private final Context target;

	public MergeCloning(Context source, Context target) 
	{
		super(source, false);
		this.target = target;
	}

	@Override
	protected <E extends ModelObject> E getClone(E ref)
	{
		if (!(ref instanceof Referencable))
		{
			return super.getClone(ref);
		}
		
		Referencable obj = (Referencable) ref;
		
		return (E) QueryCaller
				.getInstance()
				.getByReference(target, obj.getReference(), obj.getTimestamp());
	}
}
