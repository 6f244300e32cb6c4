/*
 * Turns every ModelLink touching an input task into a scheduling Link through a single
 * StandardLinkFactory.
 */
package com.teldenex.biz.planner.model.factory.link;

import com.teldenex.biz.model.task.ModelLink;
import com.teldenex.biz.planner.model.factory.ModelBuilder;
import com.teldenex.biz.planner.model.factory.SchedulingInputModel;
import com.teldenex.biz.planner.model.factory.UsableInputModel;
import com.teldenex.biz.task.ITask;

import java.util.HashSet;
import java.util.Set;

/**
 * The model builder in charge of dealing with links.
 */
public class LinkModelBuilder implements ModelBuilder {

    /**
     * Default constructor.
     */
    public LinkModelBuilder() {}

    @Override
    public void buildModel(UsableInputModel input, SchedulingInputModel model) {
        StandardLinkFactory linkFactory = new StandardLinkFactory();
        // A link shared by two input tasks shows up in the out-links of its source and the
        // in-links of its destination. Set.add returns false on the second sighting, using
        // ModelLink's equals and hashCode, so each link is converted only once.
        Set<ModelLink> processedLinks = new HashSet<>();
        for (ITask task : input.getTasks()) {
            for (ModelLink link : task.getInLinks()) {
                if (processedLinks.add(link)) {
                    linkFactory.processLink(link, model);
                }
            }
            for (ModelLink link : task.getOutLinks()) {
                if (processedLinks.add(link)) {
                    linkFactory.processLink(link, model);
                }
            }
        }
    }

}
