/*
 * Turns a start/end pair into their difference divided by 1000, as a double.
 */
package com.teldenex.processes.gate.timeprocessing;

public  class TimeProcessingToolKit
{

    public static double calculateTime(long start,long end)
   {
    double result = 0;
    // End before start yields 0. For example, start 1000 and end 3500 give 2.5.
    if (end >= start)
    {
      result = (end - start) / 1000.0;
    }
    else
    {
      result = 0;
    }
    return result;
   }
    
}
