/*
 * Signals that an object was selected: it reports type SELECTION and dispatches to a listener's
 * objectSelected. The view-id constructors build a DisplayPart source through
 * ESF.createEventSource with the given context and pass the selected object, and optionally a base
 * context, on to GlobalEvent.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

public class SelectionEvent extends GlobalEvent {

  protected EventType getEventType() {
    return EventType.SELECTION;
  }
  
  protected void dispatchTo(GlobalEventListener listener) {
    listener.objectSelected(this);
  }

  public SelectionEvent(String viewID, Context context, Object selected) {
    this(ESF.createEventSource(viewID, context), selected);
  }
  
  public SelectionEvent(String viewID, Context context, Object selected, Object baseContext) {
    this(ESF.createEventSource(viewID, context), selected, baseContext);
  }

  public SelectionEvent(DisplayPart source, Object affected) {
    super(source, affected);
  }
  
  public SelectionEvent(DisplayPart source, Object affected, Object baseContext) {
    super(source, affected, baseContext);
  }  
  
  public String toString() {
    return "Selection event from " + getEventSource() + " : " + getTarget();  
  }
}
