package com.teldenex.ui.resource.panel.navigator.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.commons.jface.treeviewer.model.TreeViewerModel;
import com.teldenex.ui.resource.panel.navigator.controller.ResourceTreeViewContentProvider;
import com.teldenex.ui.resource.panel.navigator.controller.ResourceTreeViewLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Class used as a model for resources trees
 */
public class ResourceTreeViewerModel extends TreeViewerModel {

    private static final Logger logger = Logger.getLogger(ResourceTreeViewerModel.class);

    /**
     * Get a non-<code>null</code> list of INode containing the current
     * resource node
     *
     * @param context
     *            the current context
     * @return a non-<code>null</code> list of INode
     */
    private static List<INode> getNodes(final Context context) {
        // Always returns a new list: empty when there is no context, otherwise a single root, the
        // context's resources node.
        final List<INode> list = new ArrayList<INode>();

        if (context != null) {
            list.add(context.getResources());
        }

        return list;
    }

    /** The context used by the model */
    private Context context;

    /**
     * Create a new model
     *
     * @param context
     *            the context associated to this model
     */
    public ResourceTreeViewerModel(final Context context) {
        // getNodes is static because it must run before the context field can be assigned.
        super(getNodes(context), new ResourceTreeViewLabelProvider(), new ResourceTreeViewContentProvider());

        this.context = context;

        logger.info("creates a ResourceTreeViewerModel");
    }

    /**
     * Reset the roots from the current context
     */
    public void refresh() {
        // Re-reads the resources node from the same context. The context itself is fixed at
        // construction.
        setRoots(getNodes(context));
    }
}
