/*
 * Creates the persistent objects that hold scheduling results and wires them into a graph. A
 * planner is bound to a Context or a ProgressSession; allocations belong to a planner and
 * optionally a task; result blocks belong to an allocation; KPI values belong to a planner. Each
 * link is set on both sides. The richer overloads reuse the simpler ones, so a block created from
 * an allocation also joins that allocation's planner. Null parents are skipped for allocations and
 * blocks, while the planner and KPI methods dereference their targets.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.services.core.bo.Schedulable;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.results.ContextPlanner;
import com.teldenex.services.core.bo.results.KPIValue;
import com.teldenex.services.core.bo.results.Planner;
import com.teldenex.services.core.bo.results.ProgressPlanner;
import com.teldenex.services.core.bo.results.ResultAllocation;
import com.teldenex.services.core.bo.results.ResultBlock;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateTime;

public abstract class ResultsFactory {

	/**
	 * Dispatches on the runtime type, because the typed overloads below are chosen at compile
	 * time. Any other Schedulable raises IllegalArgumentException, and a null target fails with
	 * NullPointerException at getClass.
	 */
	public static Planner createPlanner(Schedulable target, DateTime date) throws CoreException {
		if (target instanceof Context) {
			return createPlanner((Context) target, date);
		} else if (target instanceof ProgressSession) {
			return createPlanner((ProgressSession) target, date);
		} else {
			throw new IllegalArgumentException("Unexpected class : " + target.getClass());
		}
	}

	public static ContextPlanner createPlanner(Context context, DateTime date) throws CoreException {
		ContextPlanner planner = DomainFactory.createPersistentObject(ContextPlanner.class);
		planner.setDate(date);
		planner.setContext(context);
		// Setting the back link makes the new planner the context's current planner.
		context.setPlanner(planner);
		return planner;
	}
	
	public static ProgressPlanner createPlanner(ProgressSession session, DateTime date) throws CoreException {
		ProgressPlanner planner = DomainFactory.createPersistentObject(ProgressPlanner.class);
		planner.setDate(date);
		planner.setProgressSession(session);
		session.setPlanner(planner);
		return planner;
	}

	//----------------------------------------------------------------
	// Result allocation
	//----------------------------------------------------------------

	public static ResultAllocation createResultAllocation(Planner planner) throws CoreException {
		ResultAllocation ra = DomainFactory.createPersistentObject(ResultAllocation.class);
		if (planner != null) {
			ra.setPlanner(planner);
			planner.addAllocation(ra);
		}
		return ra;
	}

	/**
	 * Builds on the planner-only overload, so a null planner and a null task each simply skip
	 * their link.
	 */
	public static ResultAllocation createResultAllocation(Planner planner, Task task) throws CoreException {
		ResultAllocation ra = createResultAllocation(planner);
		if (task != null) {
			ra.setTask(task);
			task.setResultAllocation(ra);
		}
		return ra;
	}

	//----------------------------------------------------------------
	// Result blocks
	//----------------------------------------------------------------

	public static ResultBlock createResultBlock(ResultAllocation alloc) throws CoreException {
		ResultBlock rb = DomainFactory.createPersistentObject(ResultBlock.class);
		if (alloc != null) {
			alloc.addAllocation(rb);
			rb.setResultAllocation(alloc);
			// A block joins a planner's cluster only through its allocation. If the allocation has
			// no planner, the block gets no cluster.
			if (alloc.getPlanner() != null) {
				rb.setCluster(alloc.getPlanner());
				alloc.getPlanner().addBlock(rb);
			}
		}

		return rb;
	}

	/**
	 * Any of resource, req and alloc may be null; only the non-null ones are linked, each in both
	 * directions.
	 */
	public static ResultBlock createResultBlock(SimpleResource resource, AbstractRequirement req, ResultAllocation alloc) throws CoreException {
		ResultBlock rb = createResultBlock(alloc);
		if (resource != null) {
			rb.setResource(resource);
			resource.addResultBlock(rb);
		}
		if (req != null) {
			rb.setRequirement(req);
			req.addResultBlock(rb);
		}

		return rb;
	}

	//----------------------------------------------------------------
	// KPI values
	//----------------------------------------------------------------

	public static KPIValue createKpiValue(Planner planner, String kpi, String value) throws CoreException {
		// planner must not be null, since the value is added to it. The KPI name and its value are
		// stored as plain strings.
		KPIValue kv = DomainFactory.createPersistentObject(KPIValue.class);
		kv.setKPI(kpi);
		kv.setValue(value);
		kv.setPlanner(planner);
		planner.addKPIValue(kv);
		return kv;
	}

}
