/*
 * Event announcing that one object has replaced another: the original goes to GlobalEvent as the
 * target and the replacement is kept here. It reports type REPLACEMENT and dispatches to a
 * listener's objectReplaced. Constructors taking a view id build their DisplayPart source with
 * ESF.createEventSource and delegate to the DisplayPart constructors.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

public class ReplacementEvent extends GlobalEvent {

  private final Object replacingObject;
  
  protected EventType getEventType() {
    return EventType.REPLACEMENT;
  }
  
  protected void dispatchTo(GlobalEventListener listener) {
    listener.objectReplaced(this);
  }
  
  public String toString() {
    return this.getClass().toString() + " -> " + getTarget() + " : '" + getViewId() + "'";
  }
  
  public ReplacementEvent(String viewID, Object originalObject, Object replacingObject) {
    this(ESF.createEventSource(viewID), originalObject, replacingObject);
  }
  
  public ReplacementEvent(String viewID, Context context, Object originalObject, Object replacingObject) {
    this(ESF.createEventSource(viewID, context), originalObject, replacingObject);
  }
  
  /**
   * Here baseContext comes before replacingObject, but the delegate takes it last; every one is an
   * Object, so swapped arguments still compile.
   */
  public ReplacementEvent(String viewID, Context context, Object originalObject, Object baseContext, Object replacingObject) {
    this(ESF.createEventSource(viewID, context), originalObject, replacingObject, baseContext);
  }
  
  public ReplacementEvent(DisplayPart source, Object originalObject, Object replacingObject) {
    super(source, originalObject);
    this.replacingObject = replacingObject;
  }
  
  public ReplacementEvent(DisplayPart source, Object originalObject, Object replacingObject, Object baseContext) {
    super(source, originalObject, baseContext);
    this.replacingObject = replacingObject;    
  }

  public Object getReplacingObject() {
    return this.replacingObject;
  }  
}
