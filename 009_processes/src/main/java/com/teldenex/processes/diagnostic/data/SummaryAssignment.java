/*
 * Carries one assignment's figures for diagnostic output: an id, the task quantity done, the
 * profile quantity used, effectiveness, task quality and a relationship coefficient. Every field
 * is stored and returned as given, with no calculation. AbstractDiagnostic reads these objects
 * from spy maps and places them into lists ordered by position.
 */
package com.teldenex.processes.diagnostic.data;

import com.teldenex.processes.facade.diagnostic.IDiagnosticAssignment;

public class SummaryAssignment implements IDiagnosticAssignment
{
  /**
   * Defaults to an empty string rather than null, so getId returns null only if setId was given
   * null.
   */
  private String id = "";
  private double qtyTaskDone = 0;
  private double qtyUsedProfile = 0;
  private double effectivenessProfile = 0;
  private double taskQuality = 0;
  private double relationshipCoefficient = 0;
  
  public String getId()
  {
    return id;
  }
  public void setId(String id)
  {
    this.id = id;
  }
  public double getQtyTaskDone()
  {
    return qtyTaskDone;
  }
  public void setQtyTaskDone(double qtyDone)
  {
    this.qtyTaskDone = qtyDone;
  }
  public double getQtyUsedProfile()
  {
    return qtyUsedProfile;
  }
  /**
   * The parameter is stored as the profile quantity used, the value that getQtyUsedProfile
   * returns.
   */
  public void setQtyUsedProfile(double qtyUsed)
  {
    this.qtyUsedProfile = qtyUsed;
  }
  public double getEffectivenessProfile()
  {
    return effectivenessProfile;
  }
  public void setEffectivenessProfile(double effectivenessProfile)
  {
    this.effectivenessProfile = effectivenessProfile;
  }
  public double getTaskQuality()
  {
    return taskQuality;
  }
  public void setTaskQuality(double taskQuality)
  {
    this.taskQuality = taskQuality;
  }
  public double getRelationshipCoefficient()
  {
    return relationshipCoefficient;
  }
  public void setRelationshipCoefficient(double relationshipCoefficient)
  {
    this.relationshipCoefficient = relationshipCoefficient;
  }
}
