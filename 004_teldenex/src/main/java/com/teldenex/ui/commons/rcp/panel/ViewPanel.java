package com.teldenex.ui.commons.rcp.panel;

import com.teldenex.rcp.simulations.model.event.DisplayPart;

import org.eclipse.swt.widgets.Composite;

/**
 * A panel is a physical concept which can be added in any part of the UI, e.g. editor, detail part.
 * 
 * It is represented as it follows:
 * 
 * <pre>
 *           listener         refresh
 *  (any) -------------- ViewPanel -------> jobs to refresh UI
 * </pre>
 * 
 * ViewPanel are meant to depends on any entity of the software. On the other hand some of its
 * entities can access this one.
 * 
 * @param <E>
 */
public abstract class ViewPanel<E>
{
    /**
     * Null before setBehavior and again after onDispose.
     */
    private InputListenerBehavior behavior;
    private DisplayPart displayPart;

    /**
     * Create the UI.
     */
    protected abstract Composite createUserInterface(Composite parent, int style);

    /**
     * Refresh the UI using the {@link ViewPanel} input.
     * 
     * @param input
     */
    protected abstract void refresh(E input);

    /**
     * Called when the parent of the panel is closed.
     * 
     * Dispose your resources (SWT, listeners, ...).
     */
    protected abstract void dispose();

    /**
     * Called when the listener has been init
     */
    void setBehavior(InputListenerBehavior behaviour)
    {
        this.behavior = behaviour;
    }

    /**
     * Called when the input is changed in the panel.
     * 
     * @param newInput
     */
    @SuppressWarnings("unchecked")
    protected void inputChanged(E newInput)
    {
        // Input changes made before a behavior is attached, or after disposal, are silently
        // dropped.
        if (behavior != null)
            behavior.inputChanged(newInput);
    }

    /**
     * Let the panel dispose its resources if needed.
     * 
     * The listener is also disposed.
     */
    void onDispose()
    {
        // The subclass disposes while the behavior is still attached. After this, inputChanged has
        // no effect.
        dispose();
        this.behavior = null;
    }

    @SuppressWarnings("unchecked")
    void doRefresh(Object input)
    {
        // The cast is not checked here. Input of the wrong type fails inside the subclass's
        // refresh.
        this.refresh((E) input);
    }

    void setDisplayPart(DisplayPart displayPart)
    {
        this.displayPart = displayPart;
    }

    /**
     * Null until the owning behavior passes one in when it creates the panel.
     */
    protected DisplayPart getDisplayPart()
    {
        return displayPart;
    }
}
