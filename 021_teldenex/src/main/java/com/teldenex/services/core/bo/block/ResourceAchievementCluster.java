/*
 * Wraps a DAO cluster of resource achievement blocks, each addressed by a time slot index counted
 * in the cluster's time unit from its reference date. A cached ReferenceCurveProfile, built from
 * the time unit and reference date, turns dates and intervals into those absolute indexes. The
 * read methods build curves or task sets from the blocks in an interval's index range. setData
 * creates, updates or deletes the single block for one resource, task and index. Every write goes
 * through a Store transaction, and the profile is rebuilt whenever the time unit or reference date
 * changes.
 */
package com.teldenex.services.core.bo.block;

import com.teldenex.commons.check.Check;
import com.teldenex.commons.curve.cluster.ReferenceCurveProfile;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.DataCurve;
import com.teldenex.commons.curve.smart.DataCurveFactory;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.curve.smart.GenericUnitCurveFactory;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.block.CompositeResourceAchievementFilter;
import com.teldenex.services.core.bo.Zombie;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.LoopDeletion;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.block.DAOResourceAchivementCluster;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;

@MDClass(abbreviation = "RsrcAchvmtClstr")
public class ResourceAchievementCluster extends BlockCluster<ResourceAchievement> implements Zombie {

	/**
	 * The DAO kept as its concrete type; it is also handed to BlockCluster, and every getter here
	 * reads it while every setter writes it inside Store.process.
	 */
	private final DAOResourceAchivementCluster rac;

	public ResourceAchievementCluster(final DAOResourceAchivementCluster rac) {
		super(rac);
		this.rac = rac;
	}

	public DAOResourceAchivementCluster getDataObject() {
		return this.rac;
	}

	// region Context (getter & setter)
	@RelationModifier(relation = "context", operation = RelationOperation.GETTER)
	public Context getContext() {
		return PersistenceWrapper.getWrapper().wrap(this.rac.getContext());
	}

	@RelationModifier(relation = "context", operation = RelationOperation.SETTER)
	public void setContext(final Context ctxt) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					// A null context clears the DAO link instead of unwrapping null.
					ResourceAchievementCluster.this.rac.setContext(ctxt == null ? null : ctxt.getDataObject());
				}
			}, this, ctxt);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	// endregion

	// region TimeUnit
	public TimeUnit getTimeUnit() {
		return this.rac.getTimeUnit();
	}

	public void setTimeUnit(final TimeUnit unit) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					ResourceAchievementCluster.this.rac.setTimeUnit(unit);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		// The profile is rebuilt only after the write, so index conversions then use the new unit;
		// if the reference date is still null the old profile stays cached.
		this.updateProfile();
	}

	// endregion

	// region Reference date
	public DateTime getReferenceDate() {
		return this.rac.getReferenceDate();
	}

	public void setReferenceDate(final DateTime date) throws CoreException {
		try {
			Store.process(new StoreTransaction() {
				@Override
				public void run() throws PersistenceException {
					ResourceAchievementCluster.this.rac.setReferenceDate(date);
				}
			}, this);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
		this.updateProfile();
	}

	// endregion

	private void updateProfile() {
		// Leaves the cached profile untouched when either value is missing, so clearing one of
		// them does not clear the profile.
		if (this.getTimeUnit() != null && this.getReferenceDate() != null) {
			this.profile = new ReferenceCurveProfile(this.getReferenceDate(), this.getTimeUnit());
		}
	}

	/**
	 * Cached index profile shared by every index conversion; it stays null until both the time
	 * unit and the reference date are set.
	 */
	private ReferenceCurveProfile profile = null;

	/**
	 * Builds the profile lazily; until both values exist this throws IllegalStateException, so
	 * getIndex, setData, getTasks(resource, itv), removeBlocksIn and both interval-based getCurve
	 * methods fail.
	 */
	private ReferenceCurveProfile getProfile() {
		if (this.profile == null) {
			updateProfile();
			if (this.profile == null) {
				throw new IllegalStateException("Unable to build a curbe profile");
			}
		}
		return this.profile;
	}

	public DataCurve<ResourceAchievementData> getCurve(SimpleResource resource, SingleTask task, Interval interval) {
		// The curve profile spans the interval in this cluster's own time unit, then the
		// profile-based overload does the work.
		CurveProfile p = CurveProfileFactory.createCurveProfile(interval, getTimeUnit());
		return getCurve(resource, task, p);
	}

	public DataCurve<ResourceAchievementData> getCurve(SimpleResource resource, SingleTask task, CurveProfile p) {
		DataCurve<ResourceAchievementData> curve = new DataCurveFactory().createDataCurve(p);

		List<Integer> range = getProfile().getIntervalIndexRange(p.getInterval());
		// Block indexes are absolute, while curve slots start at p's start, so each index is
		// shifted by this offset; e.g. p starting at index 10 puts block index 12 into slot 2.
		int index = this.getIndex(p.getStartDate());
		for (ResourceAchievement ra : getBlocks()) {
			// Only blocks for exactly this task and resource are taken, and only when their index
			// lies in the interval's range.
			if (Check.equals(task, ra.getTask()) && Check.equals(resource, ra.getResource())) {
				if (range.contains(ra.getIndex())) {
					curve.setValueAt(ra.getIndex() - index,
							new ResourceAchievementData(ra.getQuantity(), ra.getInitialQuantity(), ra.getStatus()));
				}
			}
		}

		return curve;
	}

	/**
	 * Unlike the overload above, several blocks may land in one slot here, so values are summed
	 * instead of set.
	 */
	public GenericUnitCurve<ResourceAchievementData> getCurve(CompositeResourceAchievementFilter filter, CurveProfile p) {
		GenericUnitCurve<ResourceAchievementData> curve = new GenericUnitCurveFactory().createGenericUnitCurve(p,
				new ResourceAchievementData());
		List<Integer> range = getProfile().getIntervalIndexRange(p.getInterval());
		int index = this.getIndex(p.getStartDate());
		for (ResourceAchievement ra : getBlocks()) {
			if (range.contains(ra.getIndex()) && filter.filter(ra)) {
				int i = ra.getIndex() - index;
				ResourceAchievementData newData = new ResourceAchievementData(ra.getQuantity(), ra.getInitialQuantity(),
						ra.getStatus());
				ResourceAchievementData data = curve.getValueAt(i);
				// An empty or null-valued slot takes the block's data as it is; otherwise the
				// block's data is added onto what is already there.
				if (data == null || data.isNull()) {
					curve.setValueAt(i, newData);
				} else {
					curve.setValueAt(i, data.plus(newData));
				}
			}
		}
		return curve;
	}

	public int getIndex(DateTime date) {
		return getProfile().getIndexOfStart(date);
	}

	public void setData(SimpleResource resource, SingleTask task, Interval interval, ResourceAchievementData data,
			boolean externalLinks) throws CoreException {
		// The whole interval maps to one slot index through the profile.
		int index = getProfile().getIndexOf(interval);

		// Blocks are matched on index, task and resource together, so one call edits at most one
		// block.
		ResourceAchievement ra = getAchievement(resource, task, index);
		// A null-valued input deletes the matching block if there is one; otherwise the block is
		// created when missing and overwritten.
		if (data.isNull()) {
			if (ra != null) {
				new LoopDeletion(ra).process();
			}
		} else {
			if (ra == null) {
				ra = DomainFactory.createResourceAchievement();
				ra.setIndex(index);
				// With externalLinks false only the block's own links are set; true also adds the
				// block to the resource's and task's own collections.
				if (resource != null) {
					ra.setResource(resource);
					if (externalLinks) {
						resource.addResourceAchievement(ra);
					}
				}
				if (task != null) {
					ra.setTask(task);
					if (externalLinks) {
						task.addResourceAchievement(ra);
					}
				}
				// The block gets its cluster link and joins the block set, so both sides refer to
				// each other.
				ra.setCluster(this);
				this.addBlock(ra);
			}
			// Status and both quantities are overwritten on new and existing blocks alike.
			ra.setStatus(data.getStatus());
			ra.setInitialQuantity(data.getInitialQuantity());
			ra.setQuantity(data.getQuantity());
		}
	}

	private ResourceAchievement getAchievement(SimpleResource resource, SingleTask task, int index) {
		// Linear scan over all blocks; returns the first match or null.
		for (ResourceAchievement ra : getBlocks()) {
			if (ra.getIndex() == index && Check.equals(task, ra.getTask())
					&& Check.equals(resource, ra.getResource())) {
				return ra;
			}
		}
		return null;
	}

	public Set<SingleTask> getTasks(SimpleResource resource, Interval itv) {
		Set<SingleTask> tasks = new HashSet<>();
		List<Integer> range = this.getProfile().getIntervalIndexRange(itv);
		for (ResourceAchievement ra : getBlocks()) {
			// Taskless blocks are skipped, and the set drops tasks met in several slots.
			if (Check.equals(resource, ra.getResource()) && range.contains(ra.getIndex()) && ra.getTask() != null) {
				tasks.add(ra.getTask());
			}
		}
		return tasks;
	}

	public void removeBlocksIn(Interval interval) throws CoreException {
		List<Integer> range = this.getProfile().getIntervalIndexRange(interval);
		for (ResourceAchievement ra : getBlocks()) {
			// Every block in the range goes, whatever its task or resource.
			if (range.contains(ra.getIndex())) {
				new LoopDeletion(ra).process();
			}
		}

	}

	public Set<SingleTask> getTasks() {
		Set<SingleTask> tasks = new HashSet<>();
		for (ResourceAchievement ra : getBlocks()) {
			if (ra.getTask() != null) {
				tasks.add(ra.getTask());
			}
		}
		return tasks;
	}

	public Interval getInterval() {
		Set<ResourceAchievement> blocks = getBlocks();
		if (blocks.isEmpty()) {
			return null;
		}
		// The extremes start at the opposite ends of the int range so the first block sets both.
		int minIndex = Integer.MAX_VALUE;
		int maxIndex = Integer.MIN_VALUE;
		for (ResourceAchievement ra : blocks) {
			minIndex = Math.min(minIndex, ra.getIndex());
			maxIndex = Math.max(maxIndex, ra.getIndex());
		}
		// Indexes become dates in the cluster's time unit from the reference date's midnight. The
		// end is exclusive, e.g. by day, indexes 3 to 5 give [ref+3 days, ref+6 days).
		DateTime start = getTimeUnit().increment(minIndex, getReferenceDate().withTimeAtStartOfDay());
		DateTime end = getTimeUnit().increment(maxIndex + 1, getReferenceDate().withTimeAtStartOfDay());
		return new Interval(start, end);
	}

	// region Currency cluster
	public CurrencyCurve getCurrencyCurve(SimpleResource resource, CurveProfile cp) {
		return null;
	}

	// endregion

	public void reajust() throws CoreException {
		Map<SingleTask, Set<ResourceAchievement>> map = getTaskMap();
		for (Map.Entry<SingleTask, Set<ResourceAchievement>> entry : map.entrySet()) {
			// The task's total load, in milliseconds, is compared directly with the sum of its
			// block quantities.
			long load = entry.getKey().getTotalLoad().getMillis();
			long total = 0;

			for (ResourceAchievement ra : entry.getValue()) {
				total += ra.getQuantity();
			}

			// Any excess is taken off one block, whichever the set's iterator yields first; e.g.
			// load 100 with quantities 70 and 50 gives a diff of 20, so one block drops by 20.
			if (total > load) {
				logger.warn(" > 100 % : " + total + " > " + load);
				long diff = total - load;
				ResourceAchievement ra = entry.getValue().iterator().next();
				ra.setQuantity(ra.getQuantity() - diff);
			}
		}
	}

	private Map<SingleTask, Set<ResourceAchievement>> getTaskMap() {
		// Groups blocks by task; taskless blocks are left out, so reajust never changes them.
		Map<SingleTask, Set<ResourceAchievement>> map = new HashMap<>();
		for (ResourceAchievement ra : getBlocks()) {
			if (ra.getTask() != null) {
				if (!map.containsKey(ra.getTask())) {
					map.put(ra.getTask(), new HashSet<ResourceAchievement>());
				}
				map.get(ra.getTask()).add(ra);
			}
		}
		return map;
	}

}
