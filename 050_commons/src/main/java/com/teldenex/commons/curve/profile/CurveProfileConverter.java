package com.teldenex.commons.curve.profile;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.commons.unit.Slicer;
import com.teldenex.commons.unit.UnitSlicer;
import com.teldenex.commons.unit.time.TimeUnit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.base.BaseDateTime;

/**
 * Converts the curve profiles to and from the text stored with the planner results.
 * <p>
 * Forms (dates in milliseconds, fields separated by '|', the slicer's raw data last):
 * <code>S|unit|start|end</code>, <code>P|unit|start|end|reference|period=unit,...|slicer</code>,
 * <code>L|unit|start|end|slicer</code>, <code>D|unit|start|end|date,...|slicer</code>,
 * <code>I|start-end,...</code>.
 */
public final class CurveProfileConverter {

	public static final BidiConvertor<CurveProfile, String> CurveProfileSerializer = new BidiConvertor<CurveProfile, String>() {

		public String to(CurveProfile profile) {
			// backTo likewise maps null or empty text to null.
			if (profile == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			if (profile instanceof StrictCurveProfile) {
				StrictCurveProfile p = (StrictCurveProfile) profile;
				// Period profiles also take this strict branch, so the letter is chosen here (P,
				// else S), followed by the base unit name.
				sb.append(p instanceof PeriodCurveProfile ? "P" : "S").append('|').append(p.getUnit().name());
				bounds(sb, p);
				if (p instanceof PeriodCurveProfile) {
					PeriodCurveProfile pp = (PeriodCurveProfile) p;
					sb.append('|').append(pp.getReference().getMillis()).append('|');
					String sep = "";
					// Each period is written in its ISO form from Period.toString, which
					// Period.parse reads back; backTo keeps this order in a LinkedHashMap.
					for (Map.Entry<Period, TimeUnit> e : pp.getPeriods().entrySet()) {
						sb.append(sep).append(e.getKey()).append('=').append(e.getValue().name());
						sep = ",";
					}
					// A missing slicer becomes an empty last field, which slicer() reads back as
					// null.
					sb.append('|').append(pp.getSlicer() == null ? "" : pp.getSlicer().getRawData());
				}
			} else if (profile instanceof SlicedCurveProfile) {
				SlicedCurveProfile p = (SlicedCurveProfile) profile;
				sb.append("L|").append(p.getPeriod().name());
				bounds(sb, p);
				sb.append('|').append(p.getSlicer() == null ? "" : p.getSlicer().getRawData());
			} else if (profile instanceof DynamicCurveProfile) {
				DynamicCurveProfile p = (DynamicCurveProfile) profile;
				sb.append("D|").append(p.getUnitSlicer().getTimeUnit().name());
				bounds(sb, p);
				sb.append('|');
				String sep = "";
				for (BaseDateTime d : p.getIntersections()) {
					sb.append(sep).append(d.getMillis());
					sep = ",";
				}
				sb.append('|').append(p.getUnitSlicer().getSlicer().getRawData());
			} else {
				// Any other profile is stored as raw millisecond pairs, e.g. "I|0-10,10-25" for
				// two intervals.
				sb.append("I|");
				String sep = "";
				for (Interval i : profile.getIntervals()) {
					sb.append(sep).append(i.getStartMillis()).append('-').append(i.getEndMillis());
					sep = ",";
				}
			}
			return sb.toString();
		}

		public CurveProfile backTo(String text) {
			if (text == null || text.length() == 0) {
				return null;
			}
			// The limit caps the field count, so the final field of the I, P and D forms keeps any
			// '|' it contains. A split with a positive limit also keeps trailing empty strings, so
			// an empty slicer field is read as "" rather than lost.
			String[] f = text.split("\\|", text.startsWith("I") ? 2 : text.startsWith("P") ? 7 : 6);
			if (f[0].equals("I")) {
				List<Interval> list = new ArrayList<Interval>();
				// "I|" gives one empty piece, skipped here, so it yields an empty profile.
				for (String s : f[1].split(",")) {
					if (s.length() > 0) {
						String[] b = s.split("-");
						list.add(new Interval(Long.parseLong(b[0]), Long.parseLong(b[1])));
					}
				}
				return CurveProfileFactory.createSimpleCurveProfile(list);
			}
			TimeUnit unit = TimeUnit.valueOf(f[1]);
			// Only milliseconds are stored, so the dates come back in the default time zone.
			DateTime start = new DateTime(Long.parseLong(f[2]));
			DateTime end = new DateTime(Long.parseLong(f[3]));
			if (f[0].equals("S")) {
				return CurveProfileFactory.createCurveProfile(start, end, unit);
			}
			if (f[0].equals("L")) {
				return CurveProfileFactory.createCurveProfile(new Interval(start, end), unit, slicer(f[4]));
			}
			if (f[0].equals("D")) {
				// The order of the dates does not matter: the factory sorts them when it cuts the
				// interval.
				Set<BaseDateTime> dates = new HashSet<BaseDateTime>();
				for (String s : f[4].split(",")) {
					if (s.length() > 0) {
						dates.add(new DateTime(Long.parseLong(s)));
					}
				}
				return CurveProfileFactory.createCurveProfile(new Interval(start, end), new UnitSlicer(unit, slicer(f[5])),
						dates);
			}
			// Any other letter is read as the P form: f[4] is the reference, f[5] the periods and
			// f[6] the slicer.
			Map<Period, TimeUnit> periods = new LinkedHashMap<Period, TimeUnit>();
			for (String s : f[5].split(",")) {
				if (s.length() > 0) {
					String[] p = s.split("=");
					periods.put(Period.parse(p[0]), TimeUnit.valueOf(p[1]));
				}
			}
			return CurveProfileFactory.createCurveProfile(new DateTime(Long.parseLong(f[4])), start, end, unit, periods,
					slicer(f[6]));
		}

		// Appends "|start|end" in milliseconds; the profile must not be empty, since an empty one
		// has null bounds.
		private void bounds(StringBuilder sb, CurveProfile p) {
			sb.append('|').append(p.getStartDate().getMillis()).append('|').append(p.getEndDate().getMillis());
		}

		private Slicer slicer(String raw) {
			return raw.length() == 0 ? null : new Slicer(raw);
		}
	};

	private CurveProfileConverter() {
	}
}
