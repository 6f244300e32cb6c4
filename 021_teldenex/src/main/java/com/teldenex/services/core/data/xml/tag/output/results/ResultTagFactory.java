/*
 * Maps a curve profile to the tag class for its runtime type: period, strict, sliced and dynamic
 * profiles each get their own tag, drawn from several tag packages.
 */
package com.teldenex.services.core.data.xml.tag.output.results;

import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.DynamicCurveProfile;
import com.teldenex.commons.curve.profile.PeriodCurveProfile;
import com.teldenex.commons.curve.profile.SlicedCurveProfile;
import com.teldenex.commons.curve.profile.StrictCurveProfile;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.xml.tag.v2_0.results.StrictCurveProfileTag;
import com.teldenex.services.core.data.xml.tag.v3_9.results.PeriodCurveProfileTag;

public class ResultTagFactory {

    public static XMLTag createCurveProfileTag(CurveProfile profile) {
        // Order matters if any of these profile classes extends another, since the first matching
        // instanceof wins.
        if (profile instanceof PeriodCurveProfile) {
            PeriodCurveProfile p = (PeriodCurveProfile) profile;
            return new PeriodCurveProfileTag(p);
        } else if (profile instanceof StrictCurveProfile)
            return new StrictCurveProfileTag((StrictCurveProfile)profile);
        else if (profile instanceof SlicedCurveProfile)
            return new SlicedCurveProfileTag((SlicedCurveProfile)profile);
        else if (profile instanceof DynamicCurveProfile)
            return new DynamicCurveProfileTag((DynamicCurveProfile)profile);
        // Any other type, including null, returns null, so callers get no tag and must cope with a
        // null sub-tag.
        return null;
    }

}
