/*
 * Static wrapper over System.nanoTime, usable for measuring elapsed time.
 */
package com.teldenex.processes.toolkit;

public abstract class TimeToolKit {
    public static long getTime(){
       return System.nanoTime();
    }

}
