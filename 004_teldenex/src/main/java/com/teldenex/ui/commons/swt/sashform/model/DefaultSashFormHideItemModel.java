/*
 * Plain holder for the two looks of the tool item that the controller reads on each toggle: a
 * before icon and message, and an after icon and message. Each setter stores its argument as
 * given, null included, and each getter returns it unchanged. Subclasses fill in the values from
 * their constructors.
 */
package com.teldenex.ui.commons.swt.sashform.model;

import com.teldenex.ui.commons.swt.ImageSource;

import org.apache.log4j.Logger;

public class DefaultSashFormHideItemModel implements ISashFormHideItemModel {

	/** The Constant logger. */
	private static final Logger logger = Logger.getLogger(DefaultSashFormHideItemModel.class);

	/** The before icon. */
	private ImageSource beforeIcon;

	/** The after icon. */
	private ImageSource afterIcon;

	/** The before message. */
	private String beforeMessage;

	/** The after message. */
	private String afterMessage;

	/**
	 * All four values start null. The controller's setData skips null text and icons, so a model
	 * that has not been filled leaves the tool item's current text and image as they are.
	 */
	public DefaultSashFormHideItemModel() {

		logger.info("creates a DefaultSashFormSimpleBarModel");

		beforeIcon = null;
		afterIcon = null;

		beforeMessage = null;
		afterMessage = null;
	}

	@Override
	public ImageSource getAfterIcon() {

		return afterIcon;
	}

	@Override
	public String getAfterMessage() {

		return afterMessage;
	}

	@Override
	public ImageSource getBeforeIcon() {

		return beforeIcon;
	}

	@Override
	public String getBeforeMessage() {

		return beforeMessage;
	}

	@Override
	public void setAfterIcon(ImageSource icon) {

		this.afterIcon = icon;
	}

	@Override
	public void setAfterMessage(String message) {

		this.afterMessage = message;
	}

	@Override
	public void setBeforeIcon(ImageSource icon) {

		this.beforeIcon = icon;
	}

	@Override
	public void setBeforeMessage(String message) {

		this.beforeMessage = message;
	}
}
