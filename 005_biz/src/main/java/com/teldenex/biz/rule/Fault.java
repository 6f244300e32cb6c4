package com.teldenex.biz.rule;

import java.util.Arrays;
import java.util.List;

/**
 * A fault detected on a command, with a reason and optional advices.
 */
public class Fault
{

   /**
    * Fault has no equals or hashCode, so a set keeps two faults with the same reason.
    */
   private final String reason;

   private final List<String> advices;


   /**
    * Creates a new <code>Fault</code> with the given reason and optional advices messages.
    * 
    * @param reason the main message to tell why there is a fault
    * @param advices the optional list of advices
    */
   public Fault(String reason, String... advices)
   {
      this.reason = reason;
      // Arrays.asList gives a fixed-size list backed by the varargs array; with no advices it is
      // empty, never null.
      this.advices = Arrays.asList(advices);
   }


   /**
    * Get the long description of the fault. This description must be understandable by non-developers as the reporting
    * of a fault shows it.
    * 
    * @return the long description
    */
   public String getReason()
   {
      return reason;
   }


   /**
    * Get the list of advices that can be given by developers to guide the reading of the fault. This list must be
    * understandable by non-developers as the reporting of a fault shows it.
    * 
    * @return the advices to help users to track fault causes
    */
   public List<String> getAdvices()
   {
      return advices;
   }

}
