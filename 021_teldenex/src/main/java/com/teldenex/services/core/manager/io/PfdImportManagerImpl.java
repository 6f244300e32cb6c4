/*
 * Decodes a PFD byte array into a new small simulation named "Import", lets a caller choose which
 * of its objects to bring over, and merges that choice into the simulation given at construction.
 * All decoding runs in the constructor. The file's shared data gives a light hierarchy, and the
 * hierarchy's last simulation id picks the description that is read into the new target. The
 * target is then wrapped in an export model and data graph, and a ProfileModel is built over them.
 * Callers edit the choice through getProfileSelectionManager, may ask getStatus how an imported
 * object compares with the destination, then run the job from createImportJob, which returns the
 * merge result as facade objects.
 */
package com.teldenex.services.core.manager.io;

import com.teldenex.biz.dataset.pfd.PfdFile;
import com.teldenex.biz.dataset.pfd.PfdFileFactory;
import com.teldenex.biz.dataset.shared.light.LightHierarchy;
import com.teldenex.biz.dataset.shared.light.LightHierarchyReader;
import com.teldenex.biz.io.ExportModel;
import com.teldenex.biz.io.SimulationDataGraph;
import com.teldenex.biz.pfd.CodecException;
import com.teldenex.biz.pfd.PfdUtils;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.biz.tree.TreeModel;
import com.teldenex.biz.util.ModelUpdate;
import com.teldenex.commons.enums.ComparisonStatus;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.services.core.bo.ContextualReferencableNode;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.dao.factory.ContextFactory;
import com.teldenex.services.core.data.codec.context.ContextImportReading;
import com.teldenex.services.core.data.codec.context.LazyCodec;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.service.FacadeAbstractCategory;
import com.teldenex.services.core.facade.service.FacadeAbstractSchedule;
import com.teldenex.services.core.facade.service.FacadeAbstractSkill;
import com.teldenex.services.core.facade.service.FacadeCoefficient;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.core.facade.service.FacadeResource;
import com.teldenex.services.core.facade.service.FacadeTask;
import com.teldenex.services.core.facade.service.Factory;
import com.teldenex.services.core.mo.diff.Differences;
import com.teldenex.services.core.mo.match.TimestampMatcher;
import com.teldenex.services.core.mo.merge.SimulationMerger;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.scope.ScopeStrategy;
import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.Task;
import com.teldenex.services.manager.io.PfdImportManager;
import com.teldenex.services.manager.io.ProfileSelectionManager;

import java.util.HashSet;
import java.util.Set;

public class PfdImportManagerImpl implements PfdImportManager {
	
	/**
	 * Destination simulation: the merge writes into it, and getStatus searches its roots for
	 * counterparts.
	 */
	private final Context sim;
	private final byte[] data;
	/**
	 * Set as the first step of ImportJob.run, so once a job starts, even one whose merge throws or
	 * returns null, createImportJob returns null from then on.
	 */
	private boolean imported = false;
	/**
	 * Selection model over the imported target; ImportJob reads its inner sub-selection to decide
	 * what the merger copies into sim.
	 */
	private ProfileModel model;
	
	/**
	 * Merges the current choice into sim and turns the merger's creations and deletions into
	 * facade objects; it returns null when the merger does.
	 */
	private class ImportJob extends SingleJob<ModelUpdate<Object>> {

		ImportJob() {
			super("Import");
		}

		@Override
		protected ModelUpdate<Object> run() throws Exception {
			imported = true;
			
			// The sub-selection is read when the job runs, not when it is created, so choice edits
			// made between createImportJob and execution still count.
			SimulationMerger merger = 
				new SimulationMerger(sim, model.getInnerSelection().getSubSelection());
			
			ModelUpdate<ModelObject> res = merger.merge();
			if (res==null) {
				return null;
			}

			ModelUpdate<Object> mu = new ModelUpdate<Object>();
			
			// Only creations and deletions are carried into the result; an object of a kind
			// getFacadeObject does not handle ends the job with IllegalArgumentException.
			for (ModelObject mo : res.getCreations()) {
				mu.objectCreated(getFacadeObject(mo));
			}
			for (ModelObject mo : res.getDeletions()) {
				mu.objectDeleted(getFacadeObject(mo));
			}
			
			return mu;
		}
		
		@SuppressWarnings("unchecked")
		private FacadeObject getFacadeObject(ModelObject mo) {
			if (mo instanceof com.teldenex.services.core.bo.task.Task) {
				return FacadeObject.FACTORY.createFacadeTask((com.teldenex.services.core.bo.task.Task) mo);
			}
			if (mo instanceof AbstractResource) {
				return FacadeObject.FACTORY.createFacadeResource((AbstractResource) mo);
			}
			if (mo instanceof SkillLevelSet) {
				return FacadeObject.FACTORY.createFacadeSkillLevelSet((SkillLevelSet) mo);
			}
			if (mo instanceof com.teldenex.services.core.bo.skill.AbstractSkill) {
				return FacadeObject.FACTORY.createFacadeSkill((com.teldenex.services.core.bo.skill.AbstractSkill) mo);
			}
			if (mo instanceof com.teldenex.services.core.bo.coefficient.Coefficient) {
				return FacadeObject.FACTORY.createFacadeCoefficient((com.teldenex.services.core.bo.coefficient.Coefficient) mo);
			}
			if (mo instanceof com.teldenex.services.core.bo.category.AbstractCategory) {
				return FacadeObject.FACTORY.createFacadeAbstractCategory((com.teldenex.services.core.bo.category.AbstractCategory) mo);
			}
			if (mo instanceof com.teldenex.services.core.bo.schedule.AbstractSchedule) {
				return FacadeObject.FACTORY.createFacadeAbstractSchedule((com.teldenex.services.core.bo.schedule.AbstractSchedule) mo);
			}
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Any exception from decoding propagates out of the constructor; a CoreException from creating
	 * the target simulation is rethrown as IllegalStateException.
	 */
	public PfdImportManagerImpl(Context sim, byte[] data) {
		this.sim = sim;
		this.data = data;
		loadData();
	}

	private void loadData() {
		PfdFile file = PfdFileFactory.createPfdDataFile(data);
		byte[] sharedData = file.getSharedData();
		LightHierarchyReader reader = new LightHierarchyReader(sharedData);
		LightHierarchy hierarchy = reader.getHierarchy();
		// Only the simulation id returned by getLastSimulation is read from the file.
		String simId = hierarchy.getLastSimulation();
		try {
			target = ContextFactory.createSmallSimulation("Import");
		} catch (CoreException e) {
			throw new IllegalStateException(e);
		}
		// The boolean result is not checked: with no description data for simId, the target stays
		// as createSmallSimulation made it, and the selection model is built over it anyway.
		readTargetContent(target, simId, file);

		ExportModel em = new SimulationExportModel(target);
		SimulationDataGraph dataGraph = new SimulationDataGraph(em);
		// The sub-selection wraps the same target the data graph was built from, so the choice and
		// the later merge both refer to the imported simulation's objects.
		model = new ProfileModel(dataGraph, new SimulationSubSelection(target));
	}
	
    /**
     * Field initializers run before the constructor body, so this null is assigned first and the
     * value loadData sets is not overwritten.
     */
    private Context target = null;

	@Override
	public com.teldenex.services.facade.Context getTarget() {
		// Wraps the imported simulation, not the destination, in a context facade.
		return Factory.getInstance().createFacadeContext(target);
	}
	
	/**
	 * Package-private access to the imported simulation itself, without the facade wrapping that
	 * getTarget applies.
	 */
	Context getImportedSimulation() {
		return target;
	}

	@Override
	public ProfileSelectionManager getProfileSelectionManager() {
		return model;
	}

	@Override
	public Job<ModelUpdate<Object>> createImportJob() {
		// A job that is created but never run leaves imported false, so several jobs can be handed
		// out until one of them starts.
		if (imported) {
			return null;
		}
		return new ImportJob();
	}
	
	/**
	 * Returns false and reads nothing when the file holds no description for targetId. Otherwise
	 * it reads the description and, if the file reports its scheduling config as read, the config
	 * too, with one digester context for both.
	 */
	private boolean readTargetContent(Context simulation, String targetId, PfdFile file) {
		byte[] descriptionData = file.getDescriptionData(targetId);
		if (descriptionData == null) {
			return false;
		}

		// The ids are mapped by the version the file was written in (4.0 and 4.1 name requirements
		// otherwise than 4.3).
		DigesterContext dc = new ContextImportReading(simulation, PfdUtils.retrieveVersion(descriptionData, Version.OUTPUT_VERSION));
		// Fills the given simulation from the description bytes, using the version-aware context
		// built above.
		LazyCodec.readDescription(simulation, descriptionData, dc);

		if (file.isSchedulingConfigRead()) {
			// A CodecException while reading the config is discarded, so the description already
			// read stays in place and the method still returns true.
			try {
				LazyCodec.readConfig(simulation, descriptionData, dc);
			} catch (CodecException e) {}
		}
		
		return true;
	}

	/**
	 * Searches sim, within the given roots, for a timestamp match of an imported object; when
	 * there is no match the result is NEW.
	 */
	private <Z extends ContextualReferencableNode<Z>> ComparisonStatus getStatus(Z object, Set<Z> roots,
			int fixedHierarchySize) {
		Z match = TimestampMatcher.getMatch(object, ScopeStrategy.REFERENCE, true, fixedHierarchySize, sim, roots);
		if (match == null) {
			return ComparisonStatus.NEW;
		}
		
		boolean same = true;
		if (same) { // any matched object is reported as different
			return ComparisonStatus.DIFFERENT;
		}
		Set<Referencable> set = Differences.trackDifferences(object, match);

		return set.isEmpty() ? ComparisonStatus.EQUIVALENT : ComparisonStatus.DIFFERENT;
	}

	/**
	 * Each overload casts its argument to the matching Facade class, so only facade objects from
	 * the core Factory are accepted. Tasks are matched against a HashSet copy of sim's root
	 * containers, while the other kinds pass sim's root set directly. The fixed hierarchy size
	 * comes from the TreeModel entry of the same kind.
	 */
	@Override
	public ComparisonStatus getStatus(Task task) {
		return getStatus(
				((FacadeTask) task).getInnerObject(), 
				new HashSet(sim.getRootContainers()), 
				TreeModel.TASKS.getFixedSize());
	}

	@Override
	public ComparisonStatus getStatus(Resource resource) {
		return getStatus(
				((FacadeResource) resource).getInnerObject(), 
				sim.getResourceRoots(), 
				TreeModel.RESOURCES.getFixedSize());
	}

	@Override
	public ComparisonStatus getStatus(Coefficient coefficient) {
		return getStatus(
				((FacadeCoefficient) coefficient).getInnerObject(), 
				sim.getCoefficientRoots(), 
				TreeModel.COEFFICIENTS.getFixedSize());
	}

	@Override
	public ComparisonStatus getStatus(AbstractSchedule schedule) {
		return getStatus(
				((FacadeAbstractSchedule) schedule).getInnerObject(), 
				sim.getScheduleRoots(), 
				TreeModel.SCHEDULES.getFixedSize());
	}

	@Override
	public ComparisonStatus getStatus(AbstractCategory category) {
		return getStatus(
				((FacadeAbstractCategory) category).getInnerObject(), 
				sim.getCategoryRoots(), 
				TreeModel.CATEGORIES.getFixedSize());
	}

	@Override
	public ComparisonStatus getStatus(AbstractSkill skill) {
		return getStatus(
				((FacadeAbstractSkill) skill).getInnerObject(), 
				sim.getSkillRoots(), 
				TreeModel.SKILLS.getFixedSize());
	}
	
}
