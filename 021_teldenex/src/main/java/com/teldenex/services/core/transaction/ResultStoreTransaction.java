/*
 * A named unit of work whose run returns a value, which Store hands back to the caller after the
 * commit. The name labels the operation in transaction log text.
 */
package com.teldenex.services.core.transaction;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.exception.PersistenceException;

public abstract class ResultStoreTransaction<E> {

  private final String name;

  public ResultStoreTransaction() {
    this("Unknown complex store transaction");
  }

  public ResultStoreTransaction(final String name) {
    this.name = name;
  }

  String getName() {
    return name;
  }

  public abstract E run() throws PersistenceException, CoreException, ValidationException;

}
