/*
 * Fallback used when the persistence layer has no transaction support. Each process overload calls
 * the unit of work's run directly and ignores the object set, with no begin, commit or rollback,
 * so exceptions from run pass straight through. It never reports an open transaction, finds no
 * collected objects, and has no state to reset.
 */
package com.teldenex.services.core.transaction;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

class NullTransaction extends AbstractTransaction {

  NullTransaction() {
  }

  @Override
  void process(final ComplexStoreTransaction runnable, final Set<ModelObject> mos) throws PersistenceException, CoreException,
      ValidationException {

    runnable.run();
  }

  @Override
  void process(final StoreTransaction runnable, final Set<ModelObject> mos) throws PersistenceException {

    runnable.run();
  }

  @Override
  <E> E process(final ResultStoreTransaction<E> runnable, final Set<ModelObject> mos) throws Exception {

    return runnable.run();
  }

  @Override
  void process(final DeletionTransaction runnable, final Set<ModelObject> mos) throws PersistenceException, CoreException,
      ValidationException {

    runnable.run();
  }

  @Override
  boolean isOpen() {

    return false;
  }

  @Override
  ModelObject getTransactionObject(final String id) {
    return null;
  }

  @Override
  void reset() {
  }

}
