package com.teldenex.ui.resource.panel.navigator.view;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.ui.resource.panel.navigator.model.IResourcesFilterModel;

import java.util.List;

import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseListener;

/**
 * Filter panel for resources: a toolbar above a tree, with listener and model calls handed to its
 * controller.
 */
public interface IResourcesFilter {

    /**
     * Key under which the panel's tree viewer and its resource actions are registered with the
     * viewer tracker.
     */
    String ID = "com.teldenex.ui.resource.panel.navigator";

    /**
     * 
     * @param resourcesFilterModel
     *            The model to observe
     */
    void setModel(IResourcesFilterModel resourcesFilterModel);

    /**
     * @param mouseListener
     * @see org.eclipse.swt.widgets.Tree#addMouseListener(org.eclipse.swt.events.
     *      MouseListener)
     */
    void addTreeMouseListener(MouseListener mouseListener);

    /**
     * @param mouseListener
     * @see org.eclipse.swt.widgets.Tree#removeMouseListener(org.eclipse.swt
     *      .events.MouseListener)
     */
    void removeTreeMouseListener(MouseListener mouseListener);

    /**
     * @param keyListener
     * @see org.eclipse.swt.widgets.Tree#addKeyListener(org.eclipse.swt.events
     *      .KeyListener)
     */
    void addTreeKeyListener(KeyListener keyListener);

    /**
     * @param keyListener
     * @see org.eclipse.swt.widgets.Tree#removeKeyListener(org.eclipse.swt.events
     *      .KeyListener)
     */
    void removeTreeKeyListener(KeyListener keyListener);

    /**
     * 
     * @return The model observed
     */
    IResourcesFilterModel getModel();

    /**
     * 
     * @return The selected resources
     */
    List<Resource> getSelectedResources();

}
