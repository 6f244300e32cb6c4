/*
 * Exposes a core base context through the BaseContext facade, building on FacadeContextFolder
 * while keeping its own typed reference to the same core object. Getters wrap core results through
 * FACTORY. Setters first check the objects involved with FacadeUtils.checkObject, then call the
 * matching update method on the core context, converting CoreException into a service-level
 * exception.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.exception.sync.SynchronizationException;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.facade.BaseContext;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateTime;

public class FacadeBaseContext extends FacadeContextFolder implements BaseContext {

	/**
	 * The same object passed to the superclass, held here with the narrower core BaseContext type
	 * so getInnerObject and the update calls need no cast.
	 */
	private com.teldenex.services.core.bo.context.BaseContext bc;

	
	
	private FacadeBaseContext(com.teldenex.services.core.bo.context.BaseContext bcontext) {
		super(bcontext);
		bc = bcontext;
		
	}

	/**
	 * Return the context
	 */

	public Context getContext() {
		try {
			// The open-transaction test only logs a warning, and any exception it throws is logged
			// and swallowed, so the context is read in every case.
			if (Store.isOpenTransaction()) {
				logger.warn("Trying to refresh an object while a transaction is open");
			}
		} catch (Exception ex) {
			logger.error("Unable to refresh base.context",ex);
		}
		com.teldenex.services.core.bo.context.Context ctx = bc.getContext();
		return FACTORY.createFacadeContext(ctx);
	}

	/**
	 * Sets the new context
	 * @param context the new context
	 * @throws SynchronizationException 
	 * @exception ServiceException in exceptional cases
	 */

	public void setContext(Context context) throws ServiceException, SynchronizationException {
		FacadeUtils.checkObject(bc);
		// A null context skips the check and reaches updateContext as null; a non-null one must be
		// a FacadeContext.
		if (context != null)
			FacadeUtils.checkObject( ((FacadeContext) context).getInnerObject());
		try {
			bc.updateContext(context==null ? null : ((FacadeContext)context).getInnerObject());
		} catch (CoreException e) {
			throw new ServiceException(e);
		}
	}
	
	/**
	 * Get the real context
	 * @return the real context
	 */

	public Context getContent() {
		return FACTORY.createFacadeContext(bc.getContent());
	}

	/**
	 * Change the real context 
	 * @param context the new real context
	 * @throws SynchronizationException 
	 */

	public void setContent(Context context)throws StorageException, SynchronizationException {
		// Same checks as setContext, but on the content link, and core failures surface as
		// StorageException rather than ServiceException.
		FacadeUtils.checkObject(bc);
		if (context != null)
			FacadeUtils.checkObject( ((FacadeContext) context).getInnerObject());
		try {
			bc.updateContent(context==null ? null : ((FacadeContext)context).getInnerObject());
		} catch (CoreException e) {
			throw new StorageException(e);
		}
	}


	public DateTime getDate(){
		return bc.getDate();
	}
	
	public void setDate(DateTime date) throws StorageException {
		try {
			bc.updateDate(date);
		} catch (CoreException e) {
			throw new StorageException(e);
		}
		
	}
	
	/**
	 * Returns End Date
	 * @return End Date
	 */
	public DateTime getEndDate(){
		return bc.getEndDate();
	}


	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		// The superclass reference is cleared first, then this typed copy of the same core object.
		bc = null;
	}
	
	@Override
	public com.teldenex.services.core.bo.context.BaseContext getInnerObject() {
		return bc;
	}

}
