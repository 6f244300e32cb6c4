/*
 * Holds a source and a destination activity in final fields, built either from two activities or
 * from the from and to ends of an existing Link. StandardLinkFactory and GroupLinkModelBuilder use
 * it to carry a link's endpoints.
 */
package com.teldenex.biz.planner.model.factory.link;

import com.teldenex.biz.planner.model.data.Link;
import com.teldenex.biz.planner.model.data.activity.Activity;

class Edge {

    private final Activity source;
    private final Activity dest;

    Edge(Activity source, Activity dest) {
        this.source = source;
        this.dest = dest;
    }

    Edge(Link link) {
        this.source = link.getFrom();
        this.dest = link.getTo();
    }

    Activity getSource() {
        return source;
    }

    Activity getDest() {
        return dest;
    }

}
