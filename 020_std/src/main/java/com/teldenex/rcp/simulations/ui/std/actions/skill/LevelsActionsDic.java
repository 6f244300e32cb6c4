package com.teldenex.rcp.simulations.ui.std.actions.skill;

import java.util.ResourceBundle;

public abstract class LevelsActionsDic {

	/**
	 * Loaded once at class initialization. A missing bundle or key throws at that point, so every
	 * constant below needs an entry.
	 */
	private static ResourceBundle rb = ResourceBundle
			.getBundle("com/teldenex/rcp/simulations/ui/std/actions/skill/levelsActionsDic");

	/**
	 * Returns an internalized String
	 * @param key the key to internalize
	 * @return the internalized String
	 */
	private static String getText(String key) {
		return rb.getString(key);
	}

	/**
	 * Static initializers run in textual order. These must stay below rb, or getText would see a
	 * null bundle.
	 */
	public static final String UNSELECT_LEVEL_SET = getText("unselect.level.set");
	public static final String SELECT_LEVEL_SET = getText("select.level.set");
	public static final String OPEN_LEVEL_MANAGER = getText("open.level.manager");
}
