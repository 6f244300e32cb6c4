package com.teldenex.commons.serializer;

/**
 * One value, kept as its toString() text (an enum as its name); null stays null.
 */
public class SerializableField extends SerializableComponent {

	static final char TYPE = 'F';

	private final String value;

	public SerializableField(Object value) {
		this.value = value == null ? null : value.toString();
	}

	public String getValue() {
		return value;
	}

	@Override
	void write(StringBuilder sb) {
		sb.append(TYPE);
		write(sb, value);
	}
}
