/*
 * Decorates a simulation Context for the biz model. Most accessors read straight from the wrapped
 * context. Parent and children are rebuilt as simulation tree nodes through BizFactory on each
 * call. The context's schedule list is split by type into schedule folders and weekly schedules.
 * addModelSchedulerFolder is the one method that changes the context: it creates a new schedule
 * folder and attaches it. Equality and hash code follow the wrapped context.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.convert.Decorator;
import com.teldenex.biz.model.category.ModelAbstractCategory;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.schedule.ModelScheduleFolder;
import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.biz.model.simulation.ModelSimulationNode;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.schedule.AbstractSchedule;
import com.teldenex.services.core.bo.schedule.ScheduleFolder;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.dao.factory.ScheduleFactory;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

public class BizSimulation implements ISimulation, Decorator<Context> {

    private Context context;

    BizSimulation(Context ctxt) {
        this.context = ctxt;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if( !(o instanceof BizSimulation) ) {
            return false;
        }
        return context.equals(((BizSimulation)o).context);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return context.hashCode();
    }

    /** {@inheritDoc} */
    public void flush() {
        // After this call, every method that reads the context throws NullPointerException, equals
        // and hashCode included.
        context = null;
    }

    /** {@inheritDoc} */
    @Override
    public Context getDecorated() {
        return context;
    }

    /** {@inheritDoc} */
    public String getId() {
        return context.getId();
    }

    public String getName() {
        return context.getName();
    }

    public String getDescription() {
        return context.getDescription();
    }

    public DateMidnight getStartDate() {
        return context.getStartDate();
    }

    public DateMidnight getEndDate() {
        return context.getEndDate();
    }

    public DateTime getCreationDate() {
        return context.getCreationDate();
    }

    public boolean isLock() {
        return context.isLock();
    }

    public ModelSimulationNode getParentSimulation() {
        // A parent that is neither a simulation nor an organization, or a missing parent, gives
        // null.
        return BizFactory.createSimulationNode(context.getParent());
    }

    public List<ModelSimulationNode> getChildrenSimulations() {
        // Children of other context kinds are left out, so the list can be shorter than the
        // context's children.
        return BizFactory.createSimulationNodes(context.getChildren());
    }

    public Set<ModelAbstractCategory> getModelCategoryRoots() {
        // The category roots are copied into a new set on each call.
        return new HashSet<ModelAbstractCategory>(context.getCategoryRoots());
    }

    public ModelScheduleFolder addModelSchedulerFolder(String name) {
        // The folder is created by ScheduleFactory before it is added. A CoreException from adding
        // it is rethrown as an unchecked RuntimeException, because this method declares no checked
        // exception.
        ScheduleFolder folder = ScheduleFactory.createScheduleFolder(name);
        try {
            context.addSchedules(folder);
        }
        catch (CoreException e) {
            throw new RuntimeException(e);
        }
        return folder;
    }

    /** {@inheritDoc} */
    public Set<ModelScheduleFolder> getModelScheduleFolders() {
        Set<ModelScheduleFolder> set = new HashSet<ModelScheduleFolder>();
        // Only ScheduleFolder entries are kept, and every other schedule type is skipped.
        for( AbstractSchedule schedule : context.getSchedules() ) {
            if( schedule instanceof ScheduleFolder ) {
                set.add((ScheduleFolder)schedule);
            }
        }
        return set;
    }

    /** {@inheritDoc} */
    public Set<ModelSchedule> getModelSchedules() {
        Set<ModelSchedule> set = new HashSet<ModelSchedule>();
        // Only StandardWeeklySchedule entries are kept, so folders and any other schedule kinds
        // are left out.
        for( AbstractSchedule schedule : context.getSchedules() ) {
            if( schedule instanceof StandardWeeklySchedule ) {
                set.add((StandardWeeklySchedule)schedule);
            }
        }
        return set;
    }

}
