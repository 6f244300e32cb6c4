/*
 * Defines one scope object per kind of context-bound element, each exposed as a constant of the
 * interface. Each scope tells generic code how to list unattached roots, attach an element to a
 * Context, read a context's roots and resolve an element from outside the context to its
 * counterpart inside it. Each constant fixes an id and a three-letter abbreviation and delegates
 * the work to ScopeUtils and to the matching Context adders and getters. Matching defaults to
 * ScopeStrategy.REFERENCE when no strategy is given.
 */
package com.teldenex.services.core.scope;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.coefficient.Coefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.util.Global;
import com.teldenex.services.core.exception.CoreException;

import java.util.List;
import java.util.Set;

/**
 * Les contextes permettent de regrouper des éléments. Par un système d'héritage, ces éléments sont partagés entre les
 * instances de modèles.
 * <p/>
 * Types contextuels : {@link AbstractSchedule calendriers}, {@link SkillLevelSet jeux de niveaux},
 * {@link AbstractCategory catégories}, {@link AbstractSkill compétences}, {@link Coefficient coefficients},
 * {@link AbstractResource ressources}, {@link Task tâches} et modèles de tâches
 *
 */
public interface ContextScope<E extends Contextual> {

    /**
     * Scope for schedules; its unlinked roots leave out the global default schedule.
     */
    ContextScope<AbstractSchedule> SCHEDULES = new ContextScope<AbstractSchedule>() {
        public String getId() {
            return "SCHEDULES";
        }

        // Overloads rather than overrides Object.equals, so it is only chosen when the argument is
        // statically typed as ContextScope. Two scopes are equal when their ids match, e.g. this
        // one and any scope whose getId returns "SCHEDULES".
        public boolean equals(ContextScope<?> cs) {
            return this.getId().equals(cs.getId());
        }


        @Override
        public List<AbstractSchedule> getUnlinkedRootInstances() {
            // Flat lookup through getUnlinkedRoots, unlike the node-based lookup used by the
            // category, skill, coefficient, resource and task scopes.
            List<AbstractSchedule> schedules = ScopeUtils.getUnlinkedRoots(AbstractSchedule.class);
            // List.remove drops the first occurrence and does nothing if the default is absent;
            // the call needs the list from ScopeUtils to be modifiable, or it throws.
            schedules.remove(Global.getInstance().getDefaultSchedule());
            return schedules;
        }

        public void link(AbstractSchedule element, Context context) throws CoreException {
            // Linking a schedule adds it to the context's schedule set, which getRoots then
            // returns.
            context.addSchedules(element);
        }

        @Override
        public Set<AbstractSchedule> getRoots(Context context) {
            return context.getSchedules();
        }

        // Default strategy is REFERENCE; the three-argument form does the work.
        public <F extends AbstractSchedule> F getMatch(Context context, F outOfScopeElement) {
            return getMatch(context, outOfScopeElement, ScopeStrategy.REFERENCE);
        }

        public <F extends AbstractSchedule> F getMatch(Context context, F outOfScopeElement, ScopeStrategy strategy) {
            // Unchecked cast of the ScopeUtils result to the caller's subtype F.
            return (F) ScopeUtils.getNodeMatch(this, context, outOfScopeElement, strategy);
        }


        @Override
        public String getAbbreviation() {
            return "SCD";
        }
    };


    /**
     * Scope for skill level sets; like SCHEDULES, it drops the global default level set from the
     * unlinked roots.
     */
    ContextScope<SkillLevelSet> LEVEL_SETS = new ContextScope<SkillLevelSet>() {
        public String getId() {
            return "LEVEL_SETS";
        }

        public boolean equals(ContextScope<?> cs) {
            return this.getId().equals(cs.getId());
        }


        @Override
        public List<SkillLevelSet> getUnlinkedRootInstances() {
            List<SkillLevelSet> sets = ScopeUtils.getUnlinkedRoots(SkillLevelSet.class);
            // Needs a modifiable list, as for schedules; nothing is removed if the default set is
            // not in it.
            sets.remove(Global.getInstance().getDefaultSkillLevelSet());
            return sets;
        }

        public void link(SkillLevelSet element, Context context) throws CoreException {
            context.addSkillLevelSets(element);
        }

        @Override
        public Set<SkillLevelSet> getRoots(Context context) {
            return context.getSkillLevelSets();
        }

        public <F extends SkillLevelSet> F getMatch(Context context, F outOfScopeElement) {
            return getMatch(context, outOfScopeElement, ScopeStrategy.REFERENCE);
        }

        public <F extends SkillLevelSet> F getMatch(Context context, F outOfScopeElement, ScopeStrategy strategy) {
            // Resolved with ScopeUtils.getMatch, the non-node variant, instead of getNodeMatch.
            return (F) ScopeUtils.getMatch(this, context, outOfScopeElement);
        }


        @Override
        public String getAbbreviation() {
            return "LVS";
        }
    };

    /**
     * Scope for categories, handled as trees: unlinked roots come from the node-based lookup, and
     * getRoots returns the context's category roots rather than every category.
     */
    ContextScope<AbstractCategory> CATEGORIES = new ContextScope<AbstractCategory>() {
        public String getId() {
            return "CATEGORIES";
        }

        public boolean equals(ContextScope<?> cs) {
            return this.getId().equals(cs.getId());
        }


        @Override
        public List<AbstractCategory> getUnlinkedRootInstances() {
            return ScopeUtils.getUnlinkedNodeRoots(AbstractCategory.class);
        }

        public void link(AbstractCategory element, Context context) throws CoreException {
            context.addCategories(element);
        }

        @Override
        public Set<AbstractCategory> getRoots(Context context) {
            // Only top-level categories are returned; children are reached through the tree.
            return context.getCategoryRoots();
        }

        public <F extends AbstractCategory> F getMatch(Context context, F outOfScopeElement) {
            return getMatch(context, outOfScopeElement, ScopeStrategy.REFERENCE);
        }


        public <F extends AbstractCategory> F getMatch(Context context, F outOfScopeElement, ScopeStrategy strategy) {

            return (F) ScopeUtils.getNodeMatch(this, context, outOfScopeElement, strategy);
        }


        @Override
        public String getAbbreviation() {
            return "CAT";
        }
    };

    /**
     * Scope for skills, built the same way as CATEGORIES over the context's skill roots.
     */
    ContextScope<AbstractSkill> SKILLS = new ContextScope<AbstractSkill>() {

        public String getId() {
            return "SKILLS";
        }

        public boolean equals(ContextScope<?> cs) {
            return this.getId().equals(cs.getId());
        }


        @Override
        public List<AbstractSkill> getUnlinkedRootInstances() {
            return ScopeUtils.getUnlinkedNodeRoots(AbstractSkill.class);
        }

        public void link(AbstractSkill element, Context context) throws CoreException {
            context.addSkills(element);
        }

        @Override
        public Set<AbstractSkill> getRoots(Context context) {
            return context.getSkillRoots();
        }

        public <F extends AbstractSkill> F getMatch(Context context, F outOfScopeElement) {
            return getMatch(context, outOfScopeElement, ScopeStrategy.REFERENCE);
        }

        public <F extends AbstractSkill> F getMatch(Context context, F outOfScopeElement, ScopeStrategy strategy) {
            return (F) ScopeUtils.getNodeMatch(this, context, outOfScopeElement, strategy);
        }


        @Override
        public String getAbbreviation() {
            return "SKL";
        }
    };


    /**
     * Scope for coefficients, built the same way as CATEGORIES over the context's coefficient
     * roots.
     */
    ContextScope<Coefficient> COEFFICIENTS = new ContextScope<Coefficient>() {

        public String getId() {
            return "COEFFICIENTS";
        }

        public boolean equals(ContextScope<?> cs) {
            return this.getId().equals(cs.getId());
        }


        @Override
        public List<Coefficient> getUnlinkedRootInstances() {
            return ScopeUtils.getUnlinkedNodeRoots(Coefficient.class);
        }

        public void link(Coefficient element, Context context) throws CoreException {
            context.addCoefficients(element);
        }

        @Override
        public Set<Coefficient> getRoots(Context context) {
            return context.getCoefficientRoots();
        }

        public <F extends Coefficient> F getMatch(Context context, F outOfScopeElement) {
            return getMatch(context, outOfScopeElement, ScopeStrategy.REFERENCE);
        }

        public <F extends Coefficient> F getMatch(Context context, F outOfScopeElement, ScopeStrategy strategy) {
            return (F) ScopeUtils.getNodeMatch(this, context, outOfScopeElement, strategy);
        }


        @Override
        public String getAbbreviation() {
            return "COF";
        }

    };

    /**
     * Scope for resources, built the same way as CATEGORIES over the context's resource roots.
     */
    ContextScope<AbstractResource> RESOURCES = new ContextScope<AbstractResource>() {
        public String getId() {
            return "RESOURCES";
        }

        public boolean equals(ContextScope<?> cs) {
            return this.getId().equals(cs.getId());
        }

        @Override
        public List<AbstractResource> getUnlinkedRootInstances() {
            return ScopeUtils.getUnlinkedNodeRoots(AbstractResource.class);
        }

        public void link(AbstractResource element, Context context) throws CoreException {
            context.addResources(element);
        }

        @Override
        public Set<AbstractResource> getRoots(Context context) {
            return context.getResourceRoots();
        }

        public <F extends AbstractResource> F getMatch(Context context, F outOfScopeElement) {
            return getMatch(context, outOfScopeElement, ScopeStrategy.REFERENCE);
        }


        public <F extends AbstractResource> F getMatch(Context context, F outOfScopeElement, ScopeStrategy refStrategy) {

            return (F) ScopeUtils.getNodeMatch(this, context, outOfScopeElement, refStrategy);

        }


        @Override
        public String getAbbreviation() {
            return "RSR";
        }

    };

    /**
     * Scope for tasks; matching goes through ScopeUtils.getTaskNodeMatch, which already returns F,
     * so no cast is needed.
     */
    ContextScope<Task> TASKS = new ContextScope<Task>() {
        public String getId() {
            return "TASKS";
        }

        public boolean equals(ContextScope<?> cs) {
            return this.getId().equals(cs.getId());
        }


        @Override
        public List<Task> getUnlinkedRootInstances() {
            // Same Task.class lookup as TEMPLATES; only link and getRoots tell the two task scopes
            // apart.
            return ScopeUtils.getUnlinkedNodeRoots(Task.class);
        }

        // Unlike most scopes, link also declares ValidationException, so callers must handle it
        // for task scopes.
        public void link(Task element, Context context) throws CoreException, ValidationException {
            context.addTasks(element);
        }

        @Override
        public Set<Task> getRoots(Context context) {
            return context.getTaskRoots();
        }

        public <F extends Task> F getMatch(Context context, F outOfScopeElement) {
            return getMatch(context, outOfScopeElement, ScopeStrategy.REFERENCE);
        }


        public <F extends Task> F getMatch(Context context, F outOfScopeElement, ScopeStrategy refStrategy) {
            return ScopeUtils.getTaskNodeMatch(this, context, outOfScopeElement, refStrategy);
        }


        @Override
        public String getAbbreviation() {
            return "TSK";
        }
    };

    /**
     * Scope for task templates: same element type and matching as TASKS, but elements are linked
     * through addTemplates and roots are read from getTemplateRoots.
     */
    ContextScope<Task> TEMPLATES = new ContextScope<Task>() {
        public String getId() {
            return "TEMPLATES";
        }

        public boolean equals(ContextScope<?> cs) {
            return this.getId().equals(cs.getId());
        }


        @Override
        public List<Task> getUnlinkedRootInstances() {
            return ScopeUtils.getUnlinkedNodeRoots(Task.class);
        }

        public void link(Task element, Context context) throws CoreException, ValidationException {
            context.addTemplates(element);
        }

        @Override
        public Set<Task> getRoots(Context context) {
            return context.getTemplateRoots();
        }

        public <F extends Task> F getMatch(Context context, F outOfScopeElement) {
            return getMatch(context, outOfScopeElement, ScopeStrategy.REFERENCE);
        }


        public <F extends Task> F getMatch(Context context, F outOfScopeElement, ScopeStrategy refStrategy) {
            return ScopeUtils.getTaskNodeMatch(this, context, outOfScopeElement, refStrategy);
        }


        @Override
        public String getAbbreviation() {
            return "TPL";
        }
    };

    /**
     * Stable key of the scope, and the value that the equals overload compares.
     */
    String getId();

    /**
     * Elements of this kind that are roots not yet attached to a context, as computed by
     * ScopeUtils.
     */
    List<E> getUnlinkedRootInstances();

    /**
     * Attaches the element to the given context through the matching Context adder.
     */
    void link(E element, Context context) throws CoreException, ValidationException;

    /**
     * Top-level elements of this kind held by the given context.
     */
    Set<E> getRoots(Context context);

    <F extends E> F getMatch(Context context, F outOfScopeElement);


    <F extends E> F getMatch(Context context, F outOfScopeElement, ScopeStrategy refStrategy);

    /**
     * Equality by id only; Object.equals and hashCode are not overridden by the constants, so
     * hash-based collections compare scopes by identity.
     */
    boolean equals(ContextScope<?> cs);

    /**
     * Three-letter code per scope, e.g. SCD for schedules or TPL for templates.
     */
    String getAbbreviation();

}
