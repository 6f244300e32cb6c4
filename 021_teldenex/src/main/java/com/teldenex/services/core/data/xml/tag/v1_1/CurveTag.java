package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.curve.FixedCurve;
import com.teldenex.services.core.data.xml.convert.Converter;

import java.util.Arrays;
import java.util.List;

/** XML Curve tag. */
public abstract class CurveTag extends XMLTag {
	/** Delimiter between the encoded values. */
	private static final String DELIMITER = "#";

	/**
	 * Encode the list of values in a string.
	 * 
	 * @param values values to serialize
	 */
	protected String encodeValues(List<?> values) {
		// Values are joined with '#'. For example, [1.0, 2.5] gives "1.0#2.5", and an empty list
		// gives "".
		StringBuilder sb = new StringBuilder();
		for (Object o : values) {
			if (sb.length() > 0) {
				sb.append(DELIMITER);
			}
			sb.append(o);
		}
		return sb.toString();
	}

	/**
	 * Returns the list of parsed values.
	 * 
	 * @param values values to parse
	 * @return the list of values
	 */
	protected List<String> decodeValues(String values) {
		// This reverses encodeValues: "1.0#2.5" gives ["1.0", "2.5"]. Trailing empty parts are
		// dropped by split, and the returned list is fixed-size.
		if (values.isEmpty()) {
			return Arrays.<String>asList();
		}
		return Arrays.asList(values.split(DELIMITER));
	}

	/**
	 * Returns the curve resulting from the reading process.
	 * 
	 * @param valueConverter value converter meant to convert the values of the curve
	 * @return fixed curve
	 */
	public abstract FixedCurve getCurve(Converter<Double> valueConverter);
}
