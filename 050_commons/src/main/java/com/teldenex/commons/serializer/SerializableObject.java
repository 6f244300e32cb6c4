package com.teldenex.commons.serializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named list of components (fields, collections, maps) written as one text by toString() and
 * read back by position. Example: name "D" with the fields "ab" and null gives "1:DF2:abF-".
 */
public class SerializableObject {

	private final String name;

	private final List<SerializableComponent> components = new ArrayList<SerializableComponent>();

	public SerializableObject(String name) {
		this.name = name;
	}

	/**
	 * Reads an object written by toString(), starting at offset.
	 * 
	 * @throws IllegalArgumentException
	 *             if the text is not such an object
	 */
	public SerializableObject(String text, int offset) {
		SerializableComponent.Reader r = new SerializableComponent.Reader(text, offset);
		try {
			this.name = r.readString();
			while (!r.atEnd()) {
				char type = r.next();
				if (type == SerializableField.TYPE) {
					components.add(new SerializableField(r.readString()));
				} else if (type == SerializableCollection.TYPE) {
					String[] values = new String[r.readInt()];
					for (int i = 0; i < values.length; i++) {
						values[i] = r.readString();
					}
					components.add(new SerializableCollection(Arrays.asList(values)));
				} else if (type == SerializableLOMap.TYPE) {
					int n = r.readInt();
					Map<String, String> map = new LinkedHashMap<String, String>();
					for (int i = 0; i < n; i++) {
						map.put(r.readString(), r.readString());
					}
					components.add(new SerializableLOMap(map));
				} else {
					throw new IllegalArgumentException("Unknown component '" + type + "' in " + text);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			throw new IllegalArgumentException("Truncated serialized text : " + text, e);
		}
	}

	public void addComponent(SerializableComponent component) {
		components.add(component);
	}

	public SerializableField getField(int index) {
		return (SerializableField) components.get(index);
	}

	public SerializableCollection getColl(int index) {
		return (SerializableCollection) components.get(index);
	}

	public SerializableLOMap getMap(int index) {
		return (SerializableLOMap) components.get(index);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		SerializableComponent.write(sb, name);
		for (SerializableComponent c : components) {
			c.write(sb);
		}
		return sb.toString();
	}
}
