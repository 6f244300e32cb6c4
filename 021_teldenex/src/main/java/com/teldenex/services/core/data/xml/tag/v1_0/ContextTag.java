/*
 * Builds a Context model object while a digester reads XML, and attaches to it what nested tags
 * produce: projects and folders, root containers, resources, skills, categories, coefficients,
 * schedules, progress sessions, sub-contexts and a planner. The shared DigesterContext singleton
 * decides where the context comes from: a ContextReading supplies an existing one, and otherwise
 * it is created through DomainFactory, registered with objectCreated and made current for a
 * CompleteXMLReading. Methods that touch the context return at once while it is null, and they
 * report CoreException through DigesterContext.error instead of throwing, so one bad element does
 * not stop the read. Progress sessions are remembered as they arrive, and post() chains their
 * start dates.
 */
package com.teldenex.services.core.data.xml.tag.v1_0;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.biz.pfd.version.XMLVersion;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.codec.context.ContextReading;
import com.teldenex.services.core.data.context.CompleteXMLReading;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.data.xml.tag.v1_1.CoefficientAffectationTag;
import com.teldenex.services.core.data.xml.tag.v1_1.CoefficientTag;
import com.teldenex.services.core.data.xml.tag.v1_1.ScheduleAffectationTag;
import com.teldenex.services.core.data.xml.tag.v1_1.SchedulingConfigTag;
import com.teldenex.services.core.data.xml.tag.v1_1.StandardWeeklyScheduleTag;
import com.teldenex.services.core.data.xml.tag.v1_3.AbstractCategoryTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.ProgressSessionTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.RootContainerTag;
import com.teldenex.services.core.data.xml.tag.v2_0.description.SkillLevelSetTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.enums.TaskNature;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

public class ContextTag extends RootTag {

	/**
	 * Stays null when creation fails in the no-arg constructor; each method below that uses it
	 * checks for null first.
	 */
	protected Context context;

	/**
	 * Sessions in the order addProgressSession received them; updateProgressSessions relies on
	 * this order to chain start dates.
	 */
	private final List<ProgressSession> sessions = new LinkedList<ProgressSession>();

	public ContextTag() {
		// With a ContextReading the context already exists and is reused as is: it is not
		// registered with objectCreated, not scoped and not made current.
		if (DigesterContext.getInstance() instanceof ContextReading) {
			ContextReading cr = (ContextReading) DigesterContext.getInstance();
			context = cr.getContext();
		} else {
			// roots is passed as createContext's first argument; it stays true unless the document
			// version is a Version whose isRootContainers() returns true, which makes it false.
			boolean roots = true;
			XMLVersion v = DigesterContext.getInstance().getVersion();
			if (v instanceof Version) {
				roots = !((Version) v).isRootContainers();
			}
			Context c = null;
			try {
				c = DomainFactory.createContext(roots, true);
				DigesterContext.getInstance().objectCreated(c);
			} catch (CoreException e) {
				// On failure c stays null, so context is null and every later setter and adder on
				// this tag becomes a no-op.
				DigesterContext.getInstance().error("Exception while creating a context", e);
			}
			context = c;
			try {
				// Scoping runs only on a created context; a ValidationException from it is dropped
				// and reading goes on.
				if (context != null)
					context.scopeDataToContext();
			} catch (ValidationException e) {
			}
			// A complete reading records this context as its current context.
			if (DigesterContext.getInstance() instanceof CompleteXMLReading) {
				((CompleteXMLReading) DigesterContext.getInstance()).setCurrentContext(context);
			}
		}
	}

	/**
	 * Wraps an existing model object, which must be a Context or the cast throws
	 * ClassCastException. Unlike the no-arg constructor, this always calls objectCreated, and it
	 * scopes data and sets the current context only for a CompleteXMLReading.
	 */
	public ContextTag(ModelObject mo) {
		context = (Context) mo;
		DigesterContext.getInstance().objectCreated(context);
		if (DigesterContext.getInstance() instanceof CompleteXMLReading) {
			try {
				context.scopeDataToContext();
			} catch (ValidationException e) {
			}
			((CompleteXMLReading) DigesterContext.getInstance()).setCurrentContext(context);
		}
	}

	/**
	 * The id attribute is accepted and discarded.
	 */
	public void setId() {
	}

	public void setLock(boolean value) {
		if (context == null)
			return;
		try {
			context.setLock(value);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting lock [").append(value).append("] to base context [")
							.append(context).append("]").toString(), e);
		}
	}

	public void setDescription(String desc) {
		if (context == null)
			return;
		try {
			context.setDescription(desc);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting description [").append(desc).append("] to [")
							.append(context).append("]").toString(), e);
		}
	}

	public void setName(String name) {
		if (context == null)
			return;
		try {
			context.setName(name);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting name [").append(name).append("] to [").append(context)
							.append("]").toString(), e);
		}
	}

	public Context getInnerContext() {
		return context;
	}

	public void setSchedule(String name) {
		// nothing
	}

	/**
	 * The config goes on the context before tag.setContext runs, because the planner's target tag
	 * resolves against c.getSchedulingConfig() and the context's task and resource roots.
	 */
	public void setPlanner(PlannerTag tag) {
		if (context == null)
			return;
		try {
			context.setSchedulingConfig(tag.getPlanner());
			tag.setContext(context);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting scheduling config [").append(tag.getPlanner())
							.append("] to [").append(context).append("]").toString(), e);
		}
	}

	public void setConfig(boolean cfg) {
		if (context == null)
			return;
		context.setConfig(cfg);
	}

	public void setSchedulingConfiguration(SchedulingConfigTag tag) {
		if (context == null)
			return;
		try {
			// The config becomes the context's first scheduling config, and it is then linked back
			// to the context both on the config object and on the tag.
			context.setFirstSchedulingConfig(tag.getSchedulingConfig());
			tag.getSchedulingConfig().setContext(context);
			tag.setContext(context);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting scheduling config [")
							.append(tag.getSchedulingConfig()).append("] to [").append(context).append("]")
							.toString(), e);
		}
	}

	/**
	 * Project folders and projects go under the context's TASK root container, not onto the
	 * context directly; a ValidationException from addChildren is dropped.
	 */
	public void addProjectFolder(ProjectFolderTag tag) {
		if (context == null)
			return;
		try {
			context.getRootContainer(TaskNature.TASK).addChildren(new Task[] { tag.getInnerFolder() });
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding sub folder[").append(tag.getInnerFolder())
							.append("] to [").append(context).append("]").toString(), e);
		} catch (ValidationException e) {
		}
	}

	/**
	 * A root container's task is added to the context itself and then given the context as its
	 * back-reference.
	 */
	public void addRootContainer(RootContainerTag tag) {
		if (context == null)
			return;
		try {
			context.addTask(tag.getInnerTask());
			tag.getInnerTask().setContext(context);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding sub folder[").append(tag.getInnerTask())
							.append("] to [").append(context).append("]").toString(), e);
		}
	}

	public void addProject(ProjectTag tag) {
		if (context == null)
			return;
		try {
			context.getRootContainer(TaskNature.TASK).addChildren(new Task[] { tag.getInnerObject() });
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding project [").append(tag.getInnerObject())
							.append("] to [").append(context).append("]").toString(), e);
		} catch (ValidationException e) {
		}
	}

	/**
	 * Tasks are not attached to a context directly; this only logs a warning and leaves the task
	 * out.
	 */
	public void addTask(TaskTag tag) {
		logger.warn("Trying to add a Task on a context ???");
	}

	public void addResource(AbstractResourceTag tag) {
		if (context == null)
			return;
		try {
			context.addResources(tag.getInnerObject());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding resource [").append(tag.getInnerObject())
							.append("] to [").append(context).append("]").toString(), e);
		}
	}

	/**
	 * Start dates are parsed to a day with the date converter and are set even if the converter
	 * returns null.
	 */
	public void setStartDate(String date) {
		if (context == null)
			return;
		try {
			DateMidnight dm = DigesterContext.getDataConverter().getDateConverter().backTo(date);
			context.setStartDate(dm);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting start date [").append(date).append("] to [")
							.append(context).append("]").toString(), e);
		}
	}

	/**
	 * Unlike setStartDate, a null parse result leaves the existing end date unchanged.
	 */
	public void setEndDate(String date) {
		if (context == null)
			return;
		try {
			DateMidnight dm = DigesterContext.getDataConverter().getDateConverter().backTo(date);
			if (dm != null)
				context.setEndDate(dm);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting end date [").append(date).append("] to [")
							.append(context).append("]").toString(), e);
		}
	}

	/**
	 * Creation dates use the time converter, which keeps the time of day, while start and end
	 * dates use the date converter.
	 */
	public void setCreationDate(String date) {
		if (context == null)
			return;
		try {
			context.setCreationDate(DigesterContext.getDataConverter().getTimeConverter().backTo(date));
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while setting creation date [").append(date).append("] to [")
							.append(context).append("]").toString(), e);
		}
	}

	/**
	 * Both sides of the link are set: this context gains the child, and the child gets this
	 * context as parent. Only this tag's context is checked for null.
	 */
	public void addContext(ContextTag ctxt) {
		if (context == null)
			return;
		try {
			context.addChild(ctxt.getInnerContext());
			ctxt.getInnerContext().setParent(context);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding sub context [").append(ctxt.getInnerContext())
							.append("] to context folder [").append(context).append("]").toString(), e);
		}

	}

	@Override
	public void post() {
		// Session dates are completed before DigesterContext.post() so that the post step sees
		// them filled.
		updateProgressSessions();
		DigesterContext.getInstance().post();
	}

	/**
	 * Runs only when at least one session was added and the first has no start date; otherwise all
	 * session dates stay as read. The first session starts at midnight of the date of the first
	 * base of the base context's parent, and each later one starts at the end date of the session
	 * before it. Example: three sessions, a first base at day D 14:30, session 0 ending at E0 and
	 * session 1 at E1 give starts of D at midnight, E0 and E1. Each session it touches is also set
	 * to lazy loading.
	 */
	private void updateProgressSessions() {
		if (context == null)
			return;
		if (sessions.isEmpty())
			return;
		if (sessions.get(0).getStartDate() != null)
			return;
		try {
			DateTime dt = context.getBaseContext().getParent().getBases().get(0).getDate();
			sessions.get(0).setStartDate(dt.toDateMidnight());
			sessions.get(0).setLazyLoading(true);
			for (int i = 1; i < sessions.size(); i++) {
				sessions.get(i).setStartDate(sessions.get(i - 1).getEndDate());
				sessions.get(i).setLazyLoading(true);
			}
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		} catch (ValidationException e) {
			DigesterContext.getInstance().error(e);
		}
	}

	/**
	 * The v1_1 affectation tags are accepted and discarded; only the CoefficientTag and
	 * StandardWeeklyScheduleTag overloads add anything to the context.
	 */
	public void addCoefficient(CoefficientAffectationTag tag) {
		// nothing
	}

	public void addSchedule(ScheduleAffectationTag tag) {
		// nothing
	}

	public void addCoefficient(CoefficientTag tag) {
		if (context == null)
			return;
		try {
			context.addCoefficients(tag.getCoefficient());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding coefficient [").append(tag.getCoefficient())
							.append("] to [").append(context).append("]").toString(), e);
		}
	}

	public void addSchedule(StandardWeeklyScheduleTag tag) {
		if (context == null)
			return;
		try {
			context.addSchedules(tag.getSchedule());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding schedule [").append(tag.getSchedule())
							.append("] to [").append(context).append("]").toString(), e);
		}
	}

	public void addSkill(AbstractSkillTag tag) {
		if (context == null)
			return;
		try {
			context.addSkills(tag.getInnerSkill());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding skill [").append(tag.getInnerSkill())
							.append("] to [").append(context).append("]").toString(), e);
		}
	}

	/**
	 * Skill folders take the same path as single skills.
	 */
	public void addSkillFolder(AbstractSkillTag tag) {
		addSkill(tag);
	}

	public void addSkillLevelSet(SkillLevelSetTag tag) {
		if (context == null)
			return;
		try {
			context.addSkillLevelSets(tag.getInnerObject());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding skill level set [").append(tag.getInnerObject())
							.append("] to [").append(context).append("]").toString(), e);
		}
	}

	public void addCategory(AbstractCategoryTag tag) {
		if (context == null)
			return;
		try {
			context.addCategories(tag.getInnerCategory());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding category [").append(tag.getInnerCategory())
							.append("] to [").append(context).append("]").toString(), e);
		}
	}

	/**
	 * Category folders take the same path as single categories.
	 */
	public void addCategoryFolder(AbstractCategoryTag tag) {
		addCategory(tag);
	}

	/**
	 * The session is added to the context, remembered for updateProgressSessions and switched to
	 * lazy loading. If addProgressSessions throws, the session is not remembered and takes no part
	 * in date chaining.
	 */
	public void addProgressSession(ProgressSessionTag tag) {
		if (context == null)
			return;
		try {
			context.addProgressSessions(tag.getSession());
			sessions.add(tag.getSession());
			tag.getSession().setLazyLoading(true);
		} catch (CoreException e) {
			DigesterContext.getInstance().error(
					new StringBuilder("Exception while adding session [").append(tag.getSession())
							.append("] to [").append(context).append("]").toString(), e);
		}
	}

	/**
	 * No checks are made on the read context here.
	 */
	public void scope() {
		// no verification
	}

}
