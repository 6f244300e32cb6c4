/*
 * Stand-in for the CloudGarden (Jigloo) SWTResourceManager, an outside library that no Maven
 * registry serves. Written for this project from the calls its code makes.
 */
package com.cloudgarden.resource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

/**
 * Shares colours and fonts between the widgets that register as users. When the last registered
 * user is disposed, the cached colours and fonts are disposed and the cache starts again empty.
 */
public class SWTResourceManager {

	private static final Map<String, Object> resources = new HashMap<String, Object>();

	private static final Set<Widget> users = new HashSet<Widget>();

	private static final Listener disposeListener = new Listener() {
		public void handleEvent(Event event) {
			users.remove(event.widget);
			if (users.isEmpty()) {
				dispose();
			}
		}
	};

	/**
	 * Counts the widget as a user of the cached resources until it is disposed.
	 */
	public static void registerResourceUser(Widget widget) {
		if (users.add(widget)) {
			widget.addListener(SWT.Dispose, disposeListener);
		}
	}

	/**
	 * Disposes every cached colour and font.
	 */
	private static void dispose() {
		for (Object resource : resources.values()) {
			if (resource instanceof Color) {
				((Color) resource).dispose();
			} else if (resource instanceof Font) {
				((Font) resource).dispose();
			}
		}
		resources.clear();
	}

	public static Color getColor(int red, int green, int blue) {
		String key = "COLOR:" + red + "," + green + "," + blue;
		Color color = (Color) resources.get(key);
		if (color == null) {
			color = new Color(Display.getDefault(), red, green, blue);
			resources.put(key, color);
		}
		return color;
	}

	public static Font getFont(String name, int size, int style) {
		return getFont(name, size, style, false, false);
	}

	/**
	 * SWT fonts carry no strike-out or underline (text styles do), so those two flags are
	 * accepted and not applied.
	 */
	public static Font getFont(String name, int size, int style, boolean strikeout, boolean underline) {
		String key = "FONT:" + name + "," + size + "," + style;
		Font font = (Font) resources.get(key);
		if (font == null) {
			font = new Font(Display.getDefault(), name, size, style);
			resources.put(key, font);
		}
		return font;
	}

	/**
	 * @param type one of the SWT.CURSOR_* constants
	 * @return the display's shared cursor, which nobody disposes
	 */
	public static Cursor getCursor(int type) {
		return Display.getDefault().getSystemCursor(type);
	}
}
