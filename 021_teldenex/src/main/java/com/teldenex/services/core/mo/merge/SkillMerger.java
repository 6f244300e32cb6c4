package com.teldenex.services.core.mo.merge;

import com.teldenex.biz.graph.Tree;
import com.teldenex.biz.tree.TreeModel;
import com.teldenex.services.core.bo.condition.Condition;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.exception.CoreException;

import java.util.Set;

/**
 * <code>SkillMerger</code> is used to merge a <code>Skill</code>.
 * 
 */
class SkillMerger extends HObjectMerger<AbstractSkill, Skill, SkillMerger.SkillNeighborHood> {

    /**
     * This class is the NeighborHood for this class.
     * 
     */
    static class SkillNeighborHood extends NeighborHood {
        /** The parent. */
        private final AbstractSkill parent;

        /** The qualifs. */
        private final Set<Condition> qualifs;

        /** The index of the element in its parent. */
        private final int index;

        /**
         * Constructor for this class.
         * 
         * @param parent
         *            the element parent
         * @param index
         *            the index of the element in the parent
         * @param resources
         *            the conditions in relation with this element
         */
        SkillNeighborHood(AbstractSkill parent, int index, Set<Condition> resources) {
            // The parameter named resources holds the skill's conditions.
            this.parent = parent;
            this.index = index;
            this.qualifs = resources;
        }

        /**
         * Gets the parent.
         * 
         * @return the parent
         */
        AbstractSkill getParent() {
            return parent;
        }

        /**
         * Gets the qualifications.
         * 
         * @return the qualifications
         */
        Set<Condition> getQualifications() {
            return qualifs;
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
     * @param source
     *            the source
     * @param sim
     *            the sim
     */
    SkillMerger(Skill source, Context sim) {
        super(source, sim, 1);
    }

    /** {@inheritDoc} */
    @Override
    protected SkillNeighborHood getIncomingNeighborHood(Skill skill) {
        // The sibling index lets linkToNeighborHood put the skill back at the same position under
        // its parent.
        int index = Tree.getChildIndex(TreeModel.SKILLS, skill);
        return new SkillNeighborHood(skill.getParent(), index, skill.getConditions());
    }

    /** {@inheritDoc} */
    @Override
    protected void linkToNeighborHood(Skill skill, SkillNeighborHood nh) throws CoreException {
        // A null parent means a root skill, so it is not inserted anywhere and its parent is left
        // unchanged.
        if (nh.getParent() != null) {
            (nh.getParent()).addChild(nh.getIndex(), skill);
            skill.setParent(nh.getParent());
        }

        // Both sides are set: each condition points at the skill and the skill lists the
        // condition.
        for (Condition cond : nh.getQualifications()) {
            cond.setSkill(skill);
            skill.addCondition(cond);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected Skill createDetachedClone(MergeCloning mc, Skill obj) throws CoreException {
        return mc.createClone(obj);
    }

    /** {@inheritDoc} */
    @Override
    protected void linkToSim(AbstractSkill object, Context simulation) throws CoreException {
        simulation.addSkills(object);
    }

    /** {@inheritDoc} */
    @Override
    protected void unlinkFromNeighborHood(Skill object, SkillNeighborHood nh) throws CoreException {
        // Unlinking mirrors linkToNeighborHood, clearing the parent link and both sides of each
        // condition relation.
        if (nh.getParent() != null) {
            nh.getParent().removeChild(object);
            object.setParent(null);
        }

        for (Condition cond : nh.getQualifications()) {
            cond.setSkill(null);
            object.removeCondition(cond);
        }

    }

    /** {@inheritDoc} */
    @Override
    protected Set<AbstractSkill> getRoots() {
        return sim.getSkillRoots();
    }
}
