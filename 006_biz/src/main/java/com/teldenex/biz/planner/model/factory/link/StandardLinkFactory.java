/*
 * Converts one ModelLink into a scheduling Link. It first resolves the source and destination
 * tasks to activities: unique tasks map to their own activity, while containers map to their start
 * or end fictitious activity, chosen by the link type. It then copies rate, lag and type,
 * registers the link on both activities, and adds it to the model. If either end has no activity,
 * the link is dropped without error.
 */
package com.teldenex.biz.planner.model.factory.link;

import com.teldenex.biz.model.task.ModelLink;
import com.teldenex.biz.planner.model.VirtualTaskPosition;
import com.teldenex.biz.planner.model.data.Link;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.id.FictitiousTaskID;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.ITaskContainer;
import com.teldenex.biz.util.TaskType;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.enums.TaskLink;

import org.apache.log4j.Logger;

class StandardLinkFactory {

    public static final Logger logger = Logger.getLogger(StandardLinkFactory.class);

    void processLink(ModelLink link, SchedulingInputModel sim) {
        Edge edge = getActivities(link, sim);
        if (edge == null) {
            return;
        }
        final Link pLink = createLink(link, edge);
        sim.addLink(pLink);
    }

    /**
     * The new link is added as an out-link of the source and an in-link of the destination before
     * it is returned to be stored in the model.
     */
    private static Link createLink(ModelLink mlink, Edge edge) {
        final Link link = new Link();
        link.setProgressRate(mlink.getRate());
        link.setLag(mlink.getLag());
        link.setType(mlink.getType());
        link.setFrom(edge.getSource());
        edge.getSource().getModelData().addOutLink(link);
        link.setTo(edge.getDest());
        edge.getDest().getModelData().addInLink(link);
        return link;
    }

    private static Edge getActivities(ModelLink link, SchedulingInputModel sim) {
        // The source side takes the first half of the link type and the destination side the
        // second half. For example, an END_TO_START link from a task group G to a single task T
        // resolves G to its END fictitious activity, while T resolves to its own activity.
        Activity s = getActivity(link.getSource(), getPosition(link.getType(), VirtualTaskPosition.START), sim);
        Activity d = getActivity(link.getDestination(), getPosition(link.getType(), VirtualTaskPosition.END), sim);
        // A null on either side returns null, and processLink then skips the link.
        if (Check.nullCount(s, d) > 0) {
            return null;
        }
        return new Edge(s, d);
    }

    private static Activity getActivity(ITask task, VirtualTaskPosition position, SchedulingInputModel sim) {
        // Recurrent tasks, milestones and single tasks have their own activity under ObjectID. The
        // four container kinds are looked up by FictitiousTaskID with the requested position.
        switch (TaskType.typeOf(task)) {
            case RECURRENT_TASK:
            case MILESTONE:
            case SINGLE_TASK:
                return sim.getActivity(new ObjectID<ITask>(task));
            case TASK_GROUP:
            case PROJECT:
            case PROJECT_FOLDER:
            case ROOT_CONTAINER:
                switch (position) {
                    case START:
                        return sim.getActivity(new FictitiousTaskID((ITaskContainer) task, VirtualTaskPosition.START));
                    case END:
                        return sim.getActivity(new FictitiousTaskID((ITaskContainer) task, VirtualTaskPosition.END));
                }
                // This break is reached only for a position other than START or END, and it falls
                // through to the exception below.
                break;
            case FICTITIOUS:
            case GROUP_LINK:
                throw new IllegalStateException(); // We do not manipulate links between groups at this level
        }
        // Reached for any task type not listed above, or for a container with an unlisted
        // position.
        throw new IllegalStateException();
    }

    /**
     * For START it returns the side named before "TO", and for END the side named after it. So
     * START_TO_END gives START for the source and END for the destination, and END_TO_END gives
     * END for both.
     */
    private static VirtualTaskPosition getPosition(TaskLink type, VirtualTaskPosition pos) {
        switch (pos) {
            case START:
                switch (type) {
                    case END_TO_START:
                    case END_TO_END:
                        return VirtualTaskPosition.END;
                    case START_TO_END:
                    case START_TO_START:
                        return VirtualTaskPosition.START;
                }
                break;
            case END:
                switch (type) {
                    case END_TO_START:
                    case START_TO_START:
                        return VirtualTaskPosition.START;
                    case END_TO_END:
                    case START_TO_END:
                        return VirtualTaskPosition.END;
                }
                break;
        }
        throw new IllegalStateException();
    }

}
