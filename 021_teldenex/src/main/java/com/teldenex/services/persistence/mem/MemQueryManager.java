/*
 * Answers queries by scanning the objects in the current MemPersistenceManager's repository, which
 * it fetches through MemPersistenceManager.getInstance() on every call, so it follows whichever
 * manager is current. Most finders start from getList, which builds a list from the repository's
 * objects of a class and always includes subclasses. They then filter that list in memory one
 * object at a time, so the first match depends on the order of the repository's set. Both sequence
 * methods throw PersistenceException while isSequenceGenerator returns false, and login and logout
 * registration do nothing.
 */
package com.teldenex.services.persistence.mem;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.core.model.context.AbstractContext;
import com.teldenex.core.model.context.Context;
import com.teldenex.core.model.field.ResourceDynField;
import com.teldenex.core.model.field.TaskDynField;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.QueryManager;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.condition.DAOCondition;
import com.teldenex.services.persistence.dao.context.DAOAbstractContext;
import com.teldenex.services.persistence.dao.requirement.DAORequirement;
import com.teldenex.services.persistence.dao.requirement.DAOResourceRequiredProfile;
import com.teldenex.services.persistence.dao.requirement.DAOSkillRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOResource;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.skill.DAOSkill;
import com.teldenex.services.persistence.dao.task.DAOSingleTask;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.user.DAOLock;
import com.teldenex.services.persistence.dao.user.DAORecordedAction;
import com.teldenex.services.persistence.dao.user.DAOReferencePermission;
import com.teldenex.services.persistence.dao.user.DAOUser;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.joda.time.DateMidnight;
import org.joda.time.Interval;

/**
 * <p>MemQueryManager class.</p>
 */
public class MemQueryManager 
	implements QueryManager {


	
	/**
	 * <p>Constructor for MemQueryManager.</p>
	 */
	protected MemQueryManager() {
		super();
	}
	

	
	@Override
	public DAOModelObject findByName(final Class<?> klass, String name) {
		for (DAOModelObject dao : getList(klass, true)) {
			try {
				// The name is read reflectively as a bean property, and an object without a "name"
				// property, or with a null name (n.equals then fails), is skipped silently by the
				// empty catch. Only the first match is returned, and a null argument matches
				// nothing.
				String n = (String) PropertyUtils.getSimpleProperty(dao, "name");
				if (n.equals(name)) {
					return dao;
				}
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	
	@Override
	public List<DAOModelObject> findBySource(final Class<?> klass, String source, boolean refresh) {
		List<DAOModelObject> list = new ArrayList<DAOModelObject>();
		for (DAOModelObject dao : getList(klass, true)) {
			try {
				// Works like findByName on the "source" property but collects every match. refresh
				// is not read.
				String n = (String) PropertyUtils.getSimpleProperty(dao, "source");
				if (n.equals(source)) {
					list.add(dao);
				}
			} catch (Exception e) {
			}
		}
		return list;
	}
	
	/**
	 * Get root contexts
	 * @see com.teldenex.services.persistence.QueryManager#getContextRoots()
	 */
	@Override
	public List<DAOAbstractContext> getContextRoots() {
		List<DAOAbstractContext> roots = new LinkedList<DAOAbstractContext>();
		// A root is any context whose parent is null. This reads the repository directly instead
		// of going through getList.
		for (AbstractContext context : MemPersistenceManager.getInstance().getRepository().getObjects(AbstractContext.class)) {
			if (context.getParent() == null) {
				roots.add(context);
			}
		}
		return roots;
	}
	

	@Override
	public long getCount(Class<?> daoClass) {
		// The count is taken by building the full list with subclasses, so it costs one pass over
		// the matching objects.
		return getList(daoClass, true).size();
	}


	/**
	 * Get List of objects
	 * @see com.teldenex.services.persistence.QueryManager#getList(java.lang.Class, boolean)
	 */
	@Override
	public List<? extends DAOModelObject> getList(final Class<?> klass, final boolean subclasses) {	
		// A new list on each call, so callers may reorder or edit it without touching the set the
		// repository returned.
		// DAO interfaces are looked up too, so the class is not bound to ModelObject here.
		return new ArrayList<DAOModelObject>
		(MemPersistenceManager.getInstance().getRepository().getObjects((Class) klass, subclasses));
	}

	
	
	/**
	 * Set of elements
	 * @param klass
	 * @param subclasses
	 * @return
	 */
	public <E extends ModelObject> Set<E> getObjectList(final Class<E> klass, final boolean subclasses) {	
		// Unlike getList, no new list is built here, and the caller gets what the repository
		// returns for the class.
		return MemPersistenceManager.getInstance().getRepository().getObjects(klass, subclasses);
	}

	
	
	/**
	 * Get object by id
	 * @see com.teldenex.services.persistence.QueryManager#getObject(java.lang.Class, java.lang.String)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <E extends DAOModelObject> E getObject(final Class<E> klass, final String id) {
		// klass is not checked against the stored object, so a wrong type only fails as a
		// ClassCastException where the caller uses the result.
		return (E) MemPersistenceManager.getInstance().getRepository().getObject(id);
	}
	
	@Override
	public DAOModelObject getObject(String id) {
		return MemPersistenceManager.getInstance().getRepository().getObject(id);
	}

	
	@Override
	public DateMidnight getMinContextStartDate() {
		List<Context> list =  (List<Context>) getList(Context.class, true);
		DateMidnight date = null;
		for (Context c : list) {
			if (c.getCreationDate() != null) {
				// Each creation date is cut to midnight before it is compared. Contexts with no
				// creation date are skipped, and if none has one the result stays null.
				date = ToolKit.min(date, c.getCreationDate().toDateMidnight());
			}
		}
		return date;
	}
	

	@Override
	public long getNewSequenceID(final String prefix) 
			throws PersistenceException {
		// isSequenceGenerator returns false, so callers can tell that this call and
		// forceSequenceID will throw.
		throw new  PersistenceException("Not implemented");
	}

	@Override
	public boolean isSequenceGenerator() {
		return false;
	}

	@Override
	public long forceSequenceID(final String prefix, final long value) 
			throws PersistenceException {
		throw new  PersistenceException("Not implemented");
	}


	@Override
	public void registerUserLogIn(String userID) {
		// Do nothing
	}

	@Override
	public void registerUserLogOut(String userID) {
		// Do nothing
		
	}

	/**
	 * First stored user with this login, or null.
	 */
	@Override
	public DAOUser findUser(String userName) {
		for (DAOModelObject dao : getList(DAOUser.class, true)) {
			// Logins are compared with equals, so case matters, and a null userName throws
			// NullPointerException.
			if (userName.equals(((DAOUser) dao).getLogin())) {
				return (DAOUser) dao;
			}
		}
		return null;
	}

	/**
	 * First stored lock on the object with this id, or null.
	 */
	@Override
	public DAOLock findLock(String lockName) {
		for (DAOModelObject dao : getList(DAOLock.class, true)) {
			// The argument is compared with each lock's object id, and the first matching lock is
			// returned.
			if (lockName.equals(((DAOLock) dao).getObjectID())) {
				return (DAOLock) dao;
			}
		}
		return null;
	}

	/**
	 * The reference permissions given on the object with this id.
	 */
	@Override
	public List<DAOReferencePermission> getPermissions(String userId) {
		List<DAOReferencePermission> list = new ArrayList<DAOReferencePermission>();
		for (DAOModelObject dao : getList(DAOReferencePermission.class, true)) {
			// The argument is compared with each permission's reference, so the result lists the
			// permissions on that reference, whatever user they belong to.
			if (userId.equals(((DAOReferencePermission) dao).getReference())) {
				list.add((DAOReferencePermission) dao);
			}
		}
		return list;
	}

	/**
	 * Filters the stored recorded actions; a null argument does not filter.
	 */
	@Override
	public List<DAORecordedAction> getRecordedActions(Interval interval, Set<UserAction> actions,
			Set<String> userIds, DAOUser resourceUser) {
		List<DAORecordedAction> list = new ArrayList<DAORecordedAction>();
		for (DAOModelObject dao : getList(DAORecordedAction.class, true)) {
			DAORecordedAction ra = (DAORecordedAction) dao;
			// All four filters must pass. Joda's Interval.contains includes the start and excludes
			// the end, so an action dated exactly at the end is dropped, and an action with no
			// date is dropped whenever an interval is given.
			if (interval != null && (ra.getDate() == null || !interval.contains(ra.getDate()))) {
				continue;
			}
			if (actions != null && !actions.contains(ra.getAction())) {
				continue;
			}
			// Users are matched by id, and actions with no user are dropped whenever userIds is
			// given.
			if (userIds != null && (ra.getUser() == null || !userIds.contains(ra.getUser().getId()))) {
				continue;
			}
			// Here the recorded user is compared with equals against the given user object, not by
			// id.
			if (resourceUser != null && !resourceUser.equals(ra.getUser())) {
				continue;
			}
			list.add(ra);
		}
		return list;
	}

	@Override
	public Set<DAOTask> getTasksByDynField(String field, String value) {
		List<TaskDynField> list = (List<TaskDynField>) getList(TaskDynField.class, true);
		Set<DAOTask> results = new HashSet<DAOTask>();
		for (TaskDynField dfv : list) {
			// A record matches only when both its field and its value equal the arguments. Results
			// go into a HashSet, so a task with several matching records appears once.
			if (dfv.getField().equals(field) && dfv.getValue().equals(value)) {
				results.add(dfv.getTask());
			}
		}
		return results;
		
	}

	@Override
	public Set<DAOResource> getResourcesByDynField(String field, String value) {
		List<ResourceDynField> list = (List<ResourceDynField>) getList(ResourceDynField.class, true);
		Set<DAOResource> results = new HashSet<DAOResource>();
		for (ResourceDynField dfv : list) {
			// Same matching as for tasks, here collecting the resource of each matching record.
			if (dfv.getField().equals(field) && dfv.getValue().equals(value)) {
				results.add(dfv.getResource());
			}
		}
		return results;
		
	}

	@Override
	public double getRequiredQuantity(DAOSingleTask task, DAOSkill skill) {
		double total = 0d;
		for (DAORequirement req : task.getRequirements()) {
			if (req.getRequiredProfile() instanceof DAOSkillRequiredProfile) {
				DAOSkillRequiredProfile srp = (DAOSkillRequiredProfile) req.getRequiredProfile();
				for (DAOCondition qualif : srp.getConditions()) {
					if (qualif.getSkill().equals(skill)) {
						// The quantity is added once for each condition on the skill, not once per
						// requirement. Example: a requirement with quantity 2 and conditions on S
						// and T, plus one with quantity 1.5 on S, give 2 + 1.5 = 3.5 for S.
						total += srp.getQuantity();
					}
				}
			}
		}
		return total;
	}

	@Override
	public double getRequiredQuantity(DAOSingleTask task, DAOSimpleResource resource) {
		double total = 0d;
		for (DAORequirement req : task.getRequirements()) {
			if (req.getRequiredProfile() instanceof DAOResourceRequiredProfile) {
				DAOResourceRequiredProfile srp = (DAOResourceRequiredProfile) req.getRequiredProfile();
				// A resource profile adds its quantity once when its resources include the given
				// resource. Requirements with other profile types add nothing.
				if (srp.getResources().contains(resource)) {
					total += srp.getQuantity();
				}
			}
		}
		return total;
	}

}
