/*
 * Reads and writes one named bean property on a model object's data object through PropertyUtils.
 * A write first checks WRITE rights for Moderated objects and the lock for Lockable ones, then
 * validates through RulesEngine, stores the value inside a Store transaction, and fires
 * TriggerEngine only after that succeeds. A failure at any step stops the later ones. Validation
 * and triggers are skipped when no BOField was given.
 */
package com.teldenex.services.core.metadata;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.exception.user.LockException;
import com.teldenex.commons.exception.user.UserPermissionException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.Moderated;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.exception.CoreRuntimeException;
import com.teldenex.services.core.lock.Lockable;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.triggers.TriggerEngine;
import com.teldenex.services.core.triggers.TriggerEvent;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class SimpleProperty<O extends ModelObject,E> extends Property<O,E> {

	public static final Logger logger = Logger.getLogger(SimpleProperty.class);

	private final String name ;
	private final BOField field ; 
	
	protected SimpleProperty(String name, BOField field) {
		super() ;
		this.field = field ;
		this.name = name ;
	}
	
		
	public E get(O object) {
		return doGet(object) ;
	}
	
	/**
	 * Each check throws before anything is stored, so a rejected write leaves the data object
	 * unchanged.
	 */
	public void set(final O object, final E value) throws CoreException, UserPermissionException, LockException, ValidationException {
		if (object instanceof Moderated) {
			Moderated m = (Moderated)object ;
			if ( ! CurrentUser.userFilter().hasRights(m, Rights.WRITE) ) {
				throw new UserPermissionException(Rights.WRITE) ;
			}			
		}
		if (object instanceof Lockable) {
			Lockable l = (Lockable)object ;
			CurrentUser.lockControl().check(l);
		}
		if (field != null) {
			RulesEngine.getInstance().validate(new FieldEvent(object, field, FieldAction.SET, value));
		}
		try {
			// The transaction is labelled with the property name, e.g. Setting Object.title, and
			// is handed the object being changed.
			Store.process(new StoreTransaction("Setting Object." + name) {
				@Override
				public void run() throws PersistenceException {
					doSet(object, value) ;
								
				}			
			}, object) ;		
		} catch (PersistenceException e) {
			// Storage failures are wrapped, and triggers do not fire for them.
			throw new CoreException(e) ;
		}
		if (field != null) {
			TriggerEngine.getInstance().trigger(new TriggerEvent<O>(field, object));
		}
	}

	private E doGet(O object) {
		try {
			// The name is looked up on the data object, not on the model object itself; reflective
			// failures become unchecked CoreRuntimeException.
			return (E) PropertyUtils.getProperty(object.getDataObject(), name) ;
		} catch (IllegalAccessException e) {
			throw new CoreRuntimeException(e) ;
		} catch (InvocationTargetException e) {
			throw new CoreRuntimeException(e) ;
		} catch (NoSuchMethodException e) {
			throw new CoreRuntimeException(e) ;
		}
	}

	private void doSet(O object, E value) throws PersistenceException {
		// Only reached inside the store transaction, so the write happens within it.
		DAOModelObject dao = object.getDataObject() ;
			try {
				PropertyUtils.setProperty(dao, name, value) ;
		} catch (IllegalAccessException e) {
			throw new CoreRuntimeException(e) ;
		} catch (InvocationTargetException e) {
			throw new CoreRuntimeException(e) ;
		} catch (NoSuchMethodException e) {
			throw new CoreRuntimeException(e) ;
		}
	}


}
