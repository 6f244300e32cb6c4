package com.teldenex.services.core.mo.merge;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.block.AllocationBlock;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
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
 * <code>ReferenceRedirection</code> is the relation cloning strategy used when we need to redirect relations to existing object instead to clone objects.
 * 
 * <p>
 * This is especially used when we are cloning object from a context to another one: for example, if you have a project with activities and activity required profiles with some
 * <code>AbstractRequirement</code> and you want to clone this project in an other context, you will probably want to clone required profiles and activity of course but when
 * creating a <code>AbstractRequirement</code>, what to do ? You can find in other context the existing requirements that match the current ones, and redirect to them or you can
 * create new ones to avoid shared requirements among projects.
 * 
 */
class ReferenceRedirection implements RelationCloning {
    /** The logger. */
    public static final Logger logger = Logger.getLogger(ReferenceRedirection.class);

    /** The context used for find existing entities. */
    private final Context destContext;

    /**
     * Constructor with the given (destination) context.
     * 
     * @param ctxt
     *            the context
     */
    ReferenceRedirection(Context ctxt) {
        // The destination simulation is where configs and referenced objects are looked up, and
        // where a missing config is created.
        destContext = ctxt;
    }

    /** {@inheritDoc} */
    @Override
    public void process(CloningProcess<?> ctxt, ModelObject related, String relSide) {
        logger.info("YO " + related + " / " + relSide);
        ModelObject target = related;
        // Branch order matters: a SchedulingConfig is checked first, and an object that is
        // Referencable is resolved by reference even if it is also an AbstractRequirement.
        if (target instanceof SchedulingConfig) {
            target = destContext.getSchedulingConfig();
            // The created config is stored on the destination, so later relations to a source
            // config reuse it instead of creating another.
            if (target == null) {
                logger.warn("No config in target context, creating one based on source");
                target = createConfig((SchedulingConfig) related);
            }
        }
        else if (target instanceof Referencable) {
            Reference ref = ((Referencable) target).getReference();
            // The lookup uses the source object's timestamp together with its reference.
            target = QueryCaller.getInstance().getByReference(destContext, ref, ((Referencable) target).getTimestamp());
            // With no match, the relation is dropped rather than pointed at the source object.
            if (target == null) {
                logger.error("Reference " + ref + " not found in destination [" + destContext + "] : skipping relation '" + relSide + "'");
                return;
            }
        }
        else if (target instanceof AbstractRequirement && ctxt.peek() instanceof AllocationBlock) {
            logger.warn("RUSTINE : Redirection on requirement");
            target = ctxt.getClone(target);
            if (target == null) {
                return;
            }
        }

        // An object matching no branch keeps the original related object as target.
        CloningStrategy.CLONE_RELATION.process(ctxt, target, relSide);
    }

    /**
     * Creates the context scheduling config.
     * 
     * @param config
     *            the config to clone
     */
    private SchedulingConfig createConfig(SchedulingConfig config) {
        SchedulingConfig clone = CloneFactory.cloneConfig(config);

        // On CoreException the error is logged and the clone is still returned, possibly not
        // attached to the destination.
        try {
            clone.setContext(destContext);
            destContext.setSchedulingConfig(clone);
        }
        catch (CoreException e) {
            logger.error("Exception", e);
        }

        return clone;
    }
}
