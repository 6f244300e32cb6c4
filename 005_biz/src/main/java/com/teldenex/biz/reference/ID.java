/*
 * Exposes an identifier as a sequence number, an abbreviation and a combined string.
 */
package com.teldenex.biz.reference;

public interface ID
{
   public long getSequence();
   public String getAbbrev();
   public String getId();
}
