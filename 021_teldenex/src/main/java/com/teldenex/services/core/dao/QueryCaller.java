/*
 * Runs read queries for the domain layer. Each method asks the query manager for DAOs and turns
 * them into domain objects through the shared PersistenceWrapper, so results share that wrapper's
 * cache. One lazily created instance holds the wrapper, its query manager and the metadata cache,
 * which maps domain classes to persistence classes and reference prefixes to classes. Most lookups
 * first call check, which refuses to query while a Store transaction is open. Methods that skip it
 * include the single-id getObject, getReferencable, the dynamic-field searches, the sequence calls
 * and the action queries.
 */
package com.teldenex.services.core.dao;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.enums.user.ActionType;
import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.requirement.RequiredProfile;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.user.Lock;
import com.teldenex.services.core.bo.user.RecordedAction;
import com.teldenex.services.core.bo.user.ReferencePermission;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.util.Toolbox;
import com.teldenex.services.persistence.QueryManager;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.user.DAORecordedAction;
import com.teldenex.services.persistence.dao.user.DAOReferencePermission;
import com.teldenex.services.persistence.enums.TacticalLayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Interval;

public class QueryCaller {

	private static final Logger logger = Logger.getLogger(QueryCaller.class);
	
	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static QueryCaller singleton;
	
	private final QueryManager qm;
	private final PersistenceWrapper pw;
	private final MetaDataCache metas = MetaDataCache.getInstance();
	
	
	/**
	 * Gets the wrapper from PersistenceWrapper.getWrapper(), which builds it on first use.
	 */
	private QueryCaller(){
		pw = PersistenceWrapper.getWrapper();
		qm = pw.getQueryManager();
	}
	
	public static synchronized QueryCaller getInstance(){
		if (singleton == null){
			singleton = new QueryCaller();
		}
		return singleton;
	}
	
	public <E extends ModelObject> List<E> getList(Class<E> clazz, boolean instanceOf){
		return getList(clazz, instanceOf, true);
	}
	
	@SuppressWarnings("unchecked")
	public <E extends ModelObject> List<E> getList(Class<E> clazz, boolean instanceOf, boolean cc){
		if (cc){
			check();
		}
		try {
			List<? extends DAOModelObject> mos = qm.getList(metas.getPersistenceClass(clazz), instanceOf);
			return (List<E>) pw.wrapAs(mos, ModelObject.class);
		} catch (Exception ex) {
			logger.error("Exception", ex);
			return null;
		}
	}	
	
	/**
	 * Returns the number of persisted objects of the specified class.
	 * @param <E>
	 * @param clazz
	 * @return
	 */
	public <E extends ModelObject> long getCount(Class<E> clazz) throws IllegalArgumentException{
		check();
		try {
			return qm.getCount(metas.getPersistenceClass(clazz));
		} catch (Exception ex) {
			logger.error("Exception", ex);
			// Unlike getList, a failure here is rethrown as IllegalArgumentException instead of
			// giving null.
			throw new IllegalArgumentException("Exception", ex);
		}
	}
	
	public <E extends ModelObject> E getByName(Class<E> clazz, String name){
		check();
		try {
			DAOModelObject mo = qm.findByName(metas.getPersistenceClass(clazz), name);
			return (E) pw.wrap(mo);
		} catch (Exception ex) {
			logger.error("Exception", ex);
			throw new IllegalArgumentException("Exception", ex);
		}
	}
	
	public <E extends ModelObject> E getObject(Class<E> clazz, String id){
		check();
		try {
			DAOModelObject dao = qm.getObject((Class<? extends DAOModelObject>) metas.getPersistenceClass(clazz), id);
			return (E) pw.wrap(dao);
		} catch (Exception ex) {
			logger.error("Exception", ex);
			return null;			
		}
	}
	
	public ModelObject getObject(String id){
		// Looks in the open transaction first, which is why it does not call check: check would
		// refuse while a transaction is open.
		ModelObject mo = Store.getTransactionObject(id);
		if (mo != null){			
			return mo;
		}		
		try {
			DAOModelObject dao = qm.getObject(id);
			return pw.wrap(dao);
		} catch (Exception ex) {
			logger.error("Exception", ex);
			return null;			
		}
	}
	
	public List<AbstractContext> getContextRoots(){
		check();
		return Wrapper.ABSTRACT_CONTEXT.wrap(qm.getContextRoots());
	}
	
	public DateMidnight getMinContextStartDate(){
		check();
		return qm.getMinContextStartDate();
	}
	
	public <E extends Referencable> E getByReference(Class<E> modelClass, Context context, Reference ref){
		check();
		Referencable mo = getByReference(context, ref);
		if (mo == null){
			return null;
		} else {
			return (E) mo;
		}
	}
	
	public Referencable getByReference(Context c, Reference ref){
		return getByReference(c, ref, true);
	}
	
	/**
	 * check both toggles the transaction guard and sets commitedOnly. With false, the query runs
	 * even inside a transaction and can also return uncommitted objects. Among the DAOs with the
	 * reference's source, the first whose context equals c wins, and null means none matched.
	 */
	public Referencable getByReference(Context c, Reference ref, boolean check){
		if (check){
			check();
		}
		boolean commitedOnly = check;
		String prefix = ref.getIDPrefix();		
		Class<?> domainClass = MetaDataCache.getInstance().getAbbreviationClass(prefix, TacticalLayer.DOMAIN);		
		// The domain class found from the prefix is passed through Toolbox.getSuperClass before
		// its persistence class is looked up.
		domainClass = Toolbox.getSuperClass(domainClass);
		
		List<DAOModelObject> list = qm.findBySource(metas.getPersistenceClass(domainClass), ref.getSource(), commitedOnly);		
		for (DAOModelObject dao : list){
			Referencable mo = (Referencable) pw.wrap(dao);
			if (Check.equals(mo.getContext(), c)){
				return mo;
			}
		}
		return null;
	}
	
	
	/**
	 * Like getByReference(c, ref), but only an object carrying this timestamp matches.
	 */
	public Referencable getByReference(Context c, Reference ref, long timestamp){
		check();
		String prefix = ref.getIDPrefix();
		Class<?> domainClass = Toolbox.getSuperClass(MetaDataCache.getInstance().getAbbreviationClass(prefix, TacticalLayer.DOMAIN));
		for (DAOModelObject dao : qm.findBySource(metas.getPersistenceClass(domainClass), ref.getSource(), true)){
			Referencable mo = (Referencable) pw.wrap(dao);
			// Unlike the overload above, this always queries committed objects only, and the
			// timestamp must match exactly.
			if (Check.equals(mo.getContext(), c) && mo.getTimestamp() == timestamp){
				return mo;
			}
		}
		return null;
	}

	/**
	 * Searches in memory, without a query, using the context's tasks, its resources, or the
	 * required profiles of its tasks. The prefix's domain class picks which one to search. A class
	 * of none of these three kinds throws, while a known kind with no match returns null.
	 */
	public Referencable getReferencable(Context c, Reference ref){
		String prefix = ref.getIDPrefix();
		Class<?> domainClass = MetaDataCache.getInstance().getAbbreviationClass(prefix, TacticalLayer.DOMAIN);
		String source = ref.getSource();
		if (Task.class.isAssignableFrom(domainClass)){
			for (Task task : c.getTasks()){
				if (task.getSource().equals(source)){
					return task;
				}
			}
		} else if (AbstractResource.class.isAssignableFrom(domainClass)){
			for (AbstractResource res : c.getResources()){
				if (res.getSource().equals(source)){
					return res;
				}
			}
		} else if (RequiredProfile.class.isAssignableFrom(domainClass)){
			// Tasks and their requirements are checked in order, and the first profile with a
			// matching source wins.
			for (Task t : c.getTasks()){
				for (Requirement req : t.getRequirements()){
					if (req.getRequiredProfile().getSource().equals(source)){
						return req.getRequiredProfile();
					}
				}
			}
		} else {
			throw new IllegalArgumentException("Bad reference : " + ref);
		}		
		return null;
	}

	/**
	 * Gives null if wrapping throws, since wrapAs returns null in that case.
	 */
	public Set<Task> getTasks(String fieldName, String fieldValue) {
		return pw.wrapAs(qm.getTasksByDynField(fieldName, fieldValue), Task.class);
	}

	public Set<AbstractResource> getResources(String fieldName, String fieldValue) {
		return pw.wrapAs(qm.getResourcesByDynField(fieldName, fieldValue), AbstractResource.class);
	}
	
	public User findUser(String login){
		check();
		return (User) pw.wrap(qm.findUser(login));
	}
	
	public Lock findLock(String resourceID){
		check();
		return (Lock) pw.wrap(qm.findLock(resourceID));
	}
	
	/**
	 * Retries every 10 ms until the query manager returns an id. Exceptions and interrupted sleeps
	 * are only logged, so the loop ends only on success.
	 */
	public long getNewSequenceID(String sequenceName){
		boolean success = false;
		long res = -1L;
		while (!success){
			try {				
				res = qm.getNewSequenceID(sequenceName);
				success = true;
			} catch (Exception e) {
				try {
					logger.warn("Impossible to get new ID for sequence : " + sequenceName);
					Thread.sleep(10);
				} catch (InterruptedException e1) {
					logger.error("Sleep failed", e1);
				}
			}
		}
		return res;
	}
	
	public boolean isSequenceGenerator(){
		return qm.isSequenceGenerator();
	}
	
	public long forceSequenceID(String sequenceName, long value) throws CoreException{
		try {
			return qm.forceSequenceID(sequenceName, value);
		} catch (Exception ex) {
			throw new CoreException(ex);
		}
	}
	
	public List<User> getConnectedUsers(){
		check();
		// getList can return null, which gives an empty list here.
		List<User> list = getList(User.class, true);
		if (list == null){
			return new ArrayList<User>(0);
		}
		List<User> users = new ArrayList<User>(list.size());
		for (User user : list){
			if (user.isConnected()){
				users.add(user);
			}			
		}		
		return users;
	}
	
	/**
	 * While Store reports an open transaction, this throws IllegalStateException.
	 */
	private void check(){
		if (Store.isOpenTransaction()){
			throw new IllegalStateException("No query since a transaction is currently open");
		}	
	}

	public List<ReferencePermission> getPermissions(Moderated moderated) {
		List<DAOReferencePermission> list = qm.getPermissions(moderated.getModeratedId());		
		return pw.wrapAs(list, ReferencePermission.class);
	}

	public void registerUserLogin(User user) {
		if (user != null){
			qm.registerUserLogIn(user.getId());
		}
	}
	
	public void registerUserLogout(User user) {
		if (user != null){
			qm.registerUserLogOut(user.getId());
		}
	}

	public List<RecordedAction> getTransferActions(Context context, DateTime date) {
		return new ArrayList<RecordedAction>(0);
	}

	public List<RecordedAction> getRelatedActions(DateTime date, ActionType actionType, Set<String> references) {
		// Gathers every UserAction whose type equals actionType and queries between date and now.
		// The final argument is passed as null. A date later than now makes the Interval
		// constructor throw IllegalArgumentException.
		Interval itv = new Interval(date, new DateTime());
		Set<UserAction> actions = new HashSet<UserAction>();
		for (UserAction ua : UserAction.values()){
			if (ua.getType().equals(actionType)){	
				actions.add(ua);
			}
		}
		
		List<DAORecordedAction> daoActions = qm.getRecordedActions(itv, actions, references, null);
		return pw.wrapAs(daoActions, RecordedAction.class);
	}

}
