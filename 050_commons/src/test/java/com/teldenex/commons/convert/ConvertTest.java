/*
 * Tests text convertors for numbers, durations, enums and double ranges, and the Converter helpers
 * that apply them to lists and maps. Each convertor turns a value into text with to and reads it
 * back with backTo; several checks go both ways.
 */
package com.teldenex.commons.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.RoundingMode;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.Duration;
import org.junit.Test;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;

public class ConvertTest {

	@Test
	public void textConvertors() {
		// A duration is written as its count of milliseconds.
		assertEquals("3600000", BidiConvertor.DURATION_STRING.to(new Duration(3600000L)));
		assertEquals(new Duration(5L), BidiConvertor.DURATION_STRING.backTo("5"));
		assertEquals(Integer.valueOf(-3), BidiConvertor.INT_STRING.backTo("-3"));
		assertEquals(Double.valueOf(0.25), BidiConvertor.DOUBLE_STRING.backTo(BidiConvertor.DOUBLE_STRING.to(0.25)));
		// A null value gives null text.
		assertNull(BidiConvertor.LONG_STRING.to(null));
	}

	@Test
	public void enumsAndRanges() {
		EnumBidiConvertor<RoundingMode> e = new EnumBidiConvertor<RoundingMode>(RoundingMode.class);
		assertEquals("HALF_UP", e.to(RoundingMode.HALF_UP));
		assertEquals(RoundingMode.FLOOR, e.backTo("FLOOR"));
		DoubleRangeBidiConvertor r = new DoubleRangeBidiConvertor();
		Range<Double> range = RangeFactory.createRange(0.5, 1.0);
		// A range is written as its two bounds separated by ';'; an empty range must also come
		// back empty.
		assertEquals("0.5;1.0", r.to(range));
		assertEquals(range, r.backTo("0.5;1.0"));
		assertTrue(r.backTo(r.to(RangeFactory.createEmptyRange(Double.class))).isEmpty());
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownEnumNameIsRefused() {
		// An unknown constant name is expected to throw IllegalArgumentException.
		new EnumBidiConvertor<RoundingMode>(RoundingMode.class).backTo("NOPE");
	}

	@Test
	public void collectionsAndMaps() {
		// convert applies to on each element and unconvert applies backTo, keeping list order.
		assertEquals(Arrays.asList("1", "2"), Converter.convert(Arrays.asList(1, 2), BidiConvertor.INT_STRING));
		assertEquals(Arrays.asList(1L, 2L), Converter.unconvert(Arrays.asList("1", "2"), BidiConvertor.LONG_STRING));
		Map<String, String> text = new LinkedHashMap<String, String>();
		text.put("UP", "7");
		// Here keys and values are both read back from text: "UP" becomes RoundingMode.UP and "7"
		// becomes 7.
		Map<RoundingMode, Integer> map = Converter.convert(text, new EnumBidiConvertor<RoundingMode>(RoundingMode.class),
				BidiConvertor.INT_STRING);
		assertEquals(Integer.valueOf(7), map.get(RoundingMode.UP));
	}
}
