/*
 * Converts recorded resource achievements into per-occurrence progress for a recurrent task and
 * writes it into a progress session. It builds a curve of achievement quantities over the
 * session's interval, filtered for the task. Each positive entry is assigned to the first
 * occurrence interval that wholly contains it, turned into time by dividing by the task's
 * intensity, and summed per occurrence. Each sum is capped at the task duration and sent to the
 * session as one update per occurrence index.
 */
package com.teldenex.biz.progress.init;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.progress.IOccurrenceProgress;
import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.biz.model.progress.ITaskProgress;
import com.teldenex.biz.progress.resource.CompositeResourceAchievementFilter;
import com.teldenex.biz.progress.resource.ResourceAchievementManager;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.util.TaskType;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.rules.ValidationException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class TaskProgressTransfer
{

    public static final Logger logger=Logger.getLogger(TaskProgressTransfer.class);

    private final IResourceAchievementCluster rac;

    private final IProgressSession session;

    public TaskProgressTransfer(IResourceAchievementCluster rac, IProgressSession session)
    {
        this.rac=rac;
        this.session=session;
    }

    /**
     * Only recurrent tasks are transferred; any other type logs an error and yields an empty set
     * instead of failing.
     */
    public Set<ITaskProgress> transferTask(ModelTask task) throws ApplicationException
    {
        Set<ITaskProgress> set=new HashSet<ITaskProgress>();
        switch (TaskType.typeOf(task))
        {
            case RECURRENT_TASK:
                set.addAll(transferRecurrentTask((ModelRecurrentTask) task));
                break;

            default:
                logger.error("Transfer not supported");
                break;
        }
        return set;
    }

    public Set<IOccurrenceProgress> transferRecurrentTask(ModelRecurrentTask rtask) throws ApplicationException
    {
        ResourceAchievementManager ram=new ResourceAchievementManager(rac);
        CompositeResourceAchievementFilter filter=new CompositeResourceAchievementFilter(rtask);
        CurveProfile profile=CurveProfileFactory.createCurveProfile(session.getInterval(), rac.getTimeUnit());
        GenericUnitCurve<ResourceAchievementData> curve=ram.getCurve(filter, profile);
        List<Interval> occurrences=rtask.getOccurrenceIntervals();
        double intensity=rtask.getIntensity();
        Duration taskDuration=rtask.getDuration();
        // There is one accumulator per occurrence, indexed like the occurrence list and starting
        // at zero, so occurrences with no achievement still get an update with zero.
        Duration[] opArray=new Duration[occurrences.size()];
        Arrays.fill(opArray, Duration.ZERO);

        for (SimpleCurve.Entry<ResourceAchievementData> entry : curve.getNotNullEntries())
        {
            long quantity=entry.getValue().getQuantity();
            Interval quantityInterval=entry.getInterval();
            if (quantity > 0)
            {
                int index=getIndex(occurrences, quantityInterval);
                // An entry that straddles two occurrences or falls outside all of them is dropped
                // with a warning, not split.
                if (index < 0)
                {
                    logger.warn("Achievement entry outside every occurrence: " + quantityInterval);
                    continue;
                }
                // Quantity divided by intensity gives milliseconds, truncated toward zero:
                // quantity 7200000 at intensity 2.0 adds 3600000 ms, which is one hour.
                Duration resourceProgress=new Duration((long) (quantity / intensity));
                opArray[index]=opArray[index].plus(resourceProgress);
            }

        }
        Set<IOccurrenceProgress> set=new HashSet<IOccurrenceProgress>();
        for (int i=0; i < opArray.length; i++)
        {
            try
            {
                // Caps progress at the task duration: for a two-hour task, three hours of summed
                // achievement is recorded as two hours.
                Duration ad=taskDuration.isShorterThan(opArray[i]) ? taskDuration : opArray[i];
                IOccurrenceProgress op=session.updateOccurrenceProgress(rtask, i, ad);
                set.add(op);
            }
            catch (ValidationException e)
            {
                // A validation failure ends the loop, so later occurrences are not updated.
                throw new IllegalStateException("Transfer is wrong", e);
            }
        }
        return set;
    }

    /**
     * Returns the first index whose interval fully contains itv, or -1; when occurrences overlap,
     * the earliest listed one wins.
     */
    private int getIndex(List<Interval> list, Interval itv)
    {
        for (int i=0; i < list.size(); i++)
        {
            if (list.get(i).contains(itv))
                return i;
        }
        return -1;
    }
}
