/*
 * A named unit of work whose run may throw persistence, core or validation exceptions. The name is
 * read only inside this package, where it labels the operation in transaction log text.
 */
package com.teldenex.services.core.transaction;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.persistence.exception.PersistenceException;

public abstract class ComplexStoreTransaction {

  private final String name;

  public ComplexStoreTransaction() {
    this("Unknown complex store transaction");
  }

  public ComplexStoreTransaction(final String name) {
    this.name = name;
  }

  public abstract void run() throws PersistenceException, CoreException, ValidationException;

  String getName() {
    return name;
  }
}
