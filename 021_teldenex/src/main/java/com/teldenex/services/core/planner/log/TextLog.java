/*
 * Provides the shared HTML helpers for planner logs: null-safe text for dates, intervals and
 * several curve types, duration text, and anchors and links to model objects. Every curve
 * formatter writes a header with the element count, one indented line per entry, and a final line
 * with the curve's end date. Anchors and links share one id scheme, so a link written by one log
 * jumps to the anchor written by another.
 */
package com.teldenex.services.core.planner.log;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.commons.curve.VolumeCurve;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.unit.number.Currency;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.services.core.bo.ModelObject;

import java.util.Map;
import java.util.ResourceBundle;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;

public abstract class TextLog {

    /**
     * Loaded once at class initialisation; if the bundle is missing, getBundle throws and the
     * class cannot initialise.
     */
    protected static final ResourceBundle RB = ResourceBundle.getBundle(
            "com.teldenex.services.core.planner.log.html");

    /**
     * Four non-breaking spaces, used as an indent that HTML will not collapse.
     */
    protected static final String SPACES = "&nbsp;&nbsp;&nbsp;&nbsp;";

    /**
     * Expects a count of milliseconds; TaskLog passes Duration.getMillis().
     */
    protected String formatDuration(long quantity) {
        return HumanTime.exactly(quantity);
    }

    /**
     * Produces the same text as formatDuration, through the same HumanTime call.
     */
    protected String formatDurationInHours(long quantity) {
        return HumanTime.exactly(quantity);
    }

    protected String formatSecondDuration(Duration duration) {
        return HumanTime.exactly(duration.getMillis());
    }

    /**
     * Joda's medium styles follow the default locale. A date at exactly midnight, with
     * getMillisOfDay equal to 0, prints as a date only.
     */
    protected String format(DateTime date) {
        if (date == null) {
            return "null date";
        }

        // Dates at midnight are shown without a time part
        if (date.getMillisOfDay() == 0) {
            return DateTimeFormat.mediumDate().print(date);
        } else {
            return DateTimeFormat.mediumDateTime().print(date);
        }

    }

    /**
     * Both ends go through format(DateTime), so a midnight-to-midnight interval prints as two
     * plain dates.
     */
    protected String format(Interval itv) {
        if (itv == null) {
            return "null interval";
        }

        return format(itv.getStart()) + " to " + format(itv.getEnd());
    }

    /**
     * An n-entry curve yields n+2 parts: for 2 entries, the header, two start-and-value lines, and
     * the end date line.
     */
    protected String format(StrictCurve<?> curve) {
        if (curve == null) {
            return "No curve";
        }

        String desc = "Curve : " + curve.size() + " element(s)";

        for (final StrictCurve.Entry<?> entry : curve) {
            desc += "<br>" + SPACES + format(entry.getStart()) + " : "
                    + entry.getValue();
        }

        desc += "<br>" + SPACES + format(curve.getEndDate());

        return desc;
    }

    protected String format(SimpleCurve<?> curve) {
        if (curve == null) {
            return "No curve";
        }

        String desc = "Curve : " + curve.size() + " element(s)";

        for (final Curve.Entry<?> entry : curve) {
            desc += "<br>" + SPACES + format(entry.getInterval()) + " : "
                    + entry.getValue();
        }

        desc += "<br>" + SPACES + format(curve.getEndDate());

        return desc;
    }

    /**
     * Each entry value is cast to DetailedAllocation and every detail is written as "[link :
     * allocation]", with the link pointing to that object's anchor.
     */
    protected String format(DetailedAllocationCurve<? extends ModelObject> curve) {
        if (curve == null) {
            return "No curve";
        }

        String desc = "Curve : " + curve.size() + " element(s)";

        for (final SimpleCurve.Entry<?> entry : curve.getSmartEntriesList()) {
            desc += "<br>" + SPACES + format(entry.getInterval().getStart()) + " : ";

            final DetailedAllocation<? extends ModelObject> da = (DetailedAllocation<? extends ModelObject>) entry.getValue();

            for (final Map.Entry<? extends ModelObject, Allocation> e : da.getDetails()
                    .entrySet()) {
                desc += " [";
                desc += "<a href='#" + getAnchor(e.getKey()) + "'>" + e.getKey().getLabel() + "</a> : "
                        + e.getValue();
                desc += "] ";
            }
        }

        desc += "<br>" + SPACES + format(curve.getEndDate());

        return desc;
    }

    /**
     * Entry values are Long durations passed to HumanTime.exactly, the same as formatDuration.
     */
    protected String format(VolumeCurve curve) {
        if (curve == null) {
            return "No curve";
        }

        String desc = "Curve : " + curve.size() + " element(s)";

        for (final StrictCurve.Entry<Long> entry : curve) {
            desc += "<br>" + SPACES + format(entry.getStart()) + " : ";

            desc += HumanTime.exactly(entry.getValue());
        }

        desc += "<br>" + SPACES + format(curve.getEndDate());

        return desc;
    }

    /**
     * Each value is followed by a euro sign, and only the start of each entry's interval is shown.
     */
    protected String format(CurrencyCurve curve) {
        if (curve == null) {
            return "No curve";
        }

        String desc = "Curve : " + curve.size() + " element(s)";

        for (final SimpleCurve.Entry<Currency> entry : curve) {
            desc += "<br>" + SPACES + format(entry.getInterval().getStart()) + " : ";

            desc += entry.getValue() + " \u20ac";
        }

        desc += "<br>" + SPACES + format(curve.getEndDate());

        return desc;
    }

    /**
     * The same scheme serves as anchor name and link target: an object with id 7 gets "MO-7".
     */
    protected String getAnchor(ModelObject mo) {
        return "MO-" + mo.getId();
    }

    protected String getLink(ModelObject mo, String text) {
        return "<a href='#" + getAnchor(mo) + "'>" + text + "</a>";
    }

    /**
     * The div id must match the id attribute of a hidden div on the page, and showHide must be
     * defined by the surrounding page.
     */
    protected String getShowHideLink(String text, String divId) {
        return "<a href=\"Javascript:showHide('" + divId + "')\">" + text + "</a>";
    }

}
