/*
 * Presents schedules as a TreeModel by forwarding name, parent and children to each node; the
 * single shared instance keeps no state.
 */
package com.teldenex.biz.graph;

import com.teldenex.biz.model.schedule.ModelAbstractSchedule;
import com.teldenex.biz.tree.TreeModel;

import java.util.ArrayList;
import java.util.List;

public class ScheduleTree implements TreeModel<ModelAbstractSchedule> {

    /** The singleton tree */
    public static ScheduleTree INSTANCE = new ScheduleTree();

    /**
     * Private constructor
     */
    private ScheduleTree() {

    }

    /** {@inheritDoc} */
    @Override
    public String getName(final ModelAbstractSchedule node) {
        return node.getName();
    }

    /** {@inheritDoc} */
    @Override
    public ModelAbstractSchedule getParent(final ModelAbstractSchedule node) {
        return node.getModelParent();
    }

    /** {@inheritDoc} */
    @Override
    public List<ModelAbstractSchedule> getChildren(
            final ModelAbstractSchedule node) {
        // Copies the children, so Tree.getChildIndex searches a snapshot and callers can reorder
        // it without affecting the schedule.
        return new ArrayList<ModelAbstractSchedule>(node.getModelChildren());
    }

    /** {@inheritDoc} */
    @Override
    public int getFixedSize() {
        // Same constant for every schedule node; the coefficient tree also returns 2.
        return 2;
    }

}
