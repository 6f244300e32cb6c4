/*
 * Declares the transaction strategy that Store uses. Four process overloads take one kind of unit
 * of work each, together with the set of model objects it touches. The remaining members report
 * whether a transaction is open, look up a collected object by id, and reset the strategy's state.
 */
package com.teldenex.services.core.transaction;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

abstract class AbstractTransaction {

  abstract void process(ComplexStoreTransaction runnable, Set<ModelObject> mos) throws PersistenceException, CoreException, ValidationException;

  abstract void process(StoreTransaction runnable, Set<ModelObject> mos) throws PersistenceException;

  abstract <E> E process(ResultStoreTransaction<E> runnable, Set<ModelObject> mos) throws Exception;

  abstract void process(DeletionTransaction runnable, Set<ModelObject> mos) throws PersistenceException, CoreException, ValidationException;

  abstract boolean isOpen();

  abstract ModelObject getTransactionObject(String id);

  abstract void reset();
}
