/*
 * Ties one contributed panel to its tab. The ViewPanel is built by the factory on the first
 * getPanel() call and kept until onDispose clears it, so the next call builds a new one. Selection
 * state is tracked from the tab's callbacks. Refreshes run as SWTJobs, either directly or inside a
 * JobDialog, as the ProgressHandler chooses. Subclasses supply initTabItem.
 */
package com.teldenex.ui.commons.rcp.panel;

import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.dialog.JobDialog;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.commons.log.LogRepository;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Links a lazily created {@link ViewPanel} to its tab item.
 */
abstract class ViewPanelBehavior
{
    public static final Logger logger = Logger.getLogger(ViewPanelBehavior.class);
    /**
     * Handed to the panel only when it is created, so it must be set before the first getPanel()
     * call to reach that panel.
     */
    private DisplayPart panelDisplayPart;
    protected final Factory<ViewPanel<?>> factory;
    protected final String id;
    private boolean selected;
    /**
     * Null until getPanel() runs and again after onDispose.
     */
    private ViewPanel<?> panel = null;
    private final ProgressHandler progressHandler;
    private final String name;

    protected ViewPanelBehavior(String id, Factory<ViewPanel<?>> factory, ProgressHandler progress,
            String panelName)
    {
        this.id = id;
        this.factory = factory;
        this.progressHandler = progress;
        this.name = panelName;
    }

    protected ViewPanel<? extends Object> getPanel()
    {
        if (panel == null)
        {
            panel = factory.create();
            panel.setDisplayPart(panelDisplayPart);
        }
        return panel;
    }

    void setPanelDisplayPart(DisplayPart displayPart)
    {
        this.panelDisplayPart = displayPart;
    }

    /**
     * Create the UI of a view panel.
     * 
     * @param parent
     * @param style
     */
    protected abstract Composite initTabItem(Composite parent, int style);

    protected void onDispose()
    {
        if (panel != null)
        {
            // Writes a trace entry only when the "EditorDispose" log is enabled.
            if (LogRepository.getInstance().isLog("EditorDispose"))
                LogRepository.getInstance().getLog("EditorDispose").addEntry(
                        "View panel "
                                + id
                                + " : item disposed [" + panel.getClass().getName() + "]");
            // Exceptions thrown by the panel's dispose are logged, so the reference below is still
            // cleared.
            try
            {
                panel.onDispose();
            }
            catch (Exception e)
            {
                logger.error("Exception while disposing panel " + id, e);
            }
        }
        panel = null;
    }

    protected void onSelect()
    {
        selected = true;
    }

    protected void onUnselect()
    {
        selected = false;
    }

    protected boolean isSelected()
    {
        return selected;
    }

    protected void refreshPanel(Object data, Shell shell)
    {
        // Update the UI of the tab
        RefreshJob job = new RefreshJob(getPanel(), data, shell, name);
        doJobs(shell, job);
    }

    /**
     * Do a set of jobs using the current behavior (UI blocked, etc.).
     * 
     * @param jobs
     */
    protected void doJobs(Shell shell, SWTJob... jobs)
    {
        // With NONE the jobs run in order on the calling thread. With DIALOG they are grouped in
        // one JobFolder and run through a JobDialog on the given shell.
        switch (progressHandler)
        {
        case NONE:
            for (SWTJob job : jobs)
            {
                job.execute();
            }
            break;
        case DIALOG:
            JobFolder jobFolder = new JobFolder(Messages.ViewPanelBehavior_refreshing, jobs);
            JobDialog dialog = new JobDialog(shell);
            dialog.run(jobFolder);
            break;
        }
    }

    protected static class RefreshJob extends SWTJob
    {
        private final ViewPanel<?> viewPanel;
        private final Object inputData;

        public RefreshJob(ViewPanel<?> viewPanel, Object inputData, Shell shell, String panelName)
        {
            // The job title is the refresh message followed by the panel name in parentheses.
            super(Messages.ViewPanelBehavior_refresh_ui + " (" + panelName + ")", shell);
            this.viewPanel = viewPanel;
            this.inputData = inputData;
        }

        @Override
        protected void runInUI()
        {
            // doRefresh casts the input to the panel's type parameter without a check, so the data
            // must suit that panel.
            viewPanel.doRefresh(inputData);
        }
    }
}
