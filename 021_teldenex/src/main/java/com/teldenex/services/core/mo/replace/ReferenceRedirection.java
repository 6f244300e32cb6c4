package com.teldenex.services.core.mo.replace;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.mo.clone.CloningProcess;
import com.teldenex.services.core.mo.clone.CloningStrategy;
import com.teldenex.services.core.mo.clone.RelationCloning;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;

import org.apache.log4j.Logger;

/**
* @Summary: Simple SHY-like behavior that redirect requirement/resource link from an object to 
* context-compatible ones. Example: A clone polled for a replacement in a context where it a very 
* different object but with the same artifactID entry. We want it to be bound to the context's one.
**/
class ReferenceRedirection implements RelationCloning {

	public static final Logger logger = Logger.getLogger(ReferenceRedirection.class);

	private final Context destContext;

	/**
	 * Every relation is redirected to objects of this one context.
	 */
	ReferenceRedirection(Context ctxt) { destContext = ctxt; }

	/**
	 * Do the redirection depending on model object type.
	 **/
	@Override
	public void process(CloningProcess<?> ctxt, ModelObject related, String relSide) {
		logger.info("YO "+related+" / "+relSide);
		// Checks run in order and the first matching type wins, so Context, SchedulingConfig and
		// Planner never reach the lookup by reference.
		ModelObject target = related;
		if (target instanceof Context) {
	        target = destContext;
		}
		else if (target instanceof SchedulingConfig) {
			target = destContext.getSchedulingConfig();
			if (target == null) {
				/* Yo because referencing a context that has no config from another one
				   that has one is problematic => mocking a bit the cloning strategy */
				logger.warn("No config in target context, creating one based on source");
				// The source config is cloned and attached to the destination, so the relation
				// never points at a config owned by another context.
				target = createConfig((SchedulingConfig)related);
			}
		}		
		else if (target instanceof Planner) {
			target = destContext.getLastPlanner();
		}
		else if (target instanceof Referencable) {
			Reference ref = ((Referencable)target).getReference();
			// The lookup is by reference in the destination. When nothing matches, the relation is
			// dropped entirely rather than kept on the source object.
			target = QueryCaller.getInstance().getByReference(destContext, ref, false);
			if (target == null) {
				logger.warn("Reference " + ref + " not found in destination ["+destContext
						+"] : skipping relation '" + relSide + "'");
				return;
			}
		}
		else if ((target instanceof AbstractRequirement)
		    && ctxt.peek() instanceof AllocationBlock) {
		    logger.warn("RUSTINE : Redirection on requirement");
		    target = ctxt.getClone(target);
		    if (target == null)
		        return ;
		}
		// Objects of any other type keep their original target.
		CloningStrategy.CLONE_RELATION.process(ctxt, target, relSide);
	}

	/**
	 * A CoreException while attaching is logged, not thrown, and the clone is still returned.
	 */
	private SchedulingConfig createConfig(SchedulingConfig config) {
		SchedulingConfig clone = CloneFactory.cloneConfig(config); 
		try {
			clone.setContext(destContext);			
			destContext.setSchedulingConfig(clone);
		} catch (CoreException e) {
			logger.error("Exception", e);
		}
		return clone;
	}

}
