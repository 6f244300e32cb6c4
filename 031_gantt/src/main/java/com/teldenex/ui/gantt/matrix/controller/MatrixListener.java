/*
 * Handles matrix Gantt events by re-filtering its model. A filter request, by one category or a
 * list of filters, asks the current model for a ResourcePlanner and builds a new model of the same
 * kind from it. It then releases the old model and pushes the new one to the view's matrix gantt
 * as a filtered model. Because the model field is replaced on each successful filter, later
 * filters start from the already filtered model. The other callbacks act on nothing here and
 * return 0, null or false where a value is needed.
 */
package com.teldenex.ui.gantt.matrix.controller;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.ui.gantt.global.exception.GanttException;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;
import com.teldenex.ui.gantt.global.model.interfaces.IGSingleTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;
import com.teldenex.ui.gantt.global.model.interfaces.IGantt;
import com.teldenex.ui.gantt.matrix.model.IMatrixModel;
import com.teldenex.ui.gantt.matrix.model.resources.MatrixResourceModel;
import com.teldenex.ui.gantt.matrix.model.tasks.MatrixTaskModel;
import com.teldenex.ui.gantt.matrix.view.IMatrixCompositeGantt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class MatrixListener implements IGListener, ISelectionProvider {
    private static final Logger logger = Logger.getLogger(MatrixListener.class);

    /**
     * Starts as the constructor's model, which may be null, and then each filter calls do nothing;
     * each successful filter swaps in the model built from the planner.
     */
    private IMatrixModel model;

    /**
     * Used only to reach the matrix gantt once a filtered model is ready.
     */
    private final IMatrixCompositeGantt view;

    private final Set<ISelectionChangedListener> listeners;

    public MatrixListener(IMatrixModel model, IMatrixCompositeGantt view) {
        this.model = model;
        this.view = view;
        this.listeners = new HashSet<ISelectionChangedListener>();
    }

    @Override
    public int deleteTask(IGTask task) {
        return 0;
    }

    @Override
    public void filter(Category category) {
        logger.info("FILTER ");
        if (model != null) {
            ResourcePlanner planner = model.filter(category);
            // A null planner builds no new model: the current model stays and only an error is
            // logged.
            if (planner != null) {
                IMatrixModel newModel = createModel(planner);
                try {
                    // The old model is released and replaced before the view is updated, so if
                    // setFilteredModel throws, this listener already holds newModel.
                    model.unReference();
                    model = null;
                    model = newModel;
                    view.getMatrixGantt().setFilteredModel(newModel);
                } catch (GanttException e) {
                    logger.error("Resource Gantt exception error");
                    e.printStackTrace();
                    ExceptionHandler.showDialog(e, e.getMessage());
                }
            } else {
                logger.error("Planner == NULL");
            }
        }
    }

    /**
     * Keeps the model kind: a current MatrixResourceModel yields a new MatrixResourceModel, and
     * any other model yields a MatrixTaskModel. Filtering a task matrix therefore gives a task
     * matrix.
     */
    private IMatrixModel createModel(ResourcePlanner planner) {
        if (model instanceof MatrixResourceModel) {
            return new MatrixResourceModel(planner);
        } else {
            return new MatrixTaskModel(planner);
        }
    }

    @Override
    public void linkSelected() {

    }

    @Override
    public void modifyProjectInterval(IGTask projectTask, Interval interval) {

    }

    @Override
    public Duration modifyTaskDuration(IGTask projectTask, Duration duration) {
        return null;
    }

    @Override
    public void refresh(TimeUnit timeUnit, boolean reload) {

    }

    @Override
    public void taskSelected(IGTask task) {

    }

    @Override
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        // A HashSet, so adding the same listener twice stores it once and one remove drops it.
        this.listeners.add(listener);
    }

    @Override
    public ISelection getSelection() {
        return null;
    }

    @Override
    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void setSelection(ISelection selection) {

    }

    @Override
    public void clear(Object object) {

    }

    @Override
    public void addChild(IGTask parent, IGTask child, int position) {

    }

    @Override
    public IGantt getGantt() {

        return null;
    }

    @Override
    public IGTask createTask(String taskName, IGTask parent, int position) {
        return null;
    }

    @Override
    public void modifyTaskName(IGTask task, String keys) {
    }

    @Override
    public void createProject(String id, IGTask parent) {
    }

    @Override
    public void createMilestone(String id, IGTask parent, int position) throws ModelException {
    }

    @Override
    public void createTaskGroup(String id, IGTask parent, int position) throws ModelException {
    }

    @Override
    public int deleteConstraint(DateConstraint constraintAction, IGTask task) {
        return 0;
    }

    @Override
    public void modifyProgress(IGTask task, double progress) {
    }

    @Override
    public void muteAsMilestone(IGTask task) {
    }

    @Override
    public void muteAsSingleTask(IGTask task, Duration duration) {
    }

    @Override
    public void setGoalDate(IGTask task, DateTime goalTime) {
    }

    @Override
    public int deleteGoal(IGTask task) {
        return 0;
    }

    /**
     * Same flow as the category filter, but the planner comes from a list of filters, and the log
     * shows which model instance by hash code.
     */
    @Override
    public void filter(ArrayList<Filter> filters) {
        logger.info("FILTER ");
        if (model != null) {
            logger.info("Model ID: " + model.hashCode());
            ResourcePlanner planner = model.filter(filters);
            if (planner != null) {
                IMatrixModel newModel = createModel(planner);
                try {
                    model.unReference();
                    model = null;
                    model = newModel;
                    view.getMatrixGantt().setFilteredModel(newModel);
                } catch (Exception e) {
                    logger.error("Gantt exception error");
                    e.printStackTrace();
                    ExceptionHandler.showDialog(e, e.getMessage());
                }
            } else {
                logger.error("Planner == NULL");
            }
        }
    }

    @Override
    public void setConstraintDate(DateConstraint constraint, IGTask task, DateTime dateTime) {

    }

    @Override
    public void repaintGantt() {

    }

    @Override
    public void setValidation(IGTask task, boolean validated, boolean recursive) {

    }

    @Override
    public IGLink createIGLink(String idTarget, String idSource, TaskLink linkType) {
        return null;
    }

    @Override
    public boolean filter(Interval interval) {
        return false;
    }

    @Override
    public void removeUnavailability(Interval interval, IGSingleTask gSingleTask)
            throws ValidationException {

    }

    @Override
    public void addUnavailability(Interval interval, IGSingleTask gSingleTask)
            throws ValidationException {

    }

    @Override
    public void eraseAllocationsAfter(IGSingleTask task, DateTime date, boolean inclusive) {

    }
}
