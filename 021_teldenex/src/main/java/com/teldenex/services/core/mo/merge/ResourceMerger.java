package com.teldenex.services.core.mo.merge;

import com.teldenex.biz.graph.Tree;
import com.teldenex.biz.tree.TreeModel;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.requirement.PermanentResourceRequiredProfile;
import com.teldenex.services.core.bo.requirement.ResourceRequiredProfile;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.resource.PermanentResource;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.Set;

/**
 * <code>ResourceMerger</code> is used to merge a <code>SimpleResource</code>.
 * 
 */
class ResourceMerger extends HObjectMerger<AbstractResource, SimpleResource, ResourceMerger.ResourceNeighborHood> {

    /**
     * <code>ResourceNeighborHood</code> holds the relations of a resource.
     * 
     */
    static class ResourceNeighborHood extends NeighborHood {
        /** The parent. */
        private final AbstractResource parent;

        /** The required profiles. */
        private final Set<ResourceRequiredProfile> rrp;

        /** The perm req profiles. */
        private final Set<PermanentResourceRequiredProfile> prrp;

        /** The matching rules. */
        private final Set<MatchingRule> mrules;

        /** The index of the element in its parent. */
        private final int index;

        /**
         * Constructor for this class.
         * 
         * @param parent
         *            the element parent
         * @param index
         *            the index of the element in the parent
         * @param rrp
         *            the resource required profiles
         * @param prrp
         *            the permrrp
         * @param mrules
         *            the match rules
         */
        ResourceNeighborHood(AbstractResource parent, int index, Set<ResourceRequiredProfile> rrp, Set<PermanentResourceRequiredProfile> prrp, Set<MatchingRule> mrules) {
            this.parent = parent;
            this.index = index;
            this.rrp = rrp;
            this.prrp = prrp;
            this.mrules = mrules;
        }

        /**
         * Gets the parent.
         * 
         * @return the parent
         */
        AbstractResource getParent() {
            return parent;
        }

        /**
         * Gets the required profiles.
         * 
         * @return the required profiles
         */
        Set<ResourceRequiredProfile> getRequiredProfiles() {
            return rrp;
        }

        /**
         * Gets the permanent required profiles.
         * 
         * @return the permanent required profiles
         */
        Set<PermanentResourceRequiredProfile> getPermanentRequiredProfiles() {
            return prrp;
        }

        /**
         * Gets the matching rules.
         * 
         * @return the matching rules
         */
        Set<MatchingRule> getMatchingRules() {
            return mrules;
        }

        /**
         * Gets the index of the element in the parent.
         * 
         * @return the index
         */
        int getIndex() {
            return index;
        }
    }

    /**
     * Constructor for this class.
     * 
     * @param resource
     *            the resource
     * @param sim
     *            the sim
     */
    ResourceMerger(SimpleResource resource, Context sim) {
        super(resource, sim, 1);
    }

    /** {@inheritDoc} */
    @Override
    protected void linkToSim(AbstractResource object, Context simulation) throws CoreException {
        sim.addResources(object);
    }

    /** {@inheritDoc} */
    @Override
    protected SimpleResource createDetachedClone(MergeCloning mc, SimpleResource obj) throws CoreException {
        return mc.createClone(obj);
    }

    /** {@inheritDoc} */
    @Override
    protected ResourceNeighborHood getIncomingNeighborHood(SimpleResource object) {
        // The sibling index is captured so linkToNeighborHood can reinsert the resource at the
        // same position under its parent.
        int index = Tree.getChildIndex(TreeModel.RESOURCES, object);

        ResourceNeighborHood nh = null;
        // Only ResourceSet and PermanentResource get a neighbourhood; any other SimpleResource
        // yields null. Each type gets an empty set for the other type's profiles.
        if (object instanceof ResourceSet) {
            nh = new ResourceNeighborHood(object.getParent(), index, ((ResourceSet) object).getRequiredProfiles(), new HashSet<PermanentResourceRequiredProfile>(), object
                    .getMatchingRules());
        }
        else if (object instanceof PermanentResource) {
            nh = new ResourceNeighborHood(object.getParent(), index, new HashSet<ResourceRequiredProfile>(), ((PermanentResource) object).getRequiredProfiles(), object
                    .getMatchingRules());
        }

        return nh;
    }

    /** {@inheritDoc} */
    @Override
    protected void linkToNeighborHood(SimpleResource object, ResourceNeighborHood nh) throws CoreException {
        // A null parent means a root resource, so no child slot is inserted and the parent is left
        // unchanged.
        if (nh.getParent() != null) {
            nh.getParent().addChild(nh.getIndex(), object);
            ((AbstractResource) object).setParent(nh.getParent());
        }

        // Both sides of each relation are set: the rule points at the resource and the resource
        // lists the rule.
        for (MatchingRule rule : nh.getMatchingRules()) {
            rule.setResource(object);
            object.addMatchingRule(rule);
        }

        // The cast to ResourceSet runs only when this set is non-empty. getIncomingNeighborHood
        // fills it only for a ResourceSet and gives a PermanentResource an empty set.
        for (ResourceRequiredProfile profile : nh.getRequiredProfiles()) {
            ((ResourceSet) object).addRequiredProfile(profile);
            profile.addResource((ResourceSet) object);
        }

        // Likewise, only a PermanentResource carries permanent profiles, so this cast never runs
        // for a ResourceSet neighbourhood.
        for (PermanentResourceRequiredProfile profile : nh.getPermanentRequiredProfiles()) {
            ((PermanentResource) object).addRequiredProfile(profile);
            profile.addResource((PermanentResource) object);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void unlinkFromNeighborHood(SimpleResource object, ResourceNeighborHood nh) throws CoreException {
        // Unlinking mirrors linkToNeighborHood step by step, clearing both sides of every relation
        // that linking set.
        if (nh.getParent() != null) {
            nh.getParent().removeChild(object);
            ((AbstractResource) object).setParent(null);
        }

        for (MatchingRule rule : nh.getMatchingRules()) {
            rule.setResource(null);
            object.removeMatchingRule(rule);
        }

        for (ResourceRequiredProfile profile : nh.getRequiredProfiles()) {
            ((ResourceSet) object).removeRequiredProfile(profile);
            profile.removeResource((ResourceSet) object);
        }

        for (PermanentResourceRequiredProfile profile : nh.getPermanentRequiredProfiles()) {
            ((PermanentResource) object).removeRequiredProfile(profile);
            profile.removeResource((PermanentResource) object);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected Set<AbstractResource> getRoots() {
        return sim.getResourceRoots();
    }
}
