/*
 * Static helpers that turn curves into arrays of chart values, choose an axis maximum and map a
 * bar series' fill onto a BIRT palette or chart script. Each `getValues` variant returns null for
 * a null curve and otherwise keeps one array slot per included entry or date. Null values are kept
 * as null so that positions stay aligned with the categories.
 */
package com.teldenex.rcp.simulations.ui.chart.internal.controller;

import com.teldenex.commons.curve.LineCurve;
import com.teldenex.commons.curve.StrictCurve;
import com.teldenex.rcp.simulations.ui.chart.fill.ColorFill;
import com.teldenex.rcp.simulations.ui.chart.fill.FillType;
import com.teldenex.rcp.simulations.ui.chart.fill.GradientFill;
import com.teldenex.rcp.simulations.ui.chart.fill.ImageFill;
import com.teldenex.rcp.simulations.ui.chart.fill.PositiveNegativeFill;
import com.teldenex.rcp.simulations.ui.chart.serie.StyledBarSerie;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.birt.chart.model.ChartWithAxes;
import org.eclipse.birt.chart.model.attribute.Palette;
import org.eclipse.birt.chart.model.attribute.impl.ColorDefinitionImpl;
import org.eclipse.birt.chart.model.attribute.impl.GradientImpl;
import org.eclipse.birt.chart.model.attribute.impl.ImageImpl;
import org.eclipse.swt.graphics.Color;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Duration;
import org.joda.time.MutableDateTime;

public class Utilities {

    private static final Logger logger = Logger.getLogger(Utilities.class);
    
	/**
	 * Returns each entry's value divided by the milliseconds from midnight of its start day to its
	 * end. For example, an entry starting Monday 10:00 and ending Tuesday 00:00 with value
	 * 86,400,000 gives 1.0 when no clock change falls in that day.
	 */
	public static double[] getValues(StrictCurve<Long> curve, boolean businessWeeks) {

		if (curve == null) {
			return null;
		}

		List<Double> values = new LinkedList<Double>();

		for (StrictCurve.Entry<Long> entry : curve) {

			double value = entry.getValue().doubleValue();

			MutableDateTime start = entry.getStart().toMutableDateTime();
			start.setMillisOfDay(0);

			long dayDurationMillis = new Duration(start, entry.getEnd()).getMillis();

			// With business weeks, entries whose start day is Saturday or Sunday are dropped, so
			// the array is shorter than the curve.
			if (businessWeeks) {
				int dow = start.getDayOfWeek();
				if (dow != DateTimeConstants.SATURDAY && dow != DateTimeConstants.SUNDAY) {
					values.add(value / dayDurationMillis);
				}
			} else {
				values.add(value / dayDurationMillis);
			}
		}

		double[] ret = new double[values.size()];
		int i = 0;

		for (Double val : values) {
			ret[i++] = val;
		}

		return ret;
	}

	public static Double[] getValues(LineCurve<Long> curve) {

		if (curve == null) {
			return null;
		}

		List<Double> values = new LinkedList<Double>();

		// Keeps one slot per entry, including null values, in the curve's iteration order.
		for (LineCurve.Entry<Long> entry : curve) {

			Long value = entry.getValue();

			if (value != null) {
				values.add(Double.valueOf(value));
			} else {
				values.add(null);
			}
		}

		Double[] ret = new Double[values.size()];
		int i = 0;

		for (Double val : values) {
			ret[i++] = val;
		}

		return ret;

	}

	/**
	 * Returns true for an empty array as well.
	 */
	public static boolean areAllValuesNull(Double[] values) {
		for (Double value : values) {
			if (value != null) {
				return false;
			}
		}
		return true;
	}

	public static Double[] getValues(LineCurve<Long> curve, Set<DateTime> dates) {

		if (curve == null) {
			return null;
		}

		List<Double> values = new LinkedList<Double>();

		// Output order follows the set's iteration order, so callers need an ordered set for the
		// values to line up with their dates.
		for (DateTime date : dates) {

			Long value = curve.getValueAt(date);

			if (value != null) {
				values.add(Double.valueOf(value));
			} else {
				values.add(null);
			}
		}

		Double[] ret = new Double[values.size()];
		int i = 0;

		for (Double val : values) {
			ret[i++] = val;
		}

		return ret;

	}

	/**
	 * Rounds a maximum up to the next step of 0.2, 0.4, 0.6, 0.8 or 1 times a power of ten. For
	 * example, 350 is first passed by 1000, then 1000 * 0.4 = 400 is at least 350, so the method
	 * returns 400. Values of 1 or less, including zero and negatives, return 1.
	 */
	public static int getMaxScale(double maxValue) {

		int exponent = 0;

		while (maxValue > Math.pow(10, exponent)) {
			exponent++;
		}

		int maxScale = (int) Math.pow(10, exponent);

		// The compound assignment truncates to int, so a scale of 1 is kept as it is.
		if (maxScale == 1) {
			return maxScale;
		} else if (maxScale * 0.2 >= maxValue) {
			maxScale *= 0.2;
		} else if (maxScale * 0.4 >= maxValue) {
			maxScale *= 0.4;
		} else if (maxScale * 0.6 >= maxValue) {
			maxScale *= 0.6;
		} else if (maxScale * 0.8 >= maxValue) {
			maxScale *= 0.8;
		}

		return maxScale;

	}

	/**
	 * Adds one palette entry for the series' fill, except for a positive/negative fill, which sets
	 * a chart script instead and adds no entry.
	 */
	public static void addFill(ChartWithAxes chart, Palette palette, StyledBarSerie serie) {

		FillType fill = serie.getFill();

		if (fill instanceof ColorFill) {
			ColorFill colorFill = (ColorFill) fill;
			Color color = colorFill.getColor();
			palette.getEntries().add(ColorDefinitionImpl.create(color.getRed(), color.getGreen(), color.getBlue()));
		} else if (fill instanceof GradientFill) {
			GradientFill gradientFill = (GradientFill) fill;
			Color startColor = gradientFill.getStartColor();
			Color endColor = gradientFill.getEndColor();
			palette.getEntries().add(
					GradientImpl.create(ColorDefinitionImpl.create(startColor.getRed(), startColor.getGreen(),
							startColor.getBlue()), ColorDefinitionImpl.create(endColor.getRed(), endColor.getGreen(),
							endColor.getBlue()), gradientFill.getDirection(), false));
		} else if (fill instanceof PositiveNegativeFill) {
			PositiveNegativeFill pnFill = (PositiveNegativeFill) fill;

			Color positiveColor = pnFill.getPositiveColor();
			Color negativeColor = pnFill.getNegativeColor();

			// Escape the series name so it stays a single JavaScript string literal
			String escapedName = String.valueOf(serie.getName()).replace("\\", "\\\\").replace("\"", "\\\"");

			StringBuilder script = new StringBuilder();

			script.append("function beforeDrawDataPoint(dph, fill, icsc) {");
			script.append("chart =  icsc.getChartInstance();");
			// The script colours only data points whose series display value equals this name;
			// zero counts as positive.
			script.append("if (dph.getSeriesDisplayValue() == ").append("\"").append(escapedName).append("\") ");
			script.append("if (dph.getOrthogonalValue() >= 0) {");
			script.append("fill.set(").append(positiveColor.getRed()).append(",").append(positiveColor.getGreen())
					.append(",").append(positiveColor.getBlue()).append(");");
			script.append("} else {");
			script.append("fill.set(").append(negativeColor.getRed()).append(",").append(negativeColor.getGreen())
					.append(",").append(negativeColor.getBlue()).append(");");
			script.append("}");
			script.append("}");

			// Sets the chart's whole script, so calling this for a second positive/negative series
			// replaces the first one's script.
			chart.setScript(script.toString());

		} else if (fill instanceof ImageFill) {
			ImageFill imageFill = (ImageFill) fill;

			// If the image entry cannot be created, the series' plain colour takes its place, so
			// the palette still gains exactly one entry.
			try {
                palette.getEntries().add(ImageImpl.create(imageFill.getImageURLString()));
            } catch (Exception e) {
                logger.error("Exception", e);
                logger.error("Using plain color instead");
                Color color = serie.getColor();
                palette.getEntries().add(ColorDefinitionImpl.create(color.getRed(), color.getGreen(), color.getBlue()));
            }
            
		} else {
			// Any other fill type, including a null fill, falls back to the series colour.
			Color color = serie.getColor();
			palette.getEntries().add(ColorDefinitionImpl.create(color.getRed(), color.getGreen(), color.getBlue()));
		}
	}

}
