/*
 * Picks RealTransaction when the persistence wrapper reports transaction support, and
 * NullTransaction otherwise.
 */
package com.teldenex.services.core.transaction;

import com.teldenex.services.core.dao.PersistenceWrapper;

 class TransactionFactory {
  
  static AbstractTransaction getTransaction() {
    final PersistenceWrapper pw = PersistenceWrapper.getWrapper();
    if (pw.isTransactionSupported()) {
      return new RealTransaction(pw);
    }
    return new NullTransaction();
  }

}
