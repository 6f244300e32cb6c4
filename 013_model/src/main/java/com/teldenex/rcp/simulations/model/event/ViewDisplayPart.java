/*
 * A DisplayPart identified by its view id alone: equals and hashCode compare only that id, so two
 * instances for the same view match as map keys, and getContext always returns null.
 */
package com.teldenex.rcp.simulations.model.event;

import com.teldenex.rcp.simulations.model.services.context.Context;

class ViewDisplayPart implements DisplayPart {

  protected final String viewId;
  
  ViewDisplayPart(String viewId) {
    this.viewId = viewId;
  }

  public int hashCode() {
    return viewId.hashCode();
  }
  
  public boolean equals(Object o) {
    if (!(o instanceof ViewDisplayPart)) {
      return false;
    }
    ViewDisplayPart other = (ViewDisplayPart) o;
    return viewId.equals(other.viewId);
  }
    
  public Context getContext() {
    return null;
  }

  public String getViewId() {
    return viewId;
  }
  
  public String toString() {
    return "{view = " + viewId + "}";
  }
}
