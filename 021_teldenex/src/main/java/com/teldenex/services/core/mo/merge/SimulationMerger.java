package com.teldenex.services.core.mo.merge;

import com.teldenex.biz.io.SubSelection;
import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelProject;
import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.coefficient.StaticCoefficient;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.facade.biz.BizProject;

/**
 * <code>SimulationMerger</code> is used to merge objects into another simulation.
 * 
 */
public class SimulationMerger {
    /** The target simulation. */
    private final Context targetSim;

    /** The selection to merge. */
    private final SubSelection selection;

    /** The model update. */
    private final ModelUpdate<ModelObject> modelUpdate;

    /**
     * Instantiates a new simulation merger.
     * 
     * @param target
     *            the target
     * @param selection
     *            the selection
     */
    public SimulationMerger(Context target, SubSelection selection) {
        this.targetSim = target;
        this.selection = selection;
        // One update instance is reused by every merge() call on this merger.
        this.modelUpdate = new ModelUpdate<ModelObject>();
    }

    /**
     * Merge the selection into the target simulation.
     * 
     * @return the model update
     * @throws CoreException
     *             the core exception
     */
    public ModelUpdate<ModelObject> merge() throws CoreException {
        // Clearing empties the same instance returned by an earlier call, so a caller still
        // holding that result sees it emptied.
        modelUpdate.clear();

        // Kinds are merged one after another in this fixed order, each running after the earlier
        // kinds are already in the target simulation. A CoreException from any merger stops the
        // rest, and merges already done are not undone here.
        mergeLevelSets();
        mergeSkills();
        mergeCategories();
        mergeSchedules();
        mergeCoefficients();
        mergeResources();
        mergeTasks();

        // The result holds the combined updates of every per-object merger from this call only.
        return modelUpdate;
    }

    /**
     * Merge level set objects.
     * 
     * @throws CoreException
     *             the core exception
     */
    private void mergeLevelSets() throws CoreException {
        LevelSetMerger mm;
        for (ModelLevelSet mls : selection.getLevelSets()) {
            // Selection entries are cast to the core types, so an entry of another implementation
            // fails with ClassCastException.
            mm = new LevelSetMerger((SkillLevelSet) mls, targetSim);
            ModelUpdate<ModelObject> update = mm.merge();

            // Each per-object update is folded into the combined one.
            modelUpdate.add(update);
        }
    }

    /**
     * Merge skill objects.
     * 
     * @throws CoreException
     *             the core exception
     */
    private void mergeSkills() throws CoreException {
        SkillMerger sm;
        for (ModelSkill ms : selection.getSkills()) {
            sm = new SkillMerger((Skill) ms, targetSim);
            ModelUpdate<ModelObject> update = sm.merge();

            modelUpdate.add(update);
        }
    }

    /**
     * Merge schedule objects.
     * 
     * @throws CoreException
     *             the core exception
     */
    private void mergeSchedules() throws CoreException {
        ScheduleMerger sm;
        for (ModelSchedule ms : selection.getSchedules()) {
            sm = new ScheduleMerger((Schedule) ms, targetSim);
            ModelUpdate<ModelObject> update = sm.merge();

            modelUpdate.add(update);
        }
    }

    /**
     * Merge category objects.
     * 
     * @throws CoreException
     *             the core exception
     */
    private void mergeCategories() throws CoreException {
        CategoryMerger sm;
        for (ModelCategory ms : selection.getCategories()) {
            sm = new CategoryMerger((Category) ms, targetSim);
            ModelUpdate<ModelObject> update = sm.merge();

            modelUpdate.add(update);
        }
    }

    /**
     * Merge coefficient objects.
     * 
     * @throws CoreException
     *             the core exception
     */
    private void mergeCoefficients() throws CoreException {
        CoefficientMerger sm;
        for (ModelStaticCoefficient ms : selection.getCoefficients()) {
            sm = new CoefficientMerger((StaticCoefficient) ms, targetSim);
            ModelUpdate<ModelObject> update = sm.merge();

            modelUpdate.add(update);
        }
    }

    /**
     * Merge resource objects.
     * 
     * @throws CoreException
     *             the core exception
     */
    private void mergeResources() throws CoreException {
        ResourceMerger rm;
        // Only the simple resources of the selection are merged.
        for (ISimpleResource ms : selection.getSimpleResources()) {
            rm = new ResourceMerger((SimpleResource) ms, targetSim);
            ModelUpdate<ModelObject> update = rm.merge();

            modelUpdate.add(update);
        }
    }

    /**
     * Merge task objects.
     * 
     * @throws CoreException
     *             the core exception
     */
    private void mergeTasks() throws CoreException {
        ProjectMerger pm;
        for (ModelProject ms : selection.getProjects()) {
            // Projects are unwrapped from their BizProject facade before merging, unlike the other
            // kinds, which are cast directly.
            pm = new ProjectMerger(BizFactory.PROJECT.getInner((BizProject) ms), targetSim);
            ModelUpdate<ModelObject> update = pm.merge();

            modelUpdate.add(update);
        }
    }
}
