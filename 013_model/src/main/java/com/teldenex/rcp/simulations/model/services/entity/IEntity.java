package com.teldenex.rcp.simulations.model.services.entity;

/**
 * Super interface for any entity
 *
 *
 */
public interface IEntity extends IAdaptable
{

   /**
    * Gets the entity's identifier which unlike the hash code should be a persistent unique identifier.
    * 
    * @return
    *         The persistent identifier.
    */
   String getId();

}
