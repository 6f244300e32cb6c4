package com.teldenex.rcp.simulations.ui.util.column.editor;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/*
 * Cell editor without a control: as soon as it is activated it applies the
 * "auto" value and deactivates itself.
 */
public class ResourceAbstractSkillLevelCellEditor extends CellEditor
{
    private static final Logger logger = Logger
            .getLogger( ResourceAbstractSkillLevelCellEditor.class );
    /**
     * Reported as the value of every edit; doSetValue ignores its input, so listeners only ever
     * receive this "auto" value.
     */
    private static final Integer AUTO = new Integer( -1 );
    private boolean isActive = false;

    private void setActiveStatus( boolean isActive )
    {
        this.isActive = isActive;
    }

    private boolean getActiveStatus()
    {
        return isActive;
    }

    /**
     * Returns null: the editor has no widget, and activation applies the value directly instead of
     * waiting for input.
     */
    @Override
    protected Control createControl( Composite parent )
    {
        return null;
    }

    @Override
    protected Object doGetValue()
    {
        return AUTO;
    }

    @Override
    protected void doSetFocus()
    {
    }

    @Override
    protected void doSetValue( Object value )
    {
    }

    public ResourceAbstractSkillLevelCellEditor()
    {
        logger.info( "creates a ResourceAbstractSkillLevelCellEditor" );
    }

    public static Integer getAuto()
    {
        return AUTO;
    }

    /**
     * Applies at once: the value is fixed, then focusLost fires the apply event and deactivates,
     * so nothing is ever shown to edit.
     */
    @Override
    public void activate()
    {
        setActiveStatus( true );
        setValue( getAuto() );
        focusLost();
    }

    @Override
    protected void focusLost()
    {
        fireApplyEditorValue();
        if ( isActivated() )
        {
            // after event has been fired, any listener may have modified this
            // cell editor or the Control this editor has already been applied
            // to. So test if the editor is activated before deactivating it.
            deactivate();
        }
    }

    /**
     * Reads the local flag rather than any control state, because this editor has no control.
     */
    public boolean isActivated()
    {
        return getActiveStatus();
    }

    @Override
    public void deactivate()
    {
        // The flag is cleared only after the base deactivation, so isActivated stays true while
        // the base class runs.
        super.deactivate();
        setActiveStatus( false );
    }
}
