package com.teldenex.rcp.simulations.ui.actions.common;

import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Base;

/**
 * Base of the action factories whose actions depend on the edited context: it listens to the
 * events about Base objects (snapshots, selected context) and then recomputes the enabled state
 * of the actions. Subclasses call unregisterBaseListeners when they are disposed.
 */
public abstract class ContextualizedActionsFactory implements GlobalEventListener
{
  public ContextualizedActionsFactory()
  {
    EventDispatcher.getInstance().registerListener( Base.class, this );
  }

  /**
   * Recomputes the enabled state of the actions.
   */
  protected abstract void refreshActions();

  protected void unregisterBaseListeners()
  {
    EventDispatcher.getInstance().unregisterListener( this );
  }

  private void refreshOnBase( GlobalEvent event )
  {
    if ( event.getTarget() instanceof Base )
    {
      refreshActions();
    }
  }

  public void objectCreated( CreationEvent event )
  {
    refreshOnBase( event );
  }

  public void objectDeleted( DeletionEvent event )
  {
    refreshOnBase( event );
  }

  public void objectSelected( SelectionEvent event )
  {
    refreshOnBase( event );
  }

  public void objectUpdated( PropertyUpdateEvent event )
  {
    refreshOnBase( event );
  }
}
