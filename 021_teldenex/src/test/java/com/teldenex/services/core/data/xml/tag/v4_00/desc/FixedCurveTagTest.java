package com.teldenex.services.core.data.xml.tag.v4_00.desc;

import static org.junit.Assert.assertEquals;

import com.teldenex.biz.data.convert.DoubleConverter;
import com.teldenex.biz.pfd.version.Version;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.data.context.CompleteXMLReading;
import com.teldenex.services.core.data.context.DigesterContext;

import org.junit.Test;

/**
 * A fixed curve is read back from the attributes its writer gives it.
 */
public class FixedCurveTagTest {

	@Test
	public void emptyValuesAreReadAsNoValues() {
		DigesterContext.setCurrentInstance(new CompleteXMLReading(Version.OUTPUT_VERSION));
		// A curve without values is written with values=""
		FixedCurveTag tag = new FixedCurveTag();
		tag.setValues("");

		FixedCurve curve = tag.getCurve(new DoubleConverter());
		assertEquals(0, curve.getValues().length);
	}
}
