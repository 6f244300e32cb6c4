/*
 * Planner tied to a ProgressSession, which supplies both the context for decoding stored results
 * and the scheduling configuration for rebuilt schedulers. setSchedulable accepts only a
 * ProgressSession and stores it as this link.
 */
package com.teldenex.services.core.bo.results;

import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.planner.StoredScheduler;
import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.results.DAOProgressPlanner;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation = "PrgsPlnr")
public class ProgressPlanner extends Planner {
	
	
	
	/**
	 * Same object as the superclass dao, kept with its narrower type for the progress session
	 * relation.
	 */
	private final DAOProgressPlanner dao;
	

	
	
	
	
	
	
	
	public ProgressPlanner(DAOProgressPlanner dao) {
		
		super(dao);
		
		this.dao = dao;
	}
	
	@Override
	public DAOProgressPlanner getDataObject() {
		
		return this.dao;
	}
	
	
	@RelationModifier(relation="progressSession", operation=RelationOperation.GETTER)
	public ProgressSession getProgressSession() {
		
		return (ProgressSession)PersistenceWrapper.getWrapper().wrap(this.dao.getProgressSession());
	}
	
	/**
	 * A null session clears the link; otherwise the session's DAO is stored. The session is also
	 * passed to Store.process.
	 */
	@RelationModifier(relation="progressSession", operation=RelationOperation.SETTER)
	public void setProgressSession(final ProgressSession session) throws CoreException {
		
		try {
			Store.process(new StoreTransaction() { 
				
				public void run() throws PersistenceException {
					
					dao.setProgressSession((session == null) ? null : session.getDataObject());
				}
			}, this, session);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	/**
	 * Resolves the context through the progress session on each call, so it needs a linked
	 * session.
	 */
	@Override
	protected Context getContext() {
		
		return getProgressSession().getContext();
	}
	
	
	
	
	
	/**
	 * The context, its scheduling config, the session and the lazily decoded driver all come from
	 * this planner's stored links.
	 */
	@Override
	protected StoredScheduler createStoredScheduler(CurveProfileManager cpm) {
	
		return new StoredScheduler(getContext(), getContext().getSchedulingConfig(), 
				getProgressSession(), getDriver(), cpm);
	}
	
	
	

	/**
	 * A null argument also fails the instanceof test, so both null and any other Schedulable type
	 * throw IllegalArgumentException.
	 */
	@Override
	public void setSchedulable(Schedulable schedulable) 
	throws CoreException {
		
		if (schedulable instanceof ProgressSession)
			setProgressSession((ProgressSession)schedulable);
		
		else throw new IllegalArgumentException("Unexpected schedulable : "+schedulable);
	}
}
