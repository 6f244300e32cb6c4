/*
 * Wraps one persisted DAOTaskProgress record holding the cost and income figures of one task in
 * one progress session, and keeps no state of its own beyond that DAO. Every write runs inside a
 * StoreTransaction passed to Store.process, and any PersistenceException comes back out as a
 * CoreException. The figure setters run in a fixed order: validate through RulesEngine, then
 * store, then fire TriggerEngine events. Relations to task, session and user are read by wrapping
 * the DAO's related object through PersistenceWrapper. The cost and income records combine this
 * progression's figures with those of the task's earlier sorted progressions and the task's
 * achievement to build FinancialData.
 */
package com.teldenex.services.core.bo.progress;

import com.teldenex.commons.data.FinancialData;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.Contextual;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.finance.FinancialDataFactory;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.biz.progress.data.Progress;
import com.teldenex.services.core.rules.RulesEngine;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.triggers.TriggerEngine;
import com.teldenex.services.core.triggers.TriggerEvent;
import com.teldenex.biz.util.Rate;
import com.teldenex.services.core.util.Valuable;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateMidnight;

/** Cost and Income progress by Task and Progress session */
@MDClass( abbreviation = "TskPgr" )
public class TaskProgress implements ModelObject, Contextual {

	/**
	 * Only reference to persistent state; it is set once by the constructor and every getter reads
	 * through it, so two wrappers over the same DAO see the same values.
	 */
	private final DAOTaskProgress progress;
	
	public TaskProgress(DAOTaskProgress dao) {
		progress = dao;
	}
	
	@Override
	public String getId() {
		return progress.getId();
	}
	
	@Override
	public DAOTaskProgress getDataObject() {
		return progress;
	}
	
	@Override
	public String getLabel() {
		// The identifier doubles as the label, so labels are only as readable as the ids.
		return getId();
	}
	
	@RelationModifier( relation = "task", operation = RelationOperation.GETTER )
	public Task getTask() {	
		// The DAO returns a persistence object, and the wrapper turns it into the business Task;
		// the cast expects the wrapper to give a Task for a task DAO.
		return (Task) PersistenceWrapper.getWrapper().wrap( progress.getTask() );
	}
	
	@RelationModifier( relation = "task", operation = RelationOperation.SETTER )
	public void setTask(final Task task) throws CoreException {
		try {
			// The new task is passed to Store.process together with this object, alongside the
			// transaction that changes the relation.
			Store.process(new StoreTransaction() {
				
				@Override
				public void run() throws PersistenceException {
                    // A null task clears the relation instead of being dereferenced.
                    TaskProgress.this.progress.setTask(task == null ? null : task.getDataObject() );
					
				}
			}, this, task);
		} catch (PersistenceException e) {
			// Callers see only CoreException, never the persistence layer's exception type.
			throw new CoreException( e );
		}
	}
	
	@RelationModifier( relation = "session", operation = RelationOperation.GETTER )
	public ProgressSession getSession() {	
		return (ProgressSession) PersistenceWrapper.getWrapper().wrap( progress.getSession() );
	}
	
	@RelationModifier( relation = "session", operation = RelationOperation.SETTER )
	public void setSession(final ProgressSession session) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				
				@Override
				public void run() throws PersistenceException {
                    TaskProgress.this.progress.setSession(session == null ? null : session.getDataObject());
					
				}
			}, this, session);
		} catch (PersistenceException e) {
			throw new CoreException( e );
		}
	}
	
	public DateMidnight getProgressEndDate() {
		// Throws NullPointerException when no session is set.
		return getSession().getEndDate();
	} 
	
	/**
	 * The relation is stored first, and then the task registers this progression on its side; t
	 * must not be null, because the second call dereferences it even though setTask alone would
	 * accept null.
	 */
	public void updateTask(Task t) throws CoreException{
        setTask(t);
        t.addProgression(this);
	}
	
	/** Equality is based on the identifier */
	@Override
	public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a null check.
        if(!(o instanceof TaskProgress))return false;
		// Assumes both identifiers are non-null; a missing id throws NullPointerException.
		return((TaskProgress)o).getId().equals(this.getId());
	}
	
	@Override
	public int hashCode() {
		// Hashes the same identifier that equals compares, so equal progressions share a hash code
		// in hash sets and maps.
		return getId().hashCode();
	}
	
	public Long getPeriodExpectedCost() {
		return progress.getPeriodExpectedCost();
	}
	
	public Long getPeriodExpectedIncome() {
		return progress.getPeriodExpectedIncome();
	}
	
	public Long getTotalExpectedCost() {
		return progress.getTotalExpectedCost();
	}

	public Long getTotalExpectedIncome() {
		return progress.getTotalExpectedIncome();
	}

	public Long getPeriodRealCost() {
		return progress.getPeriodRealCost();
	}
	
	public Long getPeriodRealIncome() {
		return progress.getPeriodRealIncome();
	}
    
    public void setPeriodExpectedCost(final Long c) throws CoreException, ValidationException {
        try {
            // Validation runs before anything is stored, so a rejected value leaves the DAO
            // untouched and fires no trigger; ValidationException passes out unwrapped.
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_PERIODEXPECTEDCOST, FieldAction.SET, c ));
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    TaskProgress.this.progress.setPeriodExpectedCost(c);
                }
            }, this);
            // Reached only if Store.process returned normally, so triggers never fire for a value
            // that failed to persist.
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_PERIODEXPECTEDCOST, this ));
        } catch (PersistenceException e) {
			throw new CoreException( e );
		}
    }
    
    /**
     * Same validate, store, then trigger sequence as the period expected cost setter, applied to
     * the period expected income field.
     */
    public void setPeriodExpectedIncome(final Long ci) throws CoreException, ValidationException {
        try {
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_PERIODEXPECTEDINCOME, FieldAction.SET, ci ));
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    TaskProgress.this.progress.setPeriodExpectedIncome(ci);
                }
            }, this);
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_PERIODEXPECTEDINCOME, this ));
        } catch (PersistenceException e) {
			throw new CoreException( e );
		}
    }
    
    public void setTotalExpectedCost(final Long c) throws CoreException, ValidationException {
        try {
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_TOTALEXPECTEDCOST, FieldAction.SET, c ));
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    TaskProgress.this.progress.setTotalExpectedCost(c);
                }
            }, this);
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_TOTALEXPECTEDCOST, this ));
        } catch (PersistenceException e) {
			throw new CoreException( e );
		}
    }
    
    public void setTotalExpectedIncome(final Long ci) throws CoreException, ValidationException {
        try {
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_TOTALEXPECTEDINCOME, FieldAction.SET, ci ));
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    TaskProgress.this.progress.setTotalExpectedIncome(ci);
                }
            }, this);
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_TOTALEXPECTEDINCOME, this ));
        } catch (PersistenceException e) {
			throw new CoreException( e );
		}
    }
    
    public void setPeriodRealCost(final Long c) throws CoreException, ValidationException {
        try {
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_PERIODREALCOST, FieldAction.SET, c ));
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    TaskProgress.this.progress.setPeriodRealCost(c);
                }
            }, this);
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_PERIODREALCOST, this ));
        } catch (PersistenceException e) {
			throw new CoreException( e );
		}
    }
    
    public void setPeriodRealIncome(final Long ci) throws CoreException, ValidationException {
        try {
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_PERIODREALINCOME, FieldAction.SET, ci ));
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    TaskProgress.this.progress.setPeriodRealIncome(ci);
                }
            }, this);
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_PERIODREALINCOME, this ));
        } catch (PersistenceException e) {
			throw new CoreException( e );
		}
    }

	@Override
	public Context getContext() {
		// The session's context wins; the task's context is used only when there is no session,
		// and null comes back when neither is set.
		if (getSession() != null){
			return getSession().getContext();
		} else if (getTask() != null){
			return getTask().getContext();
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		// The task is appended through its own string form, and a missing task appears as "null".
		return (new StringBuilder("Progress ")).append( getId() ).append(" for ").append( getTask()).toString();
	}
	
	/**
	 * Reads and writes one figure through the generic Valuable interface; a null target yields
	 * null on read and does nothing on write.
	 */
	private static class PECValuable implements Valuable<TaskProgress> {
		@Override
		public Long getValue(TaskProgress valuable) {
			if( valuable == null )return null;
			return valuable.getPeriodExpectedCost();
		}

		@Override
		public void setValue(TaskProgress valuable, Long value) throws CoreException, ValidationException {
			if( valuable == null )return;
			valuable.setPeriodExpectedCost(value);
		}
	}
	
	private static class TECValuable implements Valuable<TaskProgress> {
		@Override
		public Long getValue(TaskProgress valuable) {
			if( valuable == null )return null;
			return valuable.getTotalExpectedCost();
		}

		@Override
		public void setValue(TaskProgress valuable, Long value) throws CoreException, ValidationException {
			if( valuable == null )return;
			valuable.setTotalExpectedCost(value);
		}
	}
	
	private static class PRCValuable implements Valuable<TaskProgress> {
		@Override
		public Long getValue(TaskProgress valuable) {
			if( valuable == null )return null;
			return valuable.getPeriodRealCost();
		}

		@Override
		public void setValue(TaskProgress valuable, Long value) throws CoreException, ValidationException {
			if( valuable == null )return;
			valuable.setPeriodRealCost(value);
		}
	}
	
	private static class PEIValuable implements Valuable<TaskProgress> {
		@Override
		public Long getValue(TaskProgress valuable) {
			if( valuable == null )return null;
			return valuable.getPeriodExpectedIncome();
		}

		@Override
		public void setValue(TaskProgress valuable, Long value) throws CoreException, ValidationException {
			if( valuable == null )return;
			valuable.setPeriodExpectedIncome(value);
		}
	}
	
	private static class TEIValuable implements Valuable<TaskProgress> {
		@Override
		public Long getValue(TaskProgress valuable) {
			if( valuable == null )return null;
			return valuable.getTotalExpectedIncome();
		}

		@Override
		public void setValue(TaskProgress valuable, Long value) throws CoreException, ValidationException {
			if( valuable == null )return;
			valuable.setTotalExpectedIncome(value);
		}
	}

	private static class PRIValuable implements Valuable<TaskProgress> {
		@Override
		public Long getValue(TaskProgress valuable) {
			if( valuable == null )return null;
			return valuable.getPeriodRealIncome();
		}

		@Override
		public void setValue(TaskProgress valuable, Long value) throws CoreException, ValidationException {
			if( valuable == null )return;
			valuable.setPeriodRealIncome(value);
		}
	}
	
	/**
	 * Each of the six figure fields gets a fresh adapter; every other field returns null, so
	 * callers must check the result.
	 */
	public static Valuable<TaskProgress> getValuable( BOField field ){
		switch( field ){
		case TASK_PROGRESS_TOTALEXPECTEDCOST : return new TECValuable();
		case TASK_PROGRESS_PERIODREALCOST : return new PRCValuable();
		case TASK_PROGRESS_PERIODEXPECTEDCOST : return new PECValuable();
		case TASK_PROGRESS_TOTALEXPECTEDINCOME : return new TEIValuable();
		case TASK_PROGRESS_PERIODREALINCOME : return new PRIValuable();
		case TASK_PROGRESS_PERIODEXPECTEDINCOME: return new PEIValuable();
		default:
			return null;
		
		}
	}
	
	/** Sums the rates of the single task progressions of the child single tasks for this session */
	public Rate getRate(){
		Rate rate = new Rate();
		// For each SingleTask child of this task, the progressions recorded for this same session
		// are summed; for example, two children with one progression each, rated r1 and r2, give
		// r1 + r2, and no children give an empty new Rate.
		for( SingleTask t : NodeUtils.getChildren(getTask(), false, SingleTask.class )){
			Set<? extends SingleTaskProgress> prgss = t.getTaskProgress(this.getSession());
			for(SingleTaskProgress stp : prgss ){
				rate.add(stp.getRate());
			}
		}
		return rate;
	}
	
	/** Records of the task's sorted progressions, up to and including this one */
	public List<FinancialRecord> getPreviousList(boolean cost){
		// Walks the task's progressions in sorted order from the first, adding one record per
		// progression, and stops after this one; for sorted progressions A, B, C with this being B
		// the list is [A, B], and if this is not in the set every record is returned.
		TreeSet<TaskProgress> sortedProgressions = getTask().getSortedProgressions();
		// The capacity is the full set size, which is an upper bound on how many records the loop
		// can add.
		List<FinancialRecord> list = new ArrayList<FinancialRecord>( sortedProgressions.size());
		for( TaskProgress prgs : sortedProgressions){
			if( cost ){
				list.add(prgs.getFinancialCostRecord());
			} else {
				list.add(prgs.getFinancialIncomeRecord());
			}
			// The check comes after the add, so this progression's own record is always the last
			// entry in the list.
			if( prgs.equals(this) ){
				break;
			}
		}
		return list;
	}

	public FinancialRecord getFinancialCostRecord(){
		// Argument order is total expected, period expected, period real; the income record uses
		// the same order.
		return new FinancialRecord(getTotalExpectedCost(), getPeriodExpectedCost(), getPeriodRealCost());
	}
	
    public void setFinancialCostRecord(final FinancialRecord record) throws CoreException, ValidationException {
        try {
            // All three values are validated before any of them is written, so a rejection of the
            // last one still leaves all three fields unchanged.
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_TOTALEXPECTEDCOST, FieldAction.SET, record.getTotalExpectedValue() ));
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_PERIODEXPECTEDCOST, FieldAction.SET, record.getPeriodExpectedValue() ));
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_PERIODREALCOST, FieldAction.SET, record.getPeriodRealValue() ));
            // All three fields are written in one transaction rather than through the three
            // single-field setters, so there is one store call instead of three.
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    TaskProgress.this.progress.setTotalExpectedCost(record.getTotalExpectedValue());
                    TaskProgress.this.progress.setPeriodExpectedCost(record.getPeriodExpectedValue());
                    TaskProgress.this.progress.setPeriodRealCost(record.getPeriodRealValue());
                }
            }, this);
            // Triggers fire only after the store succeeds, and in the reverse of the write order:
            // real, then period expected, then total.
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_PERIODREALCOST, this ));
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_PERIODEXPECTEDCOST, this ));
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_TOTALEXPECTEDCOST, this ));
        } catch (PersistenceException e) {
			throw new CoreException( e );
		}
    }
    
    public FinancialData computeCostData(){
    	// Combines this record, the previous list (which ends with this same record), and the
    	// task's achievement at the session end date; both task and session must be set or a
    	// NullPointerException follows.
    	return FinancialDataFactory.createFinancialData(getFinancialCostRecord(), getPreviousList(true), getTask().getAchievement(getSession().getEndDate()));
    }
	
    public FinancialRecord getFinancialIncomeRecord(){
    	return new FinancialRecord(getTotalExpectedIncome(), getPeriodExpectedIncome(), getPeriodRealIncome());
    }
    
    /**
     * Same all-validate, single-store, then-trigger sequence as the cost record setter, applied to
     * the three income fields.
     */
    public void setFinancialIncomeRecord(final FinancialRecord record) throws CoreException, ValidationException {
        try {
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_TOTALEXPECTEDINCOME, FieldAction.SET, record.getTotalExpectedValue() ));
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_PERIODEXPECTEDINCOME, FieldAction.SET, record.getPeriodExpectedValue() ));
            RulesEngine.getInstance().validate( new FieldEvent( this, BOField.TASK_PROGRESS_PERIODREALINCOME, FieldAction.SET, record.getPeriodRealValue() ));
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    TaskProgress.this.progress.setTotalExpectedIncome(record.getTotalExpectedValue());
                    TaskProgress.this.progress.setPeriodExpectedIncome(record.getPeriodExpectedValue());
                    TaskProgress.this.progress.setPeriodRealIncome(record.getPeriodRealValue());
                }
            }, this);
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_PERIODREALINCOME, this ));
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_PERIODEXPECTEDINCOME, this ));
            TriggerEngine.getInstance().trigger( new TriggerEvent<TaskProgress>( BOField.TASK_PROGRESS_TOTALEXPECTEDINCOME, this ));
        } catch (PersistenceException e) {
			throw new CoreException( e );
		}
    }
    
    public FinancialData computeIncomeData(){
    	// Income counterpart of computeCostData; false selects income records for the previous
    	// list.
    	return FinancialDataFactory.createFinancialData(getFinancialIncomeRecord(), getPreviousList(false), getTask().getAchievement(getSession().getEndDate()));
    }
    
	public String getDescription() {
		return progress.getDescription();
	}
	
	public void setDescription(final String desc) throws CoreException {
		try {
			// Unlike the figure setters, the description is stored without validation and fires no
			// trigger.
			Store.process(
					new StoreTransaction() {

						@Override
						public void run() throws PersistenceException {
							progress.setDescription(desc);
						}
					}, this);
		} catch (PersistenceException pe ){
			throw new CoreException(pe);
		}
	}
	
	@RelationModifier( relation = "user", operation = RelationOperation.GETTER )
	public User getUser() {
		return (User) PersistenceWrapper.getWrapper().wrap( progress.getUser() );
	}
	
	@RelationModifier( relation = "user", operation = RelationOperation.SETTER )
	public void setUser(final User user) throws CoreException {
        try {
            // Unlike the other transactions here, this one is built with a descriptive label.
            Store.process(new StoreTransaction("Setting TaskProgress.User") {

                @Override
                public void run() throws PersistenceException {
                    // A null user clears the relation instead of being dereferenced.
                    TaskProgress.this.progress.setUser(user == null ? null : user.getDataObject());
                }
            }, this);
        } catch (PersistenceException ex) {
            throw new CoreException(ex);
        }
	}

	public static class TaskProgressComparator implements Comparator<TaskProgress> {

		@Override
		public int compare(TaskProgress o1, TaskProgress o2) {
			// Throws when either side lacks a session, so any sorted collection using this
			// comparator cannot hold a progression without one.
			if((o1.getSession()==null)||(o2.getSession()==null)){
				throw new IllegalArgumentException("Missing session");
			}
			// Earlier end date sorts first; two sessions with equal end dates compare as 0, so a
			// TreeSet ordered by this comparator keeps only one of them.
			return o1.getSession().getEndDate().compareTo( o2.getSession().getEndDate());
		}
	}
	
	public Progress getProgress() {
		// Builds the progress value from the session interval, so a session must be set.
		return new Progress(getSession().getInterval());
	}
}
