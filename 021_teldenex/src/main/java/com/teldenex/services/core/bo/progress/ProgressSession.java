/*
 * Wraps a persisted progress-session record so business code can read and change its name, dates,
 * context, planner and task progresses. Every setter runs its DAO write inside Store.process and
 * turns PersistenceException into CoreException, and the date setters pass the rules engine first.
 * The session also caches up to two schedulers: a live ResourceScheduler set from outside, and a
 * StoredScheduler obtained from the planner or the lazy loader. getScheduler, isPlanned,
 * onDataReset and flushSchedulers read or drop these two fields. Aggregation helpers walk the
 * context's task tree or a recurrent task's occurrences to build totals and progress lists for
 * this session.
 */
package com.teldenex.services.core.bo.progress;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.annotation.meta.Fields;
import com.teldenex.services.core.bo.Contextual;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Resetable;
import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.Zombie;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.bo.results.ProgressPlanner;
import com.teldenex.services.core.bo.task.Occurrence;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.factory.ProgressFactory;
import com.teldenex.services.core.data.codec.DataCodec;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.LazyLoadingException;
import com.teldenex.services.core.lazy.Lazy;
import com.teldenex.services.core.lazy.LazyLoader;
import com.teldenex.services.core.lazy.ProgressSessionLazyLoader;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.mo.clone.CloneFactory;
import com.teldenex.services.core.planner.ResourceScheduler;
import com.teldenex.services.core.planner.StoredScheduler;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.biz.progress.data.SimpleProgress;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.util.Valuable;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.enums.TaskNature;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.Duration;
import org.joda.time.Interval;

@MDClass(abbreviation = "PgrSess")
@Fields(fields = {
BOField.PROGRESS_PROGRESSSESSION_NAME, BOField.PROGRESS_PROGRESSSESSION_STARTDATE, BOField.PROGRESS_PROGRESSSESSION_ENDDATE
})
public class ProgressSession implements ModelObject, Lazy, Schedulable, Contextual, Resetable, IProgressSession, Zombie {
	// Orders sessions by ascending end date; the first argument's end date must not be null
	// because its compareTo is called.
	public static class ProgressSessionComparator implements Comparator<ProgressSession> {
		@Override
		public int compare(ProgressSession o1, ProgressSession o2) {
			return o1.getEndDate().compareTo(o2.getEndDate());
		}
	}
	public static final Logger logger = Logger.getLogger(ProgressSession.class);
	// Backing persisted record; every getter reads it and every setter writes it inside a store
	// transaction.
	private final DAOProgressSession session;
	// Strategy that loads deferred data such as stored results; setLazyLoading replaces it as a
	// whole.
	private LazyLoader<ProgressSession, ProgressSessionLazyLoader.LazyAttribute> lazyLoader;
	// Live scheduler supplied by setScheduler; when non-null it takes priority over the stored one
	// and marks the session as being in live-results mode.
	private ResourceScheduler scheduler;
	// Cached scheduler built from stored results; getStoredScheduler fills it lazily, and reset or
	// flush drops it.
	private StoredScheduler storedScheduler;
	public ProgressSession(DAOProgressSession dao) {
		session = dao;
		// New wrappers start in lazy mode, so results are loaded only when first asked for.
		setLazyLoading(true);
	}
	public void setLazyLoading(boolean ll) {
		if (ll) {
			// A fresh loader is made on each call, so switching back to lazy mode discards
			// whatever the previous loader held.
			lazyLoader = new ProgressSessionLazyLoader();
		} else {
			lazyLoader = LazyLoader.FULL_LOADER;
		}
	}
	public boolean isLazyLoading() {
		// Lazy mode is detected by equality with the shared full loader, not by a flag.
		return !lazyLoader.equals(LazyLoader.FULL_LOADER);
	}
	public LazyLoader<ProgressSession, ProgressSessionLazyLoader.LazyAttribute> getLazyLoader() {
		return lazyLoader;
	}
	@Override
	public String getId() {
		return session.getId();
	}
	@Override
	public DAOProgressSession getDataObject() {
		return session;
	}
	@Override
	public String getLabel() {
		return getId();
	}
	@Override
	@RelationModifier(relation = "context", operation = RelationOperation.GETTER)
	public Context getContext() {
		// The DAO relation is wrapped again through the persistence wrapper on each call.
		return (Context) PersistenceWrapper.getWrapper().wrap(session.getContext());
	}
	@RelationModifier(relation = "context", operation = RelationOperation.SETTER)
	public void setContext(final Context context) throws CoreException {
		try {
			// Both this session and the new context are handed to the store with the write; a null
			// context detaches the session.
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					session.setContext(context == null ? null : context
							.getDataObject());
				}
			}, this, context);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		// Runs only after the write succeeded, since a failed write throws first.
		clearResults();
	}
	public DateMidnight getStartDate() {
		return session.getStartDate();
	}
	public void setStartDate(final DateMidnight date) throws CoreException,
			ValidationException {
		// Validation happens before any write, so a rejected date throws ValidationException and
		// leaves the stored value unchanged.
		RulesEngine.getInstance().validate(
				new FieldEvent(this, BOField.PROGRESS_PROGRESSSESSION_STARTDATE,
						FieldAction.SET, date));
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					session.setStartDate(date);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	@Override
	public DateMidnight getEndDate() {
		return session.getEndDate();
	}
	public void setEndDate(final DateMidnight date) throws CoreException,
			ValidationException {
		RulesEngine.getInstance().validate(
				new FieldEvent(this, BOField.PROGRESS_PROGRESSSESSION_ENDDATE,
						FieldAction.SET, date));
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					session.setEndDate(date);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	private Set<DAOTaskProgress> getDAOTaskProgresses() {
		return session.getTaskProgresses();
	}
	@RelationModifier(relation = "taskProgresses", operation = RelationOperation.GETTER)
	public Set<TaskProgress> getTaskProgresses() {
		// Wraps the DAO set as TaskProgress objects on each call.
		return PersistenceWrapper.getWrapper().wrapAs(getDAOTaskProgresses(), TaskProgress.class);
	}
	@RelationModifier(relation = "taskProgresses", operation = RelationOperation.ADD)
	public void addTaskProgress(final TaskProgress req) throws CoreException {
		try {
			// Only this side of the relation is written; addTaskProgressions also sets the
			// progress's back-reference to this session.
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOTaskProgresses().add(req.getDataObject());
				}
			}, this, req);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		clearResults();
	}
	@RelationModifier(relation = "taskProgresses", operation = RelationOperation.REMOVE)
	public void removeProgression(final TaskProgress req) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					getDAOTaskProgresses().remove(req.getDataObject());
				}
			}, this, req);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		clearResults();
	}
	// Adds each progression, then points it at this session; if one fails, those before it stay
	// added.
	public void addTaskProgressions(TaskProgress... progressions) throws CoreException {
		for (TaskProgress tp : progressions) {
			addTaskProgress(tp);
			tp.setSession(this);
		}
	}
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ProgressSession)) {
			return false;
		}
		// Identity is the persisted id alone, so two wrappers of the same record are equal, and
		// hashCode matches that.
		return ((ProgressSession) o).getId().equals(getId());
	}
	@Override
	public int hashCode() {
		return getId().hashCode();
	}
	public ProgressSession createCopy(DateMidnight newDate) throws CoreException, ValidationException {
		// The clone continues this session: it starts on this session's end date and ends on
		// newDate. Both dates pass validation, which may reject them after the clone already
		// exists.
		ProgressSession clone = CloneFactory.cloneDesc(this);
		clone.setStartDate(getEndDate());
		clone.setEndDate(newDate);
		return clone;
	}
	public String getName() {
		return session.getName();
	}
	public void setName(final String name) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					session.setName(name);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	public void setStoredScheduler(StoredScheduler ss) {
		storedScheduler = ss;
	}
	public void setScheduler(ResourceScheduler ss) {
		// The outgoing scheduler is cleared before being replaced; passing the same instance again
		// clears it too.
		if (scheduler != null) {
			scheduler.clear();
		}
		scheduler = ss;
	}
	// Resolution order is the cached instance, then a scheduler built by the planner (cached on
	// success), then the lazy loader's RESULTS attribute. After loading it returns whatever the
	// field then holds, which stays null unless the load assigned it.
	private StoredScheduler getStoredScheduler() {
		if (storedScheduler != null) {
			return storedScheduler;
		}
		if (getPlanner() != null) {
			storedScheduler = getPlanner().createScheduler();
			if (storedScheduler != null) {
				return storedScheduler;
			}
		}
		try {
			lazyLoader.load(this, ProgressSessionLazyLoader.LazyAttribute.RESULTS);
		} catch (CoreException e) {
			// The checked CoreException is rethrown as an unchecked LazyLoadingException because
			// this method declares no exceptions.
			throw new LazyLoadingException(
					"Lazy loading of context's kpis failed", e);
		}
		return storedScheduler;
	}
	@Override
	public boolean isLiveResults() {
		//If we have a scheduler, then we are in liveresults mode
		if (scheduler != null) {
			return true;
		}
		return false;
	}
	@Override
	public ResourceScheduler getScheduler() {
		// A live scheduler always wins; otherwise fall back to the stored one, which may trigger
		// planner creation or lazy loading.
		if (scheduler != null) {
			return scheduler;
		}
		return getStoredScheduler();
	}
	@Override
	public boolean isRelationLoaded(String relation) {
		return true;
	}
	void clearResults() {
	}
	public TaskProgress getRootProgress(User user) {
		// Root task container of this session's context for the TASK nature.
		Task root = getContext().getRootContainer(TaskNature.TASK);
		TaskProgress progress = root.getTaskProgress(this, user);
		// When there is no progress yet for this root and user, one is created; creation errors
		// are logged and yield null instead of propagating.
		if (progress == null) { 
			try {
				progress = ProgressFactory.createTaskProgress(this, root, user);
			} catch (CoreException e) {
				logger.error("Exception", e);
				return null;
			} catch (ValidationException e) {
				logger.error("Exception", e);				
				return null;
			}
		}
		return progress;
	}
	public Set<TaskProgress> getChildrenTaskProgress() {
		return null;
	}
	public Schedulable getPreviousScheduler() {
		// Asks the context for the session before this one; for the first session, the context
		// itself serves as the previous schedulable.
		ProgressSession lastSession = getContext().getPreviousProgressSession(this);
		if (lastSession == null) {
			return getContext();
		}
		return lastSession;
	}
	public Long getInheritedSum(Task task, Valuable<TaskProgress> valuable, User user) {
		// Passing false skips the task's own value, so the result is built from its descendants
		// even when the task has a value.
		return getSum(task, valuable, false, user);
	}
	// Uses a task's own value when present, otherwise the sum of its children's values
	private Long getSum(Task task, Valuable<TaskProgress> valuable, boolean check, User user) {
		// The check flag is false only for the top call; each recursive call looks at the child's
		// own value first.
		TaskProgress progress = task.getTaskProgress(this, user);
		if (check && progress != null) {
		    Long value = valuable.getValue(progress);
		    if (value != null) {
				return value;
		    }
		}
        // Null means no descendant supplied a value, which keeps "nothing known" apart from zero.
        // Example: child A has value 3, and child B has no progress but has children C=2 and D
        // with nothing; the result is 3 + 2 = 5.
        Long total = null;
		for (Task child : task.getChildren()) {
			Long childValue = getSum(child, valuable, true, user);
			if (childValue != null) {
				if (total == null) {
					total = childValue;
				} else {
					total += childValue;
				}
			}
		}
		return total;
	}
	@Override
	public String toString() {
		return new StringBuilder("Session [").append(getId()).append("] @")
				.append(getEndDate()).toString();
	}
	@Override
	public void onDataReset() {
		// Both schedulers are cleared and then dropped, so the next getScheduler rebuilds from the
		// planner or stored results.
		if (scheduler != null) {
			scheduler.clear();
		}
		if (storedScheduler != null) {
			storedScheduler.clear();
		}
		storedScheduler = null;
		scheduler = null;
	}
	@Override
	public boolean isPlanned() {
		// Any cached scheduler counts as planned; only when there is none is the archive codec
		// asked whether stored results exist for this session.
		if (scheduler != null) {
			return true;
		}
		if (storedScheduler != null) {
			return true;
		}
		return DataCodec.getInstance().getCurrentArchiveCodec().isResults(this);
	}
	public Interval getInterval() {
		// Joda's Interval rejects an end date before the start date with IllegalArgumentException.
		return new Interval(getStartDate(), getEndDate());
	}
	@Override
	@RelationModifier(relation = "planner", operation = RelationOperation.GETTER)
	public ProgressPlanner getPlanner() {
		return (ProgressPlanner) PersistenceWrapper.getWrapper().wrap(session.getPlanner());
	}	
	@RelationModifier(relation="planner", operation=RelationOperation.SETTER)
	public void setPlanner(final ProgressPlanner ctxt) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					session.setPlanner(ctxt == null ? null : ctxt.getDataObject());
				}
			}, this, ctxt);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}
	@Override
	public  List<SimpleProgress> getProgress(RecurrentTask task) {
		// One entry per occurrence, in occurrence order, matched by index i to the task's progress
		// in this session.
		List<Occurrence> occurrences = task.getOccurrences();
		int nbocc = occurrences.size();
		List<SimpleProgress> list = new ArrayList<SimpleProgress>(nbocc);
		for (int i = 0; i < nbocc; i++) {
			Progress op = task.getProgress(this, i);
			Interval itv = occurrences.get(i).getInterval();
			if (op != null) {
				list.add(new SimpleProgress(itv, op.getProgress()));
			} else {
				// An occurrence with no recorded progress still appears, with zero progress over
				// its interval.
				list.add(new SimpleProgress(itv, Duration.ZERO));
			}
		}
		return list;
	}
	@Override
	public void setPlanner(Planner planner) throws CoreException {
		// A null planner fails the instanceof test and is rejected here, while the typed overload
		// accepts null to detach.
		if (planner instanceof ProgressPlanner) {
			setPlanner((ProgressPlanner) planner);
		} else {
			throw new IllegalArgumentException("Unexpected planner");
		}
	}
	@Override
	public void flushSchedulers() {
		// Unlike onDataReset, this flushes the schedulers instead of clearing them before dropping
		// the references.
		if (scheduler != null) {
			scheduler.flush();
			scheduler = null;
		}
		if (storedScheduler != null) {
			storedScheduler.flush();
			storedScheduler = null;
		}
	}
}
