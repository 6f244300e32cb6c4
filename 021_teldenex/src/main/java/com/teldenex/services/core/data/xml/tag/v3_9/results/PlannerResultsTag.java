/*
 * Collects the curve profiles read, of any supported kind and in document order, and turns them
 * into a curve profile manager. The first profile becomes the input, the second the result, and
 * each later one overwrites the output. With no output profile, the manager is built from the
 * input alone, and the result profile falls back to the input when none was read.
 */
package com.teldenex.services.core.data.xml.tag.v3_9.results;

import com.teldenex.biz.planner.curve.CurveProfileManager;
import com.teldenex.biz.planner.curve.CurveProfileManagerFactory;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.services.core.data.xml.tag.v2_0.results.StrictCurveProfileTag;

public class PlannerResultsTag
    extends com.teldenex.services.core.data.xml.tag.v3_5.results.PlannerResultsTag {

  private CurveProfile inputCurveProfile;
  private CurveProfile resultCurveProfile;
  private CurveProfile outputCurveProfile;

  /**
   * Example: given four profiles A, B, C and D, the input is A, the result is B and the output is
   * D, since D replaced C.
   */
  private void write(CurveProfile profile) {
    if (inputCurveProfile == null) {
      inputCurveProfile = profile;
    } else if (resultCurveProfile == null) {
      resultCurveProfile = profile;
    } else {
      outputCurveProfile = profile;
    }
  }

  public void setCurveProfile(SlicedCurveProfileTag tag) {
    write(tag.getCurveProfile());
  }

  public void setCurveProfile(PeriodCurveProfileTag tag) {
    write(tag.getCurveProfile());
  }

  public void setCurveProfile(DynamicCurveProfileTag tag) {
    write(tag.getCurveProfile());
  }

  @Override
  public void setCurveProfile(StrictCurveProfileTag tag) {
    write(tag.getCurveProfile());
  }

  @Override
  public CurveProfileManager getCurveProfileManager() {
    if (outputCurveProfile == null) {
      return CurveProfileManagerFactory.createCurveProfileManager(inputCurveProfile);
    }
    return CurveProfileManagerFactory.createCurveProfileManager(inputCurveProfile,
        resultCurveProfile, outputCurveProfile);
  }

  @Override
  protected CurveProfile getResultCurveProfile() {
    if (resultCurveProfile == null) {
      return inputCurveProfile;
    }
    return resultCurveProfile;
  }

}
