/*
 * A named unit of work whose run may throw only PersistenceException. The default name is "unknown
 * operation".
 */
package com.teldenex.services.core.transaction;

import com.teldenex.services.persistence.exception.PersistenceException;

public abstract class StoreTransaction {

  private final String name;

  public StoreTransaction() {
    name = "unknown operation";
  }

  public StoreTransaction(final String name) {
    this.name = name;
  }

  public abstract void run() throws PersistenceException;

  String getName() {
    return name;
  }

}
