package com.teldenex.rcp.simulations.model.services.entity;

/**
 * Gives a way to adapt objects
 *
 */
public interface IAdaptable 
{
   
   /**
    * Returns this object seen as the requested type; the result depends on the implementation.
    */
   public Object getAdapter(Class<?> adapter);

}
