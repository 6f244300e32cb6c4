/*
 * Wires a level set explorer view to a model. Construction first links the view's tool bar to the
 * controller of its table, and then the model is stored and handed to the table. Each step that
 * touches the view first runs isValid, which logs each missing part (view, tool bar, table) and
 * skips the wiring instead of failing. The model field is the only mutable state and keeps its
 * last non-null value.
 */
package com.teldenex.ui.skill.levelset.explorer.controller;

import com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel;
import com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorerView;

import org.apache.log4j.Logger;

public class LevelSetExplorerController implements ILevelSetExplorerController {

    private static final Logger logger = Logger.getLogger(LevelSetExplorerController.class);
    private final ILevelSetExplorerView view;
    private ILevelSetExplorerModel model;

    /**
     * Returns true only if the view, its tool bar and its table are all present. Each missing part
     * is logged separately, so one call can report both a missing tool bar and a missing table.
     */
    private boolean isValid() {
        boolean res = true;
        if (view != null) {
            if (view.getToolBar() == null) {
                logger.error("tool bar == null");
                res = false;
            }
            if (view.getTable() == null) {
                logger.error("table == null");
                res = false;
            }
        } else {
            logger.error("view == null");
            res = false;
        }
        return res;
    }

    private void init() {
        if (isValid()) {
            // the tool bar acts on the table's controller
            view.getToolBar().setController(view.getTable().getController());
        }
    }

    /**
     * Private, so every instance also gets a model. The public constructor runs this first, which
     * stores the view and links the tool bar before setModel reaches the table.
     */
    private LevelSetExplorerController(final ILevelSetExplorerView view) {
        logger.info("creates a LevelSetExplorerController");
        this.view = view;
        init();
    }

    public LevelSetExplorerController(final ILevelSetExplorerView view, final ILevelSetExplorerModel model) {
        this(view);
        setModel(model);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer#setModel
     * (com.teldenex.ui.skill.levelset.explorer.model
     * .ILevelSetExplorerModel)
     */
    @Override
    public void setModel(final ILevelSetExplorerModel model) {
        // A null model is logged and ignored, so the previous model stays in place. A non-null
        // model is stored even when the view is invalid, and only then pushed to the table.
        if (model != null) {
            this.model = model;
            if (isValid()) {
                view.getTable().setModel(this.model);
            }
        } else {
            logger.error("model == null");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer#getModel
     * ()
     */
    @Override
    public ILevelSetExplorerModel getModel() {
        return model;
    }
}
