/*
 * Shows input curves for the resources of the panel's context in a curves gantt, and follows
 * resource selections made elsewhere. createUserInterface builds the gantt and registers the panel
 * with the EventDispatcher for two selection sources and for Resource events. A selection from
 * this panel's own context with a non-empty resources list replaces the shared selectedResources
 * field. refresh and onSelect then rebuild an InputCModel from the context and that list inside a
 * JobDialog. dispose drops the gantt and unregisters the listener.
 */
package com.teldenex.ui.resource.panel.inputcurves;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.ui.dialogs.IJob;
import com.teldenex.rcp.simulations.ui.dialogs.JobDialog;
import com.teldenex.rcp.simulations.ui.views.resources.manager.IResourcesList;
import com.teldenex.ui.commons.rcp.panel.ViewPanel;
import com.teldenex.ui.gantt.curves.model.InputCModel;
import com.teldenex.ui.gantt.curves.view.CurvesGanttComposite;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Composite;

public class InputCurvesViewPanel
    extends ViewPanel<Context>
    implements GlobalEventListener
{

    /** Logger. */
    private static final Logger logger = Logger.getLogger(InputCurvesViewPanel.class);
    /** Curves gantt displayed by this panel. */
    private CurvesGanttComposite curvesComposite;
    /**
     * Resources fed to the curves model: null until the first selection or the first model build,
     * and never set back to null after that.
     */
    private List<Resource> selectedResources;


    private void registerGlobal()
    {
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        // Register selection in the simulation navigator.
        eventDispatcher.registerListener("com.teldenex.ui.resource.panel.navigator", EventType.SELECTION, this);
        // Register for selection in the resource manager.
        eventDispatcher.registerListener("com.teldenex.ui.resource.panel.manager.treetable", EventType.SELECTION, this);
        // Class-wide registration for Resource events, though only selections act on anything
        // here; the creation, deletion, update and replacement callbacks do nothing.
        eventDispatcher.registerListener(Resource.class, this);
    }


    public void unregister()
    {
        EventDispatcher.getInstance().unregisterListener(this);
    }


    /**
     * Creates the user interface of the controlled view.
     * 
     * @param parent the parent of all user interface elements
     * @param style a bit-or mask of SWT styles
     * @return the curves composite of this view
     */
    public Composite createUserInterface(Composite parent, int style)
    {
        // The gantt exists before registerGlobal runs, so the selections this panel registers for
        // never reach it before curvesComposite is set.
        curvesComposite = new CurvesGanttComposite(parent, 17039360);
        curvesComposite.populate();
        // This help action is the gantt curves package's own InputCurvesHelpAction, written fully
        // qualified, not the class of the same name in this package.
        curvesComposite.setHelpAction(new com.teldenex.ui.gantt.curves.actions.InputCurvesHelpAction());

        // register the global listener //
        registerGlobal();

        return curvesComposite;
    }

    /**
     * Disposes all resource of this view.
     */
    @Override
    protected void dispose()
    {
        if ((curvesComposite != null) && !curvesComposite.isDisposed())
        {
            curvesComposite.dispose();
        }
        // Cleared even when the widget was already disposed, so any later onSelect job finds null
        // and skips the model build.
        curvesComposite = null;
        // Removes every registration made by registerGlobal, so objectSelected is not called on
        // the disposed panel.
        unregister();
    }


    @Override
    protected void refresh(Context input)
    {
        // The passed input is not used; onSelect reads the context from the display part and
        // reuses the current selection.
        onSelect();
    }


    /**
     * Updates the content if a selection occurred.
     */
    public void onSelect()
    {
        IJob job = new IJob()
        {
            public void run()
            {
                if (curvesComposite != null)
                {
                    Context context = getDisplayPart().getContext();
                    if (context != null)
                    {
                        // Default selection: when no list has been chosen yet, the model shows
                        // only the context's own resource, and that list is then reused on every
                        // later run until a selection replaces it.
                        if (selectedResources == null)
                        {
                            selectedResources = new LinkedList<Resource>();
                            selectedResources.add(context.getResources());
                        }
                        InputCModel cModel = new InputCModel(context, selectedResources);
                        curvesComposite.setModel(cModel);
                    }
                }
            }
        };
        new JobDialog().run(job);
    }


    @Override
    public void objectCreated(CreationEvent event)
    {
        // not used
    }


    @Override
    public void objectDeleted(DeletionEvent event)
    {
        // not used
    }


    @Override
    public void objectSelected(SelectionEvent event)
    {
        if (event != null)
        {

            Object sourceObject = event.getSource();
            // Events whose source is not a Context are only logged, and the context must also
            // equal the display part's, so selections for other contexts are ignored.
            if (sourceObject != null && sourceObject instanceof Context)
            {
                Context ctx = (Context) sourceObject;

                // check if ctx = display part context
                if (ctx.equals(getDisplayPart().getContext()))
                {
                    Object target = event.getTarget();

                    if (target instanceof IResourcesList)
                    {
                        List<Resource> resources = ((IResourcesList) target).getList();
                        
                        // An empty resources list is ignored, which keeps the previous selection.
                        if (resources.size()!=0)
                        {
                            selectedResources=resources;
                            // The list is stored first, because onSelect reads selectedResources
                            // rather than taking the list as an argument.
                            inputChanged(ctx);
                        }
                    }
                    else
                    {
                        // target not a resources list
                        logger.warn("Not a instance of List");
                    }
                }
                else
                {
                    logger.info("context not valid");
                }
            }
            else
            {
                logger.info("sourceobject == null");
            }
        }
    }


    @Override
    public void objectUpdated(PropertyUpdateEvent event)
    {
        // not used
    }


    @Override
    public void objectReplaced(ReplacementEvent event)
    {
        // not used
    }
}
