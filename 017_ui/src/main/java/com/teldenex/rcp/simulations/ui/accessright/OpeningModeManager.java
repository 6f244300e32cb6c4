/*
 * Holds one process-wide opening right in a static field, starting as WRITE, that any caller can
 * read or replace.
 */
package com.teldenex.rcp.simulations.ui.accessright;

import com.teldenex.commons.enums.user.Rights;

public class OpeningModeManager
{

   private static Rights openingRight = Rights.WRITE;

   public static void setOpeningRight(Rights openingRight)
   {
      OpeningModeManager.openingRight = openingRight;
   }

   public static Rights getOpeningRight()
   {
      return openingRight;
   }

   /**
    * Any other right, including null, counts as not being in write mode.
    */
   public static boolean isWriteMode()
   {
      if (openingRight == Rights.WRITE)
         return true;

      return false;
   }

}
