/*
 * Describes an identifier tied to a ReferenceSource, with its prefix, suffix, full text and parsed
 * unique ID.
 */
package com.teldenex.biz.reference;

public interface Reference
{
   public String getSource();

   public String getID();

   public ReferenceSource getSourceType();

   public String getIDSuffix();

   public String getIDPrefix();

   public ID getUniqueID();
}
