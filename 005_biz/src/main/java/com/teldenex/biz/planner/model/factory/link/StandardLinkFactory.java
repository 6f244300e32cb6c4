/*
 * Converts one input link into a scheduling link between two activities. processLink resolves both
 * ends with getActivities, which asks getPosition which side of each task the link type touches
 * and maps each task to its activity, using the fictitious start or end activity for containers.
 * If both ends resolve, createLink copies rate, lag and type, wires the link into both activities
 * and the model receives it.
 */
package com.teldenex.biz.planner.model.factory.link;

import com.teldenex.biz.model.task.ModelLink;
import com.teldenex.biz.planner.model.VirtualTaskPosition;
import com.teldenex.biz.planner.model.data.Link;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.id.FictitiousTaskID;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelTaskContainer;
import com.teldenex.biz.util.TaskType;
import com.teldenex.commons.check.Check;
import com.teldenex.commons.enums.TaskLink;

import org.apache.log4j.Logger;

class StandardLinkFactory {
    public static final Logger logger = Logger.getLogger(StandardLinkFactory.class);

    void processLink(ModelLink link, SchedulingInputModel sim) {
        /*
         * Links on containers are attached to their fictitious start or end
         * task; links on other tasks stay at task level.
         */

        Edge edge = getActivities(link, sim);
        // An end with no activity in the model drops the link without error.
        if (edge == null)
            return;
        Link pLink = createLink(link, edge);
        sim.addLink(pLink);
    }

    /**
     * Creates a new Link from a ModelLink
     * 
     * @param mlink
     * @param edge
     * @return
     */
    private static Link createLink(ModelLink mlink, Edge edge) {
        Link link = new Link();
        link.setProgressRate(mlink.getRate());
        link.setLag(mlink.getLag());
        link.setType(mlink.getType());
        link.setFrom(edge.getSource());
        // Registered on the source here and on the destination below, so both activities see the
        // same Link object.
        edge.getSource().getModelData().addOutLink(link);
        link.setTo(edge.getDest());
        edge.getDest().getModelData().addInLink(link);
        return link;
    }

    /**
     * Retrieves the edge representation of the link.
     * 
     * @param link
     * @param sim
     * @return null if can't make it
     */
    private static Edge getActivities(ModelLink link, SchedulingInputModel sim) {
        Activity source = getActivity(link.getSource(),
                getPosition(link.getType(), VirtualTaskPosition.START), sim);
        Activity dest = getActivity(link.getDestination(),
                getPosition(link.getType(), VirtualTaskPosition.END), sim);
        // If either end resolved to nothing, no edge is made.
        if (Check.nullCount(source, dest) > 0)
            return null;
        return new Edge(source, dest);
    }

    private static Activity getActivity(ModelTask task, VirtualTaskPosition position,
            SchedulingInputModel sim) {
        switch (TaskType.typeOf(task)) {
        case SINGLE_TASK:
        case MILESTONE:
        case RECURRENT_TASK:
            // Ordinary tasks are looked up directly by their own object ID.
            return sim.getActivity(new ObjectID<ModelTask>(task));

        case PROJECT:
        case TASK_GROUP:
        case PROJECT_FOLDER:
        case ROOT_CONTAINER:
            // Containers have no activity of their own; the link attaches to their fictitious
            // START or END activity, as chosen by position.
            switch (position) {
            case START:
                return sim.getActivity(
                        new FictitiousTaskID((ModelTaskContainer) task, VirtualTaskPosition.START));
            case END:
                return sim.getActivity(
                        new FictitiousTaskID((ModelTaskContainer) task, VirtualTaskPosition.END));
            }
        // Fictitious and group-link tasks, like any position other than START or END, end at the
        // exception below.
        case FICTITIOUS:
        case GROUP_LINK:
        }
        throw new IllegalStateException();
    }

    /**
     * Returns the side of the task the link is attached to: pos START asks
     * for the source side, pos END for the destination side.
     */
    private static VirtualTaskPosition getPosition(TaskLink type, VirtualTaskPosition pos) {
        // Example: END_TO_START from container A to task B gives END for the source and START for
        // the destination, so the link runs from A's fictitious end to B.
        switch (pos) {
        case START:
            switch (type) {
            case END_TO_START:
            case END_TO_END:
                return VirtualTaskPosition.END;

            case START_TO_START:
            case START_TO_END:
                return VirtualTaskPosition.START;
            }
            break;
        case END:
            switch (type) {
            case END_TO_START:
            case START_TO_START:
                return VirtualTaskPosition.START;

            case START_TO_END:
            case END_TO_END:
                return VirtualTaskPosition.END;
            }
            break;
        }
        // Reached only if pos or type is outside the values handled above.
        throw new IllegalStateException();
    }

}
