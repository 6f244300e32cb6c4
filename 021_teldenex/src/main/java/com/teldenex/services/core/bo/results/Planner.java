/*
 * Persistent planning result that wraps a DAOPlanner and can turn its stored data back into a
 * runnable StoredScheduler. Each setter runs its DAO write inside Store.process and rethrows
 * failures as CoreException, while getters read the DAO directly. The three curve profiles and the
 * scheduler driver are stored in the DAO as strings. They are also cached here as decoded objects,
 * filled by the typed setters or lazily on first read. createScheduler combines the profiles, the
 * allocations and the KPI values into a scheduler that the subclass builds.
 */
package com.teldenex.services.core.bo.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileConverter;
import com.teldenex.services.core.allocation.TaskAllocation;
import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.block.BlockCluster;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.dao.factory.ResultsFactory;
import com.teldenex.services.core.data.codec.context.LazyCodec;
import com.teldenex.services.core.data.codec.context.ZipArchiver;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.LoopDeletion;
import com.teldenex.services.core.planner.SavedSchedulerData;
import com.teldenex.services.core.planner.SchedulerDriver;
import com.teldenex.services.core.planner.StoredScheduler;
import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.biz.planner.curve.CurveProfileManagerFactory;
import com.teldenex.services.core.results.SchedulerDriverConverter;
import com.teldenex.services.core.transaction.ComplexStoreTransaction;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.results.DAOKPIValue;
import com.teldenex.services.persistence.dao.results.DAOPlanner;
import com.teldenex.services.persistence.dao.results.DAOResultAllocation;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

@MDClass(abbreviation = "Plnr")
public abstract class Planner extends BlockCluster <ResultBlock> {
	
	private static final Logger logger = Logger.getLogger(Planner.class);
	
	
	
	/**
	 * Kept with its DAOPlanner type so getDataObject returns it without a cast; the same object is
	 * handed to the superclass constructor.
	 */
	private final DAOPlanner dao;
	
	
	/**
	 * Decoded form of processConfig; stays null until setDriver or the first getDriver call fills
	 * it.
	 */
	private SchedulerDriver driver;
	
	
	/**
	 * Decoded cache of inputProfileData, filled by setInputCurveProfile or lazily by
	 * getInputCurveProfile; the next two fields work the same way for the output and result
	 * strings.
	 */
	private CurveProfile inputCurveProfile;
	
	
	private CurveProfile outputCurveProfile;	
	
	
	private CurveProfile resultCurveProfile;
	
	
	
	
	
	
	public Planner(DAOPlanner dao) {
		
		super(dao);
		this.dao = dao;
	}

	@Override
	public DAOPlanner getDataObject() {
		
		return this.dao;
	}
	
	@Override
	public String toString() {
	
		return "["+getId()+"]";
	}
	
	

	public DateTime getDate() {
		
		return this.dao.getDate();
	}
	
	/**
	 * Only a PersistenceException from Store.process is wrapped in CoreException; runtime
	 * exceptions pass through unchanged.
	 */
	public void setDate(final DateTime value) throws CoreException {
		
		try {
			Store.process(new StoreTransaction("Setting Planner.date") { 
				
				public void run() throws PersistenceException {
					
					dao.setDate(value);
				}
			}, this);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	
	public String getInputProfileData() {
		
		return this.dao.getInputProfileData();
	}
	
	/**
	 * Writes the serialized string only and leaves the cached inputCurveProfile field as it is;
	 * the typed setter sets both.
	 */
	public void setInputProfileData(final String value) throws CoreException {
		
		try {
			Store.process(new StoreTransaction("Setting Planner.inputProfileData()") { 
				
				public void run() throws PersistenceException {
					
					dao.setInputProfileData(value);
				}
			}, this);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	public String getOutputProfileData() {
		
		return this.dao.getOutputProfileData();
	}
	
	public void setOutputProfileData(final String value) throws CoreException {
		
		try {
			Store.process(new StoreTransaction("Setting Planner.outputProfileData()") { 
				
				public void run() throws PersistenceException {
					
					dao.setOutputProfileData(value);
				}
			}, this);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	public String getResultProfileData() {
		
		return this.dao.getResultProfileData();
	}
	
	public void setResultProfileData(final String value) throws CoreException {
		
		try {
			Store.process(new StoreTransaction("Setting Planner.resultProfileData()") { 
				
				public void run() throws PersistenceException {
					
					dao.setResultProfileData(value);
				}
			}, this);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	public String getProcessConfig() {
		
		return dao.getProcessConfig();
	}
	
	/**
	 * processConfig holds the SchedulerDriver as encoded by SchedulerDriverConverter in setDriver.
	 */
	public void setProcessConfig(final String value) throws CoreException {
		
		try {
			Store.process(new StoreTransaction("Setting Planner.processConfig") { 
				
				public void run() throws PersistenceException {
					
					dao.setProcessConfig(value);
				}
			}, this);
		} catch (PersistenceException e) {
			
			throw new CoreException(e);
		}
	}
	
	
	
	
	/**
	 * Wraps the DAO's allocation set into ResultAllocation objects; getDAOAllocations returns the
	 * DAO's own set, which addAllocation and removeAllocation change directly.
	 */
	@RelationModifier(relation="allocations", operation=RelationOperation.GETTER)
	public Set <ResultAllocation> getAllocations() {
		
		return PersistenceWrapper.getWrapper().wrapAs(getDAOAllocations(), ResultAllocation.class);
	}

	public Set <DAOResultAllocation> getDAOAllocations() {
		
		return getDataObject().getAllocations();
	}
	
	/**
	 * Only the planner's side of the relation changes here; the allocation's own planner link is
	 * set through ResultAllocation.setPlanner. Any exception, not only PersistenceException,
	 * becomes a CoreException.
	 */
	@RelationModifier(relation="allocations", operation=RelationOperation.ADD)
	public void addAllocation(final ResultAllocation allocation) throws CoreException {
		
		try {
			
			Store.process(new StoreTransaction("Adding Planner.allocation") {
				
				public void run() throws PersistenceException {
					
					getDAOAllocations().add(allocation.getDataObject());
				}
			}, this, allocation);
		}
		catch (Exception e) { throw new CoreException(e); }
	}
	
	@RelationModifier(relation="allocations", operation=RelationOperation.REMOVE)
	public void removeAllocation(final ResultAllocation allocation) throws CoreException {
		
		try {
			
			Store.process(new StoreTransaction("Removing Planner.allocation") {
				
				public void run() throws PersistenceException {
					
					getDAOAllocations().remove(allocation.getDataObject());
				}
			}, this, allocation);
		}
		catch (Exception e) { throw new CoreException(e); }
	}
	
	
	

	
	/**
	 * Serializes first and persists before assigning the cache, so a failed write leaves the
	 * cached profile unchanged.
	 */
	public void setInputCurveProfile(CurveProfile profile) throws CoreException {
		
		
		String value = CurveProfileConverter.CurveProfileSerializer.to(profile);
		
		setInputProfileData(value);
		
	
		this.inputCurveProfile = profile;
	}
	
	/**
	 * Decodes inputProfileData on the first call and keeps the result; if decoding yields null,
	 * the next call decodes again.
	 */
	public CurveProfile getInputCurveProfile() {
		
		if (this.inputCurveProfile == null) {
			
			this.inputCurveProfile = CurveProfileConverter.CurveProfileSerializer.backTo(getInputProfileData());
		}
		
		return this.inputCurveProfile;
	}

	/**
	 * Same steps as setInputCurveProfile: serialize, persist, then cache.
	 */
	public void setOutputCurveProfile(CurveProfile profile) throws CoreException {
		
		
		String value = CurveProfileConverter.CurveProfileSerializer.to(profile);
		
		setOutputProfileData(value);
		
		
		this.outputCurveProfile = profile;
	}
	
	public CurveProfile getOutputCurveProfile() {
		
		if (this.outputCurveProfile == null) {
			
			this.outputCurveProfile = CurveProfileConverter.CurveProfileSerializer.backTo(getOutputProfileData());
		}
		
		return this.outputCurveProfile;
	}
	
	/**
	 * Same steps as setInputCurveProfile: serialize, persist, then cache.
	 */
	public void setResultCurveProfile(CurveProfile profile) throws CoreException {
		
		
		String value = CurveProfileConverter.CurveProfileSerializer.to(profile);
		
		setResultProfileData(value);
		
		
		this.resultCurveProfile = profile;
	}
	
	public CurveProfile getResultCurveProfile() {
		
		if (this.resultCurveProfile == null) {
			
			this.resultCurveProfile = CurveProfileConverter.CurveProfileSerializer.backTo(getResultProfileData());
		}
		
		return this.resultCurveProfile;
	}
	
	
	
	/**
	 * Encodes the driver into processConfig before caching it, so the cache only changes after the
	 * write succeeds.
	 */
	public void setDriver(SchedulerDriver driver) 
	throws CoreException 
	{
		
		this.setProcessConfig(new SchedulerDriverConverter().to(driver));
		
		this.driver = driver;
	}
	
	/**
	 * Decodes processConfig on first use; a null result is decoded again on the next call.
	 */
	public SchedulerDriver getDriver() {
		
		
		if (this.driver == null) {
			
			this.driver = new SchedulerDriverConverter().backTo(this.getProcessConfig());
		}
		
		return this.driver;
	}
	
	
	
	/**
	 * Context that LazyCodec needs in createScheduler to decode the stored results.
	 */
	protected abstract Context getContext();
	
	
	
	
	
	
	
	/**
	 * Subclass hook that builds the scheduler around the curve profile manager; createScheduler
	 * then sets its content and scheduler data.
	 */
	protected abstract StoredScheduler createStoredScheduler(CurveProfileManager cpm);
	
	
	/**
	 * Any exception in these steps, including those from the subclass hooks, is logged and null is
	 * returned, so callers must check for null.
	 */
	public StoredScheduler createScheduler() {
		
		try {
			
		
			CurveProfileManager cpm = CurveProfileManagerFactory.createCurveProfileManager(getInputCurveProfile(), getOutputCurveProfile(), getResultCurveProfile());

			
			
			StoredScheduler scheduler = createStoredScheduler(cpm);
			
			
			Set <TaskAllocation> allocs = new HashSet <TaskAllocation>();

			byte [] results = getResults();
			
			// A null or empty results array means nothing was saved, so allocations are rebuilt
			// from the ResultAllocation entities. Otherwise only the saved results are used and
			// the persisted allocation entities are ignored.
			if (results == null || results.length <= 0) {
				
				for (ResultAllocation ra : getAllocations())
					allocs.add(ra.createTaskAllocation());
			}
			else {
				
				
				// The results bytes are opened with ZipArchiver, and its entry "results" is
				// decoded against the subclass context.
				ZipArchiver za = new ZipArchiver(results);	
				byte [] data = za.readFile("results");
				allocs.addAll(LazyCodec.readResults(getContext(), data));
			}

			
			scheduler.setContent(allocs);
			
			
			
			SavedSchedulerData ssd = new SavedSchedulerData();
			// KPI values become a name-to-value map; when two values share a KPI name, the one met
			// later in the set's iteration wins.
			Map <String, String> map = new HashMap <String, String>();
			for (KPIValue kpi : getKPIValues()) map.put(kpi.getKPI(), kpi.getValue());
			ssd.setContributedKPIs(map);
			scheduler.setSchedulerData(ssd);
			
			return scheduler;
		}
		catch (Exception e) { logger.error("Exception while recreating scheduler from planner", e); }
		
		return null;
	}
	

	
	
	
	
	/**
	 * hashCode and equals use only getId, so two Planner instances of any subclass with equal ids
	 * are equal; hashCode throws NullPointerException when the id is null.
	 */
	@Override
	public int hashCode() {
	
		return getId().hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
	
		if (!(o instanceof Planner)) 
			return false;
		return ((Planner)o).getId().equals(getId());
	}
	
	
	
	
	/**
	 * Wraps the DAO's KPI set into KPIValue objects; getDAOKPIValues returns the DAO's own set,
	 * which add and remove change directly.
	 */
	@RelationModifier(relation="KPIValues", operation=RelationOperation.GETTER)
	public Set<KPIValue> getKPIValues() {
		
		return PersistenceWrapper.getWrapper().wrapAs(getDAOKPIValues(), KPIValue.class);
	}
	
	public Set <DAOKPIValue> getDAOKPIValues() {
		
		return getDataObject().getKPIValues();
	}

	@RelationModifier(relation="KPIValues", operation=RelationOperation.ADD)
	public void addKPIValue(final KPIValue kpi) throws CoreException {
		
		try {
			
			Store.process(new StoreTransaction("Adding Planner.kpiValue") {
				
				public void run() throws PersistenceException {
					
					getDAOKPIValues().add(kpi.getDataObject());
				}
			}, this, kpi);
		}
		catch (Exception e) { throw new CoreException(e); }
	}
	
	@RelationModifier(relation="KPIValues", operation=RelationOperation.REMOVE)
	public void removeKPIValue(final KPIValue kpi) throws CoreException {
		
		try {
			
			Store.process(new StoreTransaction("Removing Planner.kpiValue") {
				
				public void run() throws PersistenceException {
			
					getDAOKPIValues().remove(kpi.getDataObject());
				}
			}, this, kpi);
		}
		catch (Exception e) { throw new CoreException(e); }
	}
	
	/**
	 * Deletes each KPI value through LoopDeletion, all inside one ComplexStoreTransaction.
	 */
	public void removeAllKPIValues() throws CoreException {
		
		try {
			
			Store.process(new ComplexStoreTransaction() {
				
				@Override
				public void run() throws PersistenceException, CoreException {
					
					for (KPIValue kv : getKPIValues())
						new LoopDeletion(kv).process();
				}
			}, this);
		}
		catch (Exception e) { throw new CoreException(e); }
	}
	
	/**
	 * Replaces the KPI set: existing values are deleted first, then one value is created for each
	 * map entry, all in one transaction. An empty map leaves the planner with no KPI values.
	 */
	public void setKPIValues(final Map <String, String> map) throws CoreException {
		
		try {
			
			Store.process(new ComplexStoreTransaction() {
				
				@Override
				public void run() throws PersistenceException, CoreException {
					
					
					removeAllKPIValues();
					
					
					for (Map.Entry <String, String> entry : map.entrySet())
						ResultsFactory.createKpiValue(Planner.this, entry.getKey(), entry.getValue());
				}
			}, this);
		}
		catch (Exception e) { throw new CoreException(e); }
	}
	
	
	

	
	/**
	 * Links the planner to what it was computed for; each subclass decides which Schedulable types
	 * it accepts.
	 */
	public abstract void setSchedulable(Schedulable schedulable) 
	throws CoreException;
	
	
	
	

	
	/**
	 * Null or empty makes createScheduler fall back to the ResultAllocation entities.
	 */
	public byte [] getResults() {
		
		return this.dao.getResults();
	}
	
	/**
	 * Any exception during the write is wrapped in CoreException, not only PersistenceException.
	 */
	public void setResults(final byte [] data) throws CoreException {
		
		try {
			
			Store.process(new StoreTransaction("Setting planner's results") {
			
				@Override
				public void run() throws PersistenceException {
					
					dao.setResults(data);
				}
			}, this);
		}
		catch (Exception e) { throw new CoreException(e); }
	}
	
}
