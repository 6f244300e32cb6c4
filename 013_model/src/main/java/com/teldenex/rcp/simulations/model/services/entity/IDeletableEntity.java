package com.teldenex.rcp.simulations.model.services.entity;

import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;

/**
 * Interface depicting the contract for a deletable service entity.
 *
 *
 */
public interface IDeletableEntity extends IEntity
{

   /**
    * Marks the entity as deleted, after which isDeleted reports true; can fail with
    * ModelException.
    */
   public void delete() throws ModelException;
   
   /**
    * @return TRUE if the entity has been marked as deleted or FALSE if not
    */
   public boolean isDeleted();
}
