/*
 * Writes a SerializableObject holding fields, a map and a collection to text, parses that text
 * from offset 0, and reads each component back by its position. The final check proves that the
 * round trip rebuilds the same text.
 */
package com.teldenex.commons.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.RoundingMode;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SerializableObjectTest {

	@Test
	public void textIsReadBackByPosition() {
		SerializableObject so = new SerializableObject("Driver");
		so.addComponent(new SerializableField(RoundingMode.UP));
		so.addComponent(new SerializableField(null));
		so.addComponent(new SerializableField(""));
		Map<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put(RoundingMode.DOWN, "a:b;c");
		map.put("k", null);
		so.addComponent(new SerializableLOMap(map));
		so.addComponent(new SerializableCollection(Arrays.asList("x", "12:y")));
		// The values hold colons and semicolons, yet each one parses back whole.
		String text = so.toString();

		SerializableObject back = new SerializableObject(text, 0);
		// An enum value comes back as its name, and so does an enum map key, as the DOWN lookup
		// shows. Null and the empty string stay distinct.
		assertEquals("UP", back.getField(0).getValue());
		assertNull(back.getField(1).getValue());
		assertEquals("", back.getField(2).getValue());
		assertEquals("a:b;c", back.getMap(3).getValue().get("DOWN"));
		assertNull(back.getMap(3).getValue().get("k"));
		assertEquals(Arrays.asList("x", "12:y"), back.getColl(4).getValue());
		assertEquals(text, back.toString());
	}

	@Test(expected = IllegalArgumentException.class)
	public void truncatedTextIsRefused() {
		// Cut-short text is refused with IllegalArgumentException rather than read in part.
		new SerializableObject("6:DriverF5:ab", 0);
	}
}
