/*
 * Reports through a single flag whether validation faults are present.
 */
package com.teldenex.biz.rule;

public interface Ruling
{
   public boolean isValidationFaults();
}
