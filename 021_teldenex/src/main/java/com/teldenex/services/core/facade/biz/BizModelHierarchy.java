/*
 * Answers hierarchy queries within one simulation context. A task reference string is resolved in
 * that context, and the single tasks below that task are returned as their source strings.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.IModelHierarchy;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.reference.ReferenceFactory;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.ArrayList;
import java.util.List;

public class BizModelHierarchy implements IModelHierarchy {

    private final Context simulation;

    public BizModelHierarchy(Context s) {
        this.simulation = s;
    }

    /** {@inheritDoc} */
    public List<String> getSingleTaskChildren(String reference) {
        Task task = (Task) QueryCaller.getInstance().getReferencable(
            simulation,
            ReferenceFactory.createReference(reference));

        List<String> list = new ArrayList<String>();
        // Each child single task contributes its source string, in the order that
        // NodeUtils.getChildren yields the children.
        for( SingleTask st : NodeUtils.getChildren(task, false, SingleTask.class)) {
            list.add(st.getSource());
        }
        return list;
    }

}
