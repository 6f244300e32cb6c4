package com.teldenex.commons.serializer;

/**
 * Part of a {@link SerializableObject}. Texts are written as "length:text", null as "-", so any
 * character may appear in them.
 */
abstract class SerializableComponent {

	/** Reading position in the text being parsed. */
	static final class Reader {

		private final String text;

		private int pos;

		Reader(String text, int pos) {
			this.text = text;
			this.pos = pos;
		}

		char next() {
			return text.charAt(pos++);
		}

		int readInt() {
			int colon = text.indexOf(':', pos);
			if (colon < 0) {
				throw new IllegalArgumentException("Bad serialized text at " + pos + " : " + text);
			}
			int n = Integer.parseInt(text.substring(pos, colon));
			pos = colon + 1;
			return n;
		}

		String readString() {
			if (text.charAt(pos) == '-') {
				pos++;
				return null;
			}
			int n = readInt();
			String s = text.substring(pos, pos + n);
			pos += n;
			return s;
		}

		boolean atEnd() {
			return pos >= text.length();
		}
	}

	static void write(StringBuilder sb, Object value) {
		if (value == null) {
			sb.append('-');
		} else {
			String s = value.toString();
			sb.append(s.length()).append(':').append(s);
		}
	}

	/**
	 * Writes the type letter and the content.
	 */
	abstract void write(StringBuilder sb);
}
