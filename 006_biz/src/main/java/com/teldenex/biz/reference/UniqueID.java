/*
 * Holds an identifier as an abbreviation and a numeric sequence. The identifier is either parsed
 * from abbrev-sequence text or given directly, and is rendered back in the same form.
 */
package com.teldenex.biz.reference;

import com.teldenex.commons.check.Assert;

public class UniqueID implements ID
{
   private final static String SEP = "-";
   private final String abbrev;
   private final long id;


   public UniqueID(String moid)
   {
      // A hyphen has no special meaning in the split pattern, so T-12 yields T and 12.
      String[] tab = moid.split(SEP);
      Assert.length(tab, 2, "Wrong ID : " + moid);
      abbrev = tab[0];
      id = Long.parseLong(tab[1]);
   }


   public UniqueID(String ab, long seq)
   {
      abbrev = ab;
      id = seq;
   }


   @Override
   public long getSequence()
   {
      return id;
   }


   @Override
   public String getAbbrev()
   {
      return abbrev;
   }


   @Override
   public String getId()
   {
      return abbrev + SEP + id;
   }


   @Override
   public String toString()
   {
      return getId();
   }
}
