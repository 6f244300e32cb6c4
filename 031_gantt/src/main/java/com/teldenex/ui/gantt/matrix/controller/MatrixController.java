/*
 * Wires a matrix Gantt view to its model. On each model change it hands the model to the view's
 * matrix gantt and replaces the gantt's listener with a fresh MatrixListener bound to that model
 * and view. The view is fixed at construction, and the model and listener change together through
 * setModel.
 */
package com.teldenex.ui.gantt.matrix.controller;

import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;
import com.teldenex.ui.gantt.matrix.model.IMatrixModel;
import com.teldenex.ui.gantt.matrix.view.IMatrixCompositeGantt;
import com.teldenex.ui.gantt.matrix.view.IMatrixGantt;
import com.teldenex.ui.gantt.matrix.view.MatrixCompositeGantt;

import org.apache.log4j.Logger;

public class MatrixController {
    private static final Logger logger = Logger.getLogger(MatrixController.class);

    private IMatrixCompositeGantt view;

    private IMatrixModel model;

    private IGListener prevListener;

    private boolean viewIsValid() {
        if (view != null)
            return true;
        else
            return false;
    }

    /**
     * Any earlier listener is cleared and dropped before the new one is built, so this controller
     * holds at most one MatrixListener.
     */
    private void setListener(IMatrixGantt gantt) {
        if (prevListener != null)
            removeListener();
        prevListener = new MatrixListener(model, view);
        if (prevListener != null) {
            logger.info("Set the listener");
            gantt.setGanttListener(prevListener);
        } else
            logger.info("listener == NULL");
    }

    private void removeListener() {
        prevListener.clear(null);
        prevListener = null;
        System.gc();
    }

    // constructors
    // --------------------------------------------------------------------------------------------
    public MatrixController(MatrixCompositeGantt view, IMatrixModel model) throws GanttException {
        this.view = view;
        setModel(model);
    }

    public void setModel(IMatrixModel model) throws GanttException {
        // A null model or null view leaves all state unchanged. When the view has no matrix gantt,
        // the model is dropped and the old listener removed instead.
        if (viewIsValid() && model != null) {
            this.model = model;
            IMatrixGantt matrixGantt = view.getMatrixGantt();
            if (matrixGantt != null) {
                // The gantt gets the model before the listener is built, so both refer to the same
                // model.
                matrixGantt.setModel(this.model);
                setListener(matrixGantt);
            } else {
                this.model = null;
                if (prevListener != null)
                    removeListener();
                logger.info("gantt == null");
            }
        }
    }
}
