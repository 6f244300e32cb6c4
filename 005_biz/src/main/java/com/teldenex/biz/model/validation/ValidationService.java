package com.teldenex.biz.model.validation;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.BusinessException;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.task.TaskService;
import com.teldenex.biz.util.TaskType;
import com.teldenex.commons.Maths;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.enums.UserRole;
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

/**
 * Static methods to deal with validations.
 */
@SuppressWarnings("deprecation")
public class ValidationService {

    /**
     * Returns the total quantity validated for the given model validation. Returns {@link Load#ZERO} if
     * the validation is null.
     */
    public static Load getValidationQuantity(ITaskValidation tv) {
        if (tv == null) {
            return Load.ZERO;
        }
        Load total = Load.ZERO;
        // The sum runs over a copy in a HashSet, so blocks that are equal are counted once.
        Set<IValidationBlock> set = new HashSet<IValidationBlock>(tv.getValidationBlocks());
        for (IValidationBlock vb : set) {
            total = total.plus(new Load(vb.getQuantity()));
        }
        return total;
    }

    /**
     * Returns the total quantity validated for the given unique task. Aggregates children validations in case
     * the task is a container.
     */
    public static Load getValidationQuantity(ModelTask task) {
        // A unique task is a leaf. Every other task sums its children recursively, so a childless
        // non-unique task gives zero.
        if (task instanceof ModelUniqueTask) {
            ITaskValidation validation = ((ModelUniqueTask)task).getModelValidation();
            if (validation == null) {
                return Load.ZERO;
            }
            return getValidationQuantity(validation);
        }
        // Aggregate quantities
        Load alloc = Load.ZERO;
        for (ModelTask child : task.getTaskChildren()) {
            alloc = alloc.plus(getValidationQuantity(child));
        }
        return alloc;
    }

    /**
     * Rate of validation made so far for a given task.
     */
    @Deprecated
    public static double getValidationRate(ModelTask task) {
        return getValidationRate(task, null);
    }

    /**
     * Rate of validation made so far for a given task with regards to a plan progress.
     */
    @Deprecated
    public static double getValidationRate(ModelTask task, PlanProgress progress) {
        switch (TaskType.typeOf(task)) {
            case MILESTONE:
                // A milestone counts as all or nothing, with no partial rate.
                ITaskValidation validation = ((ModelUniqueTask)task).getModelValidation();
                return isComplete(validation) ? 1.0 : 0.0;
            case FICTITIOUS:
                return 0.0;
            default:
                double validationQuantity = getValidationQuantity(task).getVolume();
                double loadQuantity = TaskService.getTotalLoad(task, progress).getVolume();
                
                // A zero total load gives NaN or infinity here. Math.round turns these into 0 or
                // Long.MAX_VALUE.
                double rate = validationQuantity / loadQuantity; 
                // round at 0.001
                rate = (double)Math.round(rate * 1000) / 1000;
                return rate;
        }
    }

    /**
     * Returns the latest end date of the validations made for a given unique task. Returns null if
     * no validation has been made.
     */
    public static DateTime getValidationEnd(ModelUniqueTask task) {
        if (task.getModelValidation() == null) {
            return null;
        }
        DateTime maxEnd = null;
        for (IValidationBlock vb : task.getModelValidation().getValidationBlocks()) {
            maxEnd = ToolKit.max(maxEnd, vb.getInterval().getEnd());
        }
        return maxEnd;
    }

    public static boolean isBlockAt(ITaskValidation validation, Interval interval) {
        if (validation == null) {
            return false;
        }
        for (IValidationBlock block : validation.getValidationBlocks()) {
            // Joda intervals are half-open, so a block that only touches the interval at an end
            // point does not match.
            if (interval.overlaps(block.getInterval())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlockAt(ITaskValidation validation, Interval interval,
        String resource, String requirement) {

        if (validation == null) {
            return false;
        }
        for (IValidationBlock block : validation.getValidationBlocks()) {
            if (interval.overlaps(block.getInterval()) && Check.equals(resource,  block.getResourceID()) &&
                    Check.equals(requirement,  block.getRequirementID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the validation intervals in case of incomplete validation, or sets them to the
     * validated interval if the validation is complete.
     * @todo Trouver une meilleure gestion de cette problématique d'avancement non complet avec les trous
     */
    @Deprecated
    public static void updateStatus(ITaskValidation validation, PlanProgress progress) {
        if (validation == null) {
            return;
        }
        if (validation.getValidatedTask() == null) {
            throw new IllegalStateException("Validation not linked to task");
        }
        double rate = getValidationRate(validation.getValidatedTask(), progress);
        // Below a full rate, all three intervals are cleared. Otherwise they are set to the
        // validated interval.
        if (rate < 1.0) {
            updateIntervals(validation, null);
        }
        else {
            Interval itv = getValidatedInterval(validation);
            updateIntervals(validation, itv);
        }
    }

    /**
     * Returns the merged interval of all validation block.
     */
    public static Interval getValidatedInterval(ITaskValidation validation) {
        if (validation == null) {
            return null;
        }
        // A complete validation returns its stored interval, not the merge of its blocks.
        if (isComplete(validation)) {
            return validation.getInterval();
        }
        Interval itv = null;
        for (IValidationBlock block : validation.getValidationBlocks()) {
            itv = ToolKit.merge(itv, block.getInterval());
        }
        return itv;
    }

    /**
     * Tells whether a validation is complete or not.
     */
    @Deprecated
    public static boolean isComplete(ITaskValidation validation) {
        if (validation == null) {
            return false;
        }
        // Completeness rests only on a non-null interval, not on the validated quantities.
        if (validation.getInterval() != null) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static void updateIntervals(ITaskValidation validation, Interval interval) {
        // The early, nominal and late intervals are always set together. A null value clears all
        // three.
        validation.setEarlyInterval(interval);
        validation.setInterval(interval);
        validation.setLateInterval(interval);
    }

    /**
     * Returns the cumulated quantity of the validation blocks within the given interval
     */
    public static Load getValidationQuantity(ITaskValidation tv, Interval interval) {
        // Unlike the delete and role helpers, a null interval here yields zero, not all blocks.
        if (tv == null || interval == null) {
            return Load.ZERO;
        }
        Load total = Load.ZERO;
        for (IValidationBlock vb : tv.getValidationBlocks()) {
            if (interval.overlaps(vb.getInterval())) {
                total = total.plus(new Load(vb.getQuantity()));
            }
        }
        return total;
    }

    /**
     * Helper method deletes all the validation blocks overlapping in the given interval. Interval can be
     * null to suppress any action on the dates.
     */
    public static int deleteValidation(ModelTask task, Interval interval) throws BusinessException {
        int nb = 0;
        if (task instanceof ModelTaskContainer) {
            for (ModelTask child : TaskService.getAllChildren(task)) {
                if (child instanceof ModelUniqueTask) {
                    // getAllChildren already walks every descendant, so only unique tasks are
                    // handled here and containers among the children are skipped.
                    nb += deleteValidation(((ModelUniqueTask)child).getModelValidation(), interval);
                }
            }
        }
        else if (task instanceof ModelUniqueTask) {
            // Tasks that are neither containers nor unique tasks delete nothing and return 0.
            nb = deleteValidation(((ModelUniqueTask)task).getModelValidation(), interval);
        }
        return nb;
    }

    /**
     * Helper method deletes all the validation blocks overlapping in the given interval. Interval can be
     * null to suppress any action on the dates. Returns the number of blocks deleted.
     */
    public static int deleteValidation(ITaskValidation validation, Interval interval) throws BusinessException {
        if (validation == null) {
            return 0;
        }
        int nb = 0;
        for (IValidationBlock block : validation.getValidationBlocks()) {
            // A null interval matches every block.
            if (interval == null || interval.overlaps(block.getInterval())) {
                try {
                    block.delete();
                    nb++;
                }
                catch (ApplicationException e) {
                    // The first failure stops the loop. Blocks already deleted stay deleted, and
                    // the intervals are not reset.
                    throw new BusinessException(e);
                }
            }
        }
        // The intervals are reset only when at least one block was deleted.
        if (nb > 0) {
            updateIntervals(validation, null);
        }
        return nb;
    }

    /**
     * Helper method to get all the roles that have performed something in the given interval. Interval can be
     * null to suppress any action on the dates.
     */
    public static Set<UserRole> getValidationRolesIn(ITaskValidation validation, Interval interval) {
        Set<UserRole> set = new HashSet<UserRole>();
        if (validation == null) {
            return set;
        }
        Set<IValidationBlock> blocks = validation.getValidationBlocks();
        for (IValidationBlock block : blocks) {
            if (interval == null || interval.overlaps(block.getInterval())) {
                // Each role is kept once, however many blocks carry it.
                set.add(block.getValidationRole());
            }
        }
        return set;
    }

    /**
     * Removes iteratively the earliest validation blocks until the given load is reached. The blocks
     * of the last interval reached have their quantity reduced in proportion to the remaining load.
     */
    public static void removeLoadFromStart(ITaskValidation validation, Load load) {
        if (validation == null) {
            return;
        }
        Load bucket = load;
        // Blocks are collected here and only deleted after the walk over the grouped intervals is
        // done.
        Set<IValidationBlock> trash = new HashSet<IValidationBlock>();	// to delete
        List<IntervalBlocks> list = getIntervalBLocks(validation);
        // The loop ends early once the requested load is used up.
        for (int i = 0; i < list.size() && !bucket.isNull(); i++) {
            IntervalBlocks ib = list.get(i);
            Load il = ib.getLoad();
            // A bucket equal to the interval load goes to the else branch, so that whole interval
            // is removed and the bucket drops to zero.
            if (bucket.compareTo(il) < 0) {
                // modify the quantity of the blocks to match the bucket
                double ratio = (double)bucket.getVolume() / il.getVolume();
                for (IValidationBlock block : ib.getBlocks()) {
                    long newQtt = Maths.round(block.getQuantity() * (1 - ratio), 1000);
                    block.setQuantity(newQtt);
                }
                bucket = Load.ZERO;
            }
            else {
                // remove the whole interval
                trash.addAll(ib.getBlocks());
                bucket = bucket.minus(il);
            }
        }
        for (IValidationBlock block : trash) {
            // A failing delete is ignored and the remaining blocks are still deleted.
            try {
                // send the physical deletion
                block.delete();
            }
            catch (ApplicationException e) {
                // TODO trace
            }
        }
        // Intervals are reset only when whole blocks were taken. A partial reduction alone leaves
        // the intervals as they are.
        if (!trash.isEmpty()) {
            updateIntervals(validation, null);
        }
    }

    /**
     * Returns the blocks grouped by validation interval in the chronological order.
     */
    private static List<IntervalBlocks> getIntervalBLocks(ITaskValidation validation) {
        if (validation == null) {
            return new ArrayList<IntervalBlocks>(0);
        }
        Map<Interval,Set<IValidationBlock>> map = new HashMap<Interval,Set<IValidationBlock>>();
        for (IValidationBlock vb : validation.getValidationBlocks()) {
            // Blocks are grouped by exact interval equality. Overlapping but unequal intervals
            // form separate groups.
            if (!map.containsKey(vb.getInterval())) {
                map.put(vb.getInterval(), new HashSet<IValidationBlock>());
            }
            map.get(vb.getInterval()).add(vb);
        }
        // The TreeSet relies on compareTo, so groups whose intervals have the same start and end
        // count as one.
        Set<IntervalBlocks> set = new TreeSet<IntervalBlocks>();
        for (Map.Entry<Interval,Set<IValidationBlock>> entry : map.entrySet()) {
            set.add(new IntervalBlocks(entry.getKey(), entry.getValue()));
        }
        return new ArrayList<IntervalBlocks>(set);
    }

    /**
     * Returns the distinct validation intervals for the given task, without merging them into
     * larger intervals.
     */
    public static Set<Interval> getValidatedIntervals(ModelUniqueTask task) {
        Set<Interval> set = new HashSet<Interval>();
        ITaskValidation validation = task.getModelValidation();
        if (validation == null) {
            return set;
        }
        for (IValidationBlock block : validation.getValidationBlocks()) {
            // Blocks with the same start and end collapse into one entry of the set.
            set.add(new Interval(block.getStartDate(), block.getEndDate()));
        }
        return set;
    }

    /**
     * Private helper class.
     */
    private static class IntervalBlocks implements Comparable<IntervalBlocks> {

        private final Interval interval;
        private final Set<IValidationBlock> blocks;

        IntervalBlocks(Interval itv, Set<IValidationBlock> blocks) {
            interval = itv;
            this.blocks = blocks;
        }

        Set<IValidationBlock> getBlocks() {
            return blocks;
        }

        Interval getInterval() {
            return interval;
        }

        /**
         * This is the sum of the quantities of every block in the group.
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
            // Ordering starts from the interval start, which gives the chronological order that
            // removeLoadFromStart uses.
            int cmp = interval.getStart().compareTo(o.interval.getStart());
            // intervals sharing a start are told apart by their end
            return cmp != 0 ? cmp : interval.getEnd().compareTo(o.interval.getEnd());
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
            final IntervalBlocks other = (IntervalBlocks)obj;
            if (interval == null) {
                if (other.interval != null) {
                    return false;
                }
            }
            else if (!interval.equals(other.interval)) {
                return false;
            }
            return true;
        }
    }
}
