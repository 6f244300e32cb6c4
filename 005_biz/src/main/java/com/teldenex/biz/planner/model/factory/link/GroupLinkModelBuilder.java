/*
 * Replaces each START_TO_START or START_TO_END link that leaves a fictitious activity with a
 * fan-in through a new group-link activity. buildModel resets a per-run counter and passes every
 * link of the model to processLink, which tests it with isGroupLink. For a match, createGroupLinks
 * registers a numbered group-link activity and links each unique task below the container to it,
 * using the original lag, rate and type. It then links the new activity on to the original
 * destination and removes the original link from the model and from both of its ends.
 */
package com.teldenex.biz.planner.model.factory.link;

import com.teldenex.biz.graph.Graphs;
import com.teldenex.biz.planner.model.data.Link;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.planner.model.factory.task.ActivityFactory;
import com.teldenex.biz.planner.model.id.FictitiousTaskID;
import com.teldenex.biz.planner.model.id.GroupLinkID;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.task.ModelUniqueTask;
import com.teldenex.biz.task.TaskVertexModel;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.facade.task.TypeTask;

import org.apache.log4j.Logger;

class GroupLinkModelBuilder implements ModelBuilder {

    public static final Logger logger = Logger.getLogger(GroupLinkModelBuilder.class);
    /**
     * Numbers the group-link activities of one build; it is incremented before use, so the first
     * group link gets 1.
     */
    private int groupLinkIndex = 0;

    @Override
    public void buildModel(UsableInputModel input, SchedulingInputModel model) {
        // Reset so that numbering restarts at each build and the GroupLinkIDs of a build depend
        // only on that build's links.
        groupLinkIndex = 0;
        for (Link link : model.getAllLinks()) {
            processLink(link, model, input);
        }
    }

    private void processLink(Link link, SchedulingInputModel sim, UsableInputModel uim) {
        Edge edge = new Edge(link);
        if (isGroupLink(edge, link.getType())) {
            createGroupLinks(sim, link, uim);
        }
    }

    /**
     * Groups links are only : START_TO_START and START_TO_END with source =
     * Fictitious start
     * 
     * @param edge
     * @param type
     * @return true if group link
     */
    private static boolean isGroupLink(Edge edge, TaskLink type) {
        switch (type) {
        case START_TO_START:
        case START_TO_END:
            // Only the source side is checked: a start-based link from a container's fictitious
            // start counts, and one from an ordinary task does not.
            if (edge.getSource().getPlanningData().getType() == TypeTask.FICTITIOUS)
                return true;
            return false;
        case END_TO_START:
        case END_TO_END:
            return false;
        }
        return false;
    }

    /**
     * Create group links
     * 
     * @param model
     * @param link
     * @param uim
     */
    private void createGroupLinks(SchedulingInputModel model, Link link, UsableInputModel uim) {
        /*
         * START_TO_START and START_TO_END with source == [START]: create one
         * group link activity, link each unique task below the container to
         * it, link it to the next activity and remove the direct link between
         * the container and the next activity.
         */
        logger.error("Group link detected ?");
        // The same index goes to both the activity factory and the GroupLinkID, so the activity
        // and its registered ID agree.
        groupLinkIndex++;
        Activity gla = ActivityFactory.createGroupLinkActivity(link.getFrom(), groupLinkIndex);
        // The source passed the FICTITIOUS test; the object of its ID is the container whose
        // descendants are walked below.
        FictitiousTaskID ftID = (FictitiousTaskID) model.getActivityID(link.getFrom());
        model.addActivity(new GroupLinkID(ftID.getObject(), groupLinkIndex), gla);
        for (ModelTask child : Graphs.getDepthFirstSuccessorList(TaskVertexModel.INSTANCE,
                ftID.getObject())) {
            // Only unique tasks receive an edge to the group link; other entries of the successor
            // list are skipped.
            if (child instanceof ModelUniqueTask) {
                ObjectID<ModelTask> childID = new ObjectID<ModelTask>(child);
                Link inlink = new Link();
                inlink.setFrom(model.getActivity(childID));
                inlink.setLag(link.getLag());
                inlink.setProgressRate(link.getRate());
                inlink.setTo(gla);
                inlink.setType(link.getType());
                // The new link is added to both endpoints so that the child's out-links and the
                // group link's in-links stay in step.
                model.getActivity(childID).getModelData().addOutLink(inlink);
                gla.getModelData().addInLink(inlink);
            }
        }
        Link outlink = new Link();
        outlink.setFrom(gla);
        gla.getModelData().addOutLink(outlink);
        outlink.setTo(link.getTo());
        link.getTo().getModelData().addInLink(outlink);

        // Removal from the model and from both endpoint lists leaves no direct path from the
        // container start to the destination.
        model.removeLink(link);
        link.getFrom().getModelData().removeOutLink(link);
        link.getTo().getModelData().removeInLink(link);
    }

}
