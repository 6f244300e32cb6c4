/*
 * Extends the 2.0 period curve profile reader with an optional slicer, which is passed to the
 * factory along with the inherited reference, dates, unit and map.
 */
package com.teldenex.services.core.data.xml.tag.v3_9.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.profile.PeriodCurveProfile;
import com.teldenex.commons.unit.Slicer;

/**
 * This tag reads a period curve profile from a source data file.
 * 
 */
public class PeriodCurveProfileTag
    extends com.teldenex.services.core.data.xml.tag.v2_0.results.PeriodCurveProfileTag {

  private Slicer slicer;

  public PeriodCurveProfileTag() {
    super();
  }

  public PeriodCurveProfileTag(PeriodCurveProfile profile) {
    super(profile);
    // When writing, the slicer attribute is emitted only if the profile has one, so reading the
    // file back leaves the slicer null.
    if (profile.getSlicer() != null) {
      setAttribute("slicer", profile.getSlicer().getRawData());
    }
  }

  public void setSlicer(String rawData) {
    this.slicer = new Slicer(rawData);
  }

  @Override
  public CurveProfile getCurveProfile() {
    return CurveProfileFactory.createCurveProfile(this.reference, this.startDate, this.endDate,
        this.unit, this.map, this.slicer);
  }

}
