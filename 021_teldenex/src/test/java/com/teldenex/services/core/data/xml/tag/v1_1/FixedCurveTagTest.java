package com.teldenex.services.core.data.xml.tag.v1_1;

import static org.junit.Assert.assertEquals;

import com.teldenex.services.core.data.xml.convert.DoubleConverter;

import org.junit.Test;

/**
 * A fixed curve of a 3.x file is read back from its attributes.
 */
public class FixedCurveTagTest {

	/** A curve without values is written with an empty values attribute. */
	@Test
	public void emptyValuesGiveACurveWithoutValues() throws Exception {
		FixedCurveTag tag = new FixedCurveTag();
		tag.setValues("");
		assertEquals(0, tag.getCurve(new DoubleConverter()).getValues().length);
	}
}
