/*
 * Static helpers that read and edit a task's validation blocks. Quantities are summed block by
 * block into Load values, per validation, per interval or recursively over a task's children, and
 * the validation rate divides that sum by the task's total load. After blocks are deleted or
 * trimmed, or when updateStatus recomputes the rate, the validation's early, main and late
 * intervals are reset together through updateIntervals, and isComplete reads only the main
 * interval. removeLoadFromStart groups blocks by identical interval and consumes load from the
 * earliest group onward.
 */
package com.teldenex.biz.model.validation;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.BusinessException;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.task.TaskService;
import com.teldenex.biz.util.TaskType;
import com.teldenex.commons.Maths;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.unit.volume.Load;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class ValidationService {

    /**
     * Sums each block's long quantity as a Load; a null validation or one without blocks gives
     * zero.
     */
    public static Load getValidationQuantity(ITaskValidation tv) {
        if (tv == null) {
            return Load.ZERO;
        }
        Load alloc = Load.ZERO;
        for (IValidationBlock vb : tv.getValidationBlocks()) {
            alloc = alloc.plus(new Load(vb.getQuantity()));
        }
        return alloc;
    }

    /**
     * The instanceof check comes first, so a unique task is counted only through its own
     * validation, null meaning zero; any other task recurses into its children, so a container
     * totals every unique task below it, e.g. children with 3 and 5 give 8.
     */
    public static Load getValidationQuantity(ITask task) {

        if (task instanceof IUniqueTask) {
            ITaskValidation validation =
                    ((IUniqueTask) task).getTaskValidation();
            if (validation == null) {
                return Load.ZERO;
            }
            return getValidationQuantity(validation);
        } else {
            Load alloc = Load.ZERO;
            for (ITask child : task.getChildren()) {
                alloc = alloc.plus(getValidationQuantity(child));
            }

            return alloc;
        }
    }

    /**
     * Same as the two-argument form without plan progress.
     */
    public static double getValidationRate(ITask task) {
        return getValidationRate(task, null);
    }

    public static double getValidationRate(ITask task, PlanProgress progress) {

        // Milestones count as fully validated or not at all, fictitious tasks always give 0, and
        // other tasks give validated quantity over total load, e.g. 30 validated of a load of 120
        // gives 0.25.
        switch (TaskType.typeOf(task)) {
        case MILESTONE:
            // The cast requires every milestone to be a unique task.
            final ITaskValidation validation =
                    ((IUniqueTask) task).getTaskValidation();
            return isComplete(validation) ? 1 : 0;

        case FICTITIOUS:
            return 0d;

        default:
            double allocation =
                    getValidationQuantity(task).getVolume();
            double load =
                    TaskService.getTotalLoad(task, progress).getVolume();
            return allocation / load;

        }
    }

    /**
     * Folds each block's interval end into ToolKit.max starting from null; a task without a
     * validation gives null.
     */
    public static DateTime getValidationEnd(IUniqueTask task) {
        if (task.getTaskValidation() == null)
            return null;

        DateTime maxEnd = null;
        for (IValidationBlock vb : task.getTaskValidation()
                .getValidationBlocks()) {
            maxEnd = ToolKit.max(maxEnd, vb.getInterval().getEnd());
        }

        return maxEnd;
    }

    /**
     * True as soon as any block interval overlaps the given one; a null validation gives false.
     * Joda intervals that only touch at an endpoint do not overlap.
     */
    public static boolean isBlockAt(ITaskValidation validation, Interval interval) {
        if (validation == null) {
            return false;
        }
        for (IValidationBlock block : validation.getValidationBlocks()) {
            if (interval.overlaps(block.getInterval())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like the previous check, but the overlapping block must also match both the resource and
     * requirement IDs through Check.equals.
     */
    public static boolean isBlockAt(ITaskValidation validation, Interval interval, String resource,
            String requirement) {
        if (validation == null) {
            return false;
        }
        for (IValidationBlock block : validation.getValidationBlocks()) {
            if (interval.overlaps(block.getInterval())
                    && Check.equals(resource, block.getResourceID())
                    && Check.equals(requirement, block.getRequirementID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null validation is ignored, but one without a task is rejected; a rate below 1 clears the
     * intervals, otherwise all three become the merged span of the blocks, e.g. 0.9 clears them
     * and 1.0 sets them.
     */
    public static void updateStatus(ITaskValidation validation, PlanProgress progress) {
        if (validation == null) {
            return;
        }
        if (validation.getValidatedTask() == null) {
            throw new IllegalStateException("Validation not linked to task");
        }
        double rate = getValidationRate(validation.getValidatedTask(), progress);
        if (rate < 1d) {
            updateIntervals(validation, null);
        } else {
            Interval itv = getValidatedInterval(validation);
            updateIntervals(validation, itv);
        }
    }

    /**
     * Merges every block interval through ToolKit.merge starting from null; a null validation
     * gives null.
     */
    public static Interval getValidatedInterval(ITaskValidation validation) {
        if (validation == null) {
            return null;
        }
        Interval itv = null;
        for (IValidationBlock block : validation.getValidationBlocks()) {
            itv = ToolKit.merge(itv, block.getInterval());
        }
        return itv;
    }

    /**
     * Complete means only that the main interval is set; within this class updateStatus sets it
     * only once the rate reaches 1.
     */
    public static boolean isComplete(ITaskValidation validation) {
        if (validation == null) {
            return false;
        } else if (validation.getInterval() != null) {
            return true;
        }
        return false;
    }

    /**
     * Early, main and late intervals always receive the same value; passing null clears all three.
     */
    public static void updateIntervals(ITaskValidation validation, Interval interval) {
        validation.setEarlyInterval(interval);
        validation.setInterval(interval);
        validation.setLateInterval(interval);
    }

    /**
     * Counts only blocks whose interval overlaps the given one; a null validation or null interval
     * gives zero, whereas in deleteValidation a null interval selects every block.
     */
    public static Load getValidationQuantity(ITaskValidation tv, Interval interval) {
        if ((tv == null) || (interval == null)) {
            return Load.ZERO;
        }
        Load alloc = Load.ZERO;
        for (IValidationBlock vb : tv.getValidationBlocks()) {
            if (interval.overlaps(vb.getInterval())) {
                alloc = alloc.plus(new Load(vb.getQuantity()));
            }
        }
        return alloc;
    }

    /**
     * Containers are checked first and delete across every unique task returned by
     * TaskService.getAllChildren; a unique task deletes its own blocks and any other task deletes
     * nothing. Returns the number of blocks deleted.
     */
    public static int deleteValidation(ITask task, Interval interval) throws BusinessException {
        int nb = 0;
        if (task instanceof ITaskContainer) {
            for (ITask child : TaskService.getAllChildren(task)) {
                if (child instanceof IUniqueTask) {
                    nb +=
                            deleteValidation(((IUniqueTask) child).getTaskValidation(), interval);
                }
            }
        } else if (task instanceof IUniqueTask) {
            nb =
                    deleteValidation(((IUniqueTask) task).getTaskValidation(), interval);
        }

        return nb;
    }

    /**
     * A null interval deletes every block, otherwise only overlapping ones; a failing delete is
     * rethrown as BusinessException and ends the loop.
     */
    public static int deleteValidation(ITaskValidation validation, Interval interval) throws BusinessException {
        if (validation == null) {
            return 0;
        }
        int nb = 0;
        for (IValidationBlock block : validation.getValidationBlocks()) {
            if ((interval == null) || (interval.overlaps(block.getInterval()))) {
                try {
                    block.delete();
                    nb++;
                } catch (ApplicationException e) {
                    throw new BusinessException(e);
                }
            }
        }
        // Intervals are reset only when at least one block was deleted.
        if (nb > 0) {
            updateIntervals(validation, null);
        }
        return nb;
    }

    /**
     * Removes load starting from the earliest interval group: whole groups are deleted while the
     * remainder covers them, and the first larger group is scaled down. Example: groups of 40 and
     * 60 with a load of 70 delete the 40 group, leaving 30, then scale the 60 group by 1 - 30/60,
     * halving each of its blocks.
     */
    public static void removeLoadFromStart(ITaskValidation validation, Load load) {
        if (validation == null) {
            return;
        }

        Load bucket = load;
        // Blocks marked for deletion are collected here and deleted only after every group has
        // been walked.
        Set<IValidationBlock> trash = new HashSet<>();

        List<IntervalBlocks> list = getIntervalBLocks(validation);

        // Stops as soon as the bucket is empty, so later groups stay untouched.
        for (int i = 0; (i < list.size()) && (!bucket.isNull()); i++) {
            IntervalBlocks ib = list.get(i);
            Load il = ib.getLoad();

            if (bucket.compareTo(il) < 0) {
                // Share of this group's load that still has to be removed.
                double ratio = (double) bucket.getVolume() / il.getVolume();
                for (IValidationBlock block : ib.getBlocks()) {
                    // Each block keeps its 1 - ratio share, rounded through Maths.round with 1000.
                    long newQtt = Maths.round(block.getQuantity() * (1 - ratio), 1000);
                    block.setQuantity(newQtt);
                }
                // This group absorbs the whole remainder, which ends the loop.
                bucket = Load.ZERO;
            } else {
                // A group no larger than the remainder, including an equal one, is deleted whole.
                trash.addAll(ib.getBlocks());
                bucket = bucket.minus(il);
            }
        }
        for (IValidationBlock block : trash) {
            try {
                // A block that fails to delete is skipped without raising an error.
                block.delete();
            } catch (ApplicationException e) {
            }
        }
        // Intervals are cleared only when some block was marked for deletion; scaling alone leaves
        // them unchanged.
        if (!trash.isEmpty()) {
            updateIntervals(validation, null);
        }
    }

    /**
     * Groups blocks by equal interval, then orders the groups through the TreeSet by start and
     * then end, so index 0 is the earliest group; a null validation gives an empty list.
     */
    private static List<IntervalBlocks> getIntervalBLocks(ITaskValidation validation) {
        if (validation == null) {
            return new ArrayList<IntervalBlocks>(0);
        }

        // Blocks with equal intervals end up in one shared set.
        Map<Interval, Set<IValidationBlock>> map = new HashMap<>();
        for (IValidationBlock vb : validation.getValidationBlocks()) {
            if (!map.containsKey(vb.getInterval())) {
                map.put(vb.getInterval(), new HashSet<IValidationBlock>());
            }
            map.get(vb.getInterval()).add(vb);
        }

        // The TreeSet orders groups through compareTo rather than through equals.
        Set<IntervalBlocks> set = new TreeSet<>();
        for (Map.Entry<Interval, Set<IValidationBlock>> entry : map.entrySet()) {
            set.add(new IntervalBlocks(entry.getKey(), entry.getValue()));
        }
        return new ArrayList<IntervalBlocks>(set);
    }

    /**
     * Blocks sharing one interval; equality and hash use the interval only, while ordering uses
     * its start, then its end.
     */
    private static class IntervalBlocks implements Comparable<IntervalBlocks> {

        /**
         * Interval shared by every block in this group.
         */
        private final Interval interval;
        private final Set<IValidationBlock> blocks;

        IntervalBlocks(Interval itv, Set<IValidationBlock> blocks) {
            this.interval = itv;
            this.blocks = blocks;
        }

        Set<IValidationBlock> getBlocks() {
            return blocks;
        }

        Interval getInterval() {
            return interval;
        }

        /**
         * Recomputed on each call from the blocks' current quantities.
         */
        Load getLoad() {
            Load l = Load.ZERO;
            for (IValidationBlock vb : blocks) {
                l = l.plus(new Load(vb.getQuantity()));
            }
            return l;
        }

        @Override
        public int compareTo(IntervalBlocks o) {
            // An earlier start comes first, and equal starts fall back to the earlier end, e.g.
            // day 1 to 3 before day 1 to 5 before day 2 to 4.
            int c = interval.getStart().compareTo(o.interval.getStart());
            if (c == 0) {
                c = interval.getEnd().compareTo(o.interval.getEnd());
            }
            return c;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((interval == null) ? 0 : interval.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            IntervalBlocks other = (IntervalBlocks) obj;
            if (interval == null) {
                if (other.interval != null) {
                    return false;
                }
            } else if (!interval.equals(other.interval)) {
                return false;
            }
            return true;
        }
    }
}
