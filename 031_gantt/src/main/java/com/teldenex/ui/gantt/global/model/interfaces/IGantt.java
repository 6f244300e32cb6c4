/*
 * Contract for a Gantt view: it takes a full or filtered model, a listener and a help action. It
 * writes an image to a stream, shows error and dialog messages, selects a row by id, stops editing
 * and repaints.
 */
package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.ui.gantt.global.exception.GanttException;

import java.io.OutputStream;

import org.eclipse.jface.action.Action;

public interface IGantt {
    public void setModel(IGModel model) throws GanttException;

    public void setFilteredModel(IGModel model) throws GanttException;

    public void setGanttListener(IGListener listener);

    public void setHelpAction(Action action);

    public OutputStream getGanttImage(OutputStream out, int height, int width, int min, int chartNumber);

    public void terminate();

    public void showErrorMessage(String message);

    public void setSelectedId(String id);

    public int showDialogMessage(String title, String message, boolean cancelButton);

    public void stopCurrentEdition();

    public void repaintGantt();
}
