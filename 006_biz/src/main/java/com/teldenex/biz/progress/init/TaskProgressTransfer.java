/*
 * Turns resource achievements held in a cluster into occurrence progress stored in a progress
 * session, and handles recurrent tasks only. The task's achievements are read as a curve over the
 * session interval, in the cluster's time unit. Each positive quantity becomes a duration and is
 * added to the occurrence that contains it. Each occurrence's total, capped at the task duration,
 * is then written to the session.
 */
package com.teldenex.biz.progress.init;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.progress.IOccurrenceProgress;
import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.biz.model.progress.ITaskProgress;
import com.teldenex.biz.progress.resource.CompositeResourceAchievementFilter;
import com.teldenex.biz.progress.resource.ResourceAchievementManager;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.ITask;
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
    public static final Logger logger = Logger.getLogger(TaskProgressTransfer.class);

    private final IResourceAchievementCluster rac;

    private final IProgressSession session;

    public TaskProgressTransfer(IResourceAchievementCluster cluster, IProgressSession session)
    {
        this.rac = cluster;
        this.session = session;
    }

    public Set<ITaskProgress> transferTask(ITask task) throws ApplicationException
    {
        Set<ITaskProgress> set = new HashSet<ITaskProgress>();

        // Every type other than recurrent task only logs an error, so the caller gets an empty set
        // rather than an exception.
        switch( TaskType.typeOf(task) )
        {
            case RECURRENT_TASK:
                set.addAll( transferRecurrentTask((IRecurrentTask)task) );
                break;

            default:
                logger.error("Transfer not supported"); break;
        }
        return set;
    }
    public Set<IOccurrenceProgress> transferRecurrentTask(IRecurrentTask rtask) throws ApplicationException
    {
        ResourceAchievementManager ram = new ResourceAchievementManager(this.rac);
        CompositeResourceAchievementFilter filter = new CompositeResourceAchievementFilter(rtask);
        CurveProfile profile = CurveProfileFactory.createCurveProfile(this.session.getInterval(), this.rac.getTimeUnit() );
        GenericUnitCurve<ResourceAchievementData> curve = ram.getCurve(filter, profile);

        List<Interval> occurrences = rtask.getOccurrences();
        double intensity = rtask.getIntensity();
        Duration taskDuration = rtask.getDuration();

        // There is one accumulator per occurrence, aligned by index with the occurrence list.
        // Because each starts at zero, an occurrence with no achievement is still written, with
        // zero progress.
        Duration[] opArray = new Duration[ occurrences.size() ];
        Arrays.fill(opArray, Duration.ZERO);

        for(SimpleCurve.Entry<ResourceAchievementData> entry : curve.getNotNullEntries() )
        {
            long quantity = entry.getValue().getQuantity();
            Interval quantityInterval = entry.getInterval();

            if( quantity > 0)
            {
                // Entries that straddle an occurrence boundary, or fall between occurrences, match
                // no interval and are dropped.
                int index = getIndex(occurrences, quantityInterval);

                // achievement outside every occurrence
                if( index < 0)
                {
                    continue;
                }

                // Quantity divided by intensity is taken as milliseconds, the unit of this Joda
                // constructor, and the cast cuts off the fraction: quantity 7200000 at intensity
                // 2.0 gives 3600000 ms, which is one hour.
                Duration resourceProgress = new Duration( (long)(quantity/intensity));

                opArray[index] = opArray[index].plus(resourceProgress);
            }
        }
        Set<IOccurrenceProgress> set = new HashSet<IOccurrenceProgress>();

        for( int i =0; i< opArray.length; i++)
        {
            try
            {
                // Caps the total at the task duration: for a 2 h task with 3 h accumulated, 2 h is
                // written.
                Duration ad = taskDuration.isShorterThan(opArray[i]) ? taskDuration : opArray[i];

                IOccurrenceProgress op = this.session.updateOccurrenceProgress(rtask, i, ad);
                set.add(op);
            }
            catch(ValidationException e)
            {
                // A validation failure stops the loop, so earlier occurrences stay updated and
                // later ones are not written.
                throw new IllegalStateException("Transfer is wrong", e);
            }
        }
        return set;
    }

    private int getIndex(List<Interval> list, Interval itv)
    {
        // Returns the first interval that fully contains itv, so the earlier occurrence wins when
        // occurrences overlap. Returns -1 when none contains it.
        for( int i =0; i< list.size(); i++)
        {
            if( list.get(i).contains(itv) )
            {
                return i;
            }
        }
        return -1;
    }
}
