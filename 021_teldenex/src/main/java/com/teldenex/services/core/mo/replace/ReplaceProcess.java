package com.teldenex.services.core.mo.replace;

import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.results.ContextPlanner;
import com.teldenex.services.core.bo.results.KPIValue;
import com.teldenex.services.core.bo.results.ProgressPlanner;
import com.teldenex.services.core.bo.results.ResultAllocation;
import com.teldenex.services.core.bo.results.ResultBlock;
import com.teldenex.services.core.mo.clone.CloningProcess;
import com.teldenex.services.core.mo.clone.CloningStrategies;
import com.teldenex.services.core.mo.clone.CloningStrategy;
import com.teldenex.services.core.reference.Referencable;

class ReplaceProcess<E extends Referencable> extends CloningProcess<E> {

	/**
	 * Replacing a Referencable somewhere in the hierachy needs
	 * polling for similar objects in the polled target context :
	 * possesses a set of resources, requirements in most of its cluster
	 * but not children (have to match the actual context)
	 **/
	ReplaceProcess(Context target, boolean results) {
		// One redirection serves as a default strategy and also overrides block and profile
		// requirement and resource links. Those links therefore point at the target's objects and
		// are not cloned.
		ReferenceRedirection rrs = new ReferenceRedirection(target);
		setStrategies(new CloningStrategies(CloningStrategy.CLONE_NOTHING, rrs, CloningStrategy.CLONE_RELATED));
		overrideRule(AllocationBlock.class, "requirement", rrs);
		overrideRule(AllocationBlock.class, "resource", rrs);
		overrideRule(ResultBlock.class, "requirement", rrs);
		overrideRule(ResultBlock.class, "resource", rrs);
		overrideRule(ResourceRequiredProfile.class, "resources", rrs);
		overrideRule(PermanentResourceRequiredProfile.class, "resources", rrs);
		// Result objects are never cloned.
		addUnclonedClasses(ResultBlock.class, ResultAllocation.class, 
			ContextPlanner.class, ProgressPlanner.class, KPIValue.class);
		// Clones get no new references.
		setNewReferences(false);
	}

}
