/*
 * Rewrites links that leave a fictitious activity from its start side. Each such link is replaced
 * by a new group-link activity. Every unique task found depth-first below the fictitious task
 * links into that activity, and the activity links on to the original destination. A per-run
 * counter numbers these activities, and the number appears both in the activity and in its
 * GroupLinkID key.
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
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.task.IUniqueTask;
import com.teldenex.biz.task.TaskVertexModel;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.processes.facade.task.TypeTask;

import org.apache.log4j.Logger;

/**
 * The model builder in charge of dealing with links whose source is a fictitious task.
 */
class GroupLinkModelBuilder implements ModelBuilder {

    public static final Logger logger = Logger.getLogger(GroupLinkModelBuilder.class);

    /**
     * Counts group-link activities created during the current buildModel call. Each activity and
     * its ID take the value reached after the increment.
     */
    private int groupLinkIndex = 0;

    GroupLinkModelBuilder() {}

    @Override
    public void buildModel(UsableInputModel input, SchedulingInputModel model) {
        // Resetting here makes numbering start again at 1 on every build, even when the same
        // builder instance is reused.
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
     * Returns true only for START_TO_END and START_TO_START links whose source activity has type
     * FICTITIOUS. Links that start from an end, and any other type value, return false. A null
     * type throws NullPointerException at the switch.
     */
    private static boolean isGroupLink(Edge edge, TaskLink type) {
        switch (type) {
            case START_TO_END:
            case START_TO_START:
                if (edge.getSource().getPlanningData().getType() == TypeTask.FICTITIOUS) {
                    return true;
                }
                return false;
            case END_TO_START:
            case END_TO_END:
                return false;
        }
        return false;
    }

    /*
     * Replaces the link by a group link activity: every unique task found below the fictitious source
     * is linked to the group link activity, which is in turn linked to the original destination.
     */
    private void createGroupLinks(SchedulingInputModel model, Link link, UsableInputModel uim) {
        logger.error("Group link detected ?");
        // The counter is incremented before use, so the first group link in a run gets index 1,
        // the second gets 2, and so on.
        groupLinkIndex++;
        Activity gla = ActivityFactory.createGroupLinkActivity(link.getFrom(), groupLinkIndex);
        // The source was confirmed as fictitious, and its model ID is cast to FictitiousTaskID. An
        // ID of any other class would throw ClassCastException here.
        FictitiousTaskID ftID = (FictitiousTaskID) model.getActivityID(link.getFrom());
        model.addActivity(new GroupLinkID(ftID.getObject(), groupLinkIndex), gla);
        // Only unique tasks among the depth-first successors of the container get an incoming
        // link. Nested containers are walked through but not linked themselves.
        final Iterable<ITask> tasks = Graphs.getDepthFirstSuccessorList(TaskVertexModel.INSTANCE, ftID.getObject());
        for (ITask child : tasks) {
            if (child instanceof IUniqueTask) {
                ObjectID<ITask> childID = new ObjectID<ITask>(child);
                // Each incoming link copies the lag, rate and type of the replaced link. It is
                // registered both as an out-link of the child and as an in-link of the group-link
                // activity.
                final Link inlink = new Link();
                inlink.setFrom(model.getActivity(childID));
                inlink.setLag(link.getLag());
                inlink.setProgressRate(link.getRate());
                inlink.setTo(gla);
                inlink.setType(link.getType());
                model.getActivity(childID).getModelData().addOutLink(inlink);
                gla.getModelData().addInLink(inlink);
            }
        }
        // The outgoing link sets no lag, rate or type, so it keeps whatever defaults Link gives.
        final Link outlink = new Link();
        outlink.setFrom(gla);
        gla.getModelData().addOutLink(outlink);
        outlink.setTo(link.getTo());
        link.getTo().getModelData().addInLink(outlink);
        // The original link is detached from the model and from both of its endpoints, so only the
        // path through the group-link activity remains.
        model.removeLink(link);
        link.getFrom().getModelData().removeOutLink(link);
        link.getTo().getModelData().removeInLink(link);
    }

}
