/*
 * Marks a business object that can return a Reference to itself.
 */
package com.teldenex.biz.reference;

import com.teldenex.biz.model.IBizObject;

public interface IReferencable extends IBizObject
{
   public Reference getReference();
}
