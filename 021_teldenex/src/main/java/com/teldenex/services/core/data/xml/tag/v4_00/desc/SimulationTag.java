/*
 * Root tag for reading a whole context. The constructor takes the Context from the reading
 * context, registers it, and makes it current when the reading is complete. Child tags then attach
 * configs, task containers, resources, coefficients, schedules, skills, categories and the
 * validation cluster, each through a method that returns when there is no context and reports
 * CoreException or ValidationException to the reading context. post() runs the reading context's
 * own post step and then may strip validated allocations.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import com.teldenex.biz.pfd.RootTag;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.block.AllocationCluster;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.codec.context.ContextReading;
import com.teldenex.services.core.data.context.CompleteXMLReading;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.LoopDeletion;
import com.teldenex.services.persistence.enums.TaskNature;

public class SimulationTag extends RootTag {

	protected Context context;

	public SimulationTag() {
		super();
		// The cast assumes the active reading context is a ContextReading; any other kind fails
		// with ClassCastException.
		final ContextReading cr = (ContextReading) DigesterContext.getInstance();
		final Context c = cr.getContext();
		DigesterContext.getInstance().objectCreated(c);
		this.context = c;
		// Only a CompleteXMLReading tracks a current context; other reading contexts skip this
		// step.
		if(DigesterContext.getInstance() instanceof CompleteXMLReading){
			((CompleteXMLReading)DigesterContext.getInstance()).setCurrentContext(context);
		}
	}

	public Context getInnerContext() {
		return this.context;
	}

	// *** Scheduling Configuration ---------------------------

	public void setSchedulingConfiguration(final SchedulingConfigTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			logger.info("Adding config");
			// First the config becomes the context's first scheduling config, then it is linked to
			// the context, then tag.setContext applies the buffered start and end dates as the
			// interval. So the config tag's dates must already be read when it is handed here.
			this.context.setFirstSchedulingConfig(tag.getSchedulingConfig());
			tag.getSchedulingConfig().setContext(this.context);
			tag.setContext(this.context);
			logger.info("Just added config");
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder(
							"Exception while setting scheduling config [")
							.append(tag.getSchedulingConfig()).append("] to [")
							.append(this.context).append("]").toString(), e);
		}
	}

	// *** Tasks --------------------------------------------------

	public void addProjectFolder(final ProjectFolderTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			// Project folders and projects go under the TASK root container, while root containers
			// are added to the context as tasks.
			this.context.getRootContainer(TaskNature.TASK)
					.addChildren(tag.getInnerFolder());
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding sub folder[")
							.append(tag.getInnerFolder()).append("] to [")
							.append(this.context).append("]").toString(), e);
		} catch (final ValidationException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding sub folder[")
							.append(tag.getInnerFolder()).append("] to [")
							.append(this.context).append("]").toString(), e);
		}
	}

	public void addRootContainer(final RootContainerTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			// The task is added first and only then given its context, so a CoreException from
			// addTask skips the back-link.
			this.context.addTask(tag.getInnerTask());
			tag.getInnerTask().setContext(this.context);
			logger.info(new StringBuilder("Just added root container : ").append(tag.getInnerTask().getName()).toString());
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding sub folder[")
							.append(tag.getInnerTask()).append("] to [")
							.append(this.context).append("]").toString(), e);
		}
	}

	public void addProject(final ProjectTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			this.context.getRootContainer(TaskNature.TASK)
					.addChildren(tag.getInnerObject());
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding project [")
							.append(tag.getInnerObject()).append("] to [")
							.append(this.context).append("]").toString(), e);
		} catch (final ValidationException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding project [")
							.append(tag.getInnerObject()).append("] to [")
							.append(this.context).append("]").toString(), e);
		}
	}

	public void addTask(final TaskTag tag) {
		logger.warn("Trying to add a Task on a context ???");
	}

	// *** Resources ----------------------------------------------

	public void addResource(final AbstractResourceTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			// The resource tag's inner object goes straight into the context's resources. Its name
			// is logged only after the add succeeds.
			this.context.addResources(tag.getInnerObject());
			logger.info(new StringBuilder("Just added resource : ").append(tag.getInnerObject().getName()).toString());
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding resource [")
							.append(tag.getInnerObject()).append("] to [")
							.append(this.context).append("]").toString(), e);
		}
	}

	// ****** post processing
	public void post() {
		logger.info("Post");
		DigesterContext.getInstance().post();
		// The cleanup runs only when a validation cluster exists and holds no blocks. Then each
		// validated SingleTask has its validated allocation removed through LoopDeletion, and a
		// failure on one task is reported while the loop goes on.
		final AllocationCluster cluster = context.getValidationCluster();
		if (cluster != null && cluster.getBlocks().isEmpty()) {
			for (final Task task : context.getTasks()) {
				if (task instanceof SingleTask && task.isValidated()) {
					final SingleTask ut = (SingleTask) task;
					try {
						logger.warn(new StringBuilder("Removing validation for task ").append(ut).toString());
						new LoopDeletion(ut.getValidatedAllocation()).process();
					} catch (final CoreException e) {
						DigesterContext.getInstance().error(e);
					}
				}
			}
		}
		logger.info("Post done");
	}

	public void addCoefficient(CoefficientAffectationTag capt) {
		
	}
	
	public void addSchedule(ScheduleAffectationTag tag){
		
	}

	public void addCoefficient(CoefficientTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			// The coefficient is added to the context's coefficients, and a CoreException is
			// reported with both the coefficient and the context named.
			this.context.addCoefficients(tag.getCoefficient());
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding coefficient [")
							.append(tag.getCoefficient()).append("] to [")
							.append(this.context).append("]").toString(), e);
		}
	}

	public void addSchedule(StandardWeeklyScheduleTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			// This overload and the ScheduleFolderTag one both add the tag's schedule to the
			// context. They differ only in the error reported.
			this.context.addSchedules(tag.getSchedule());
		} catch (final CoreException e) {
			DigesterContext
					.getInstance()
					.error(new StringBuilder("Exception while adding schedule [")
							.append(tag.getSchedule()).append("] to [")
							.append(this.context).append("]").toString(), e);
		}		
	}

	public void addSkill(AbstractSkillTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			this.context.addSkills(tag.getInnerSkill());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding skill [").append(tag.getInnerSkill())
					.append("] to [").append(this.context).append("]").toString(), e);
		}		
	}

	public void addSkillFolder(AbstractSkillTag tag) {
		// Skill folders take the same path as single skills.
		addSkill(tag);
	}

	public void addSkillLevelSet(SkillLevelSetTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			// The skill level set is added to the context, and a CoreException is reported with
			// the set named.
			this.context.addSkillLevelSets(tag.getInnerObject());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding skill level set [").append(tag.getInnerObject())
					.append("] to [").append(this.context).append("]").toString(), e);
		}		
	}

	public void addCategory(AbstractCategoryTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			this.context.addCategories(tag.getInnerCategory());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding category [").append(tag.getInnerCategory())
					.append("] to [").append(this.context).append("]").toString(), e);
		}		
	}

	public void addCategoryFolder(AbstractCategoryTag tag) {
		// This is addCategory plus a log line carrying the category's name.
		addCategory(tag);
		logger.info(new StringBuilder("Just added category folder : ").append(tag.getInnerCategory().getName()).toString());
	}

	public void addValidationCluster(AllocationClusterTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			// The cluster is set on the context before being linked back to it. post() later reads
			// this cluster to decide on the cleanup.
			this.context.setValidationCluster(tag.getInnerObject());
			tag.getInnerObject().setContext(this.context);
			logger.info("Just added validation cluster");
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}		
	}
	
	public void addSchedule(ScheduleFolderTag tag) {
		if (this.context == null) {
			return;
		}
		try {
			// For a ScheduleFolderTag, getSchedule returns the folder it was built with. The
			// folder, holding any children added through its addSchedule, is registered as one
			// schedule.
			this.context.addSchedules(tag.getSchedule());
		} catch (final CoreException e) {
			DigesterContext.getInstance().error(e);
		}		
	}

}
