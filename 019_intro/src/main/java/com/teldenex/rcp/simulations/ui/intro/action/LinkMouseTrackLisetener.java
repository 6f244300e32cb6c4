/*
 * Gives an SWT control a hover-link look. The constructor records the control's current font,
 * colour and cursor as the normal state. Mouse enter and hover apply the configured font, colour
 * and cursor, and mouse exit restores the normal state, each switch laying out the parent again. A
 * dispose listener on the control frees the hover cursor this listener created.
 */
package com.teldenex.rcp.simulations.ui.intro.action;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.ui.ressources.TFont;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class LinkMouseTrackLisetener implements MouseTrackListener
{
	private final Control control;
	/**
	 * Normal state restored on exit; it starts as the control's own values and can be replaced
	 * through setFont, setColor and setCursor.
	 */
	private Font iFont;
	private Cursor iCursor;
	private Color iColor;
	private TFont newFont;
	private TColor newColor;
	private Cursor newCursor;

	/**
	 * A font change can alter the control's preferred size, so the parent must lay out again for
	 * the new bounds to take effect.
	 */
	private void layout()
	{
		Composite parent = control.getParent();
		if (parent != null)
		{
			parent.layout();
		}
	}

	private void toInnerNormal()
	{
		control.setFont(iFont);
		control.setForeground(iColor);
		control.setCursor(iCursor);
		layout();
	}

	private void toInnerNewConfig()
	{
		control.setFont(newFont.font());
		control.setForeground(newColor.color());
		control.setCursor(newCursor);
		layout();
	}

	/**
	 * The control is stored before the setters run because setNewCursor takes its display from it.
	 */
	private LinkMouseTrackLisetener(Control control, TFont newFont, TColor newColor, int newCursorStyle)
	{
		if (control == null)
		{
			throw new NullPointerException("control, null reference"); //$NON-NLS-1$
		}
		this.control = control;
		this.iFont = this.control.getFont();
		this.iColor = this.control.getForeground();
		this.iCursor = this.control.getCursor();
		setNewFont(newFont);
		setNewColor(newColor);
		setNewCursor(newCursorStyle);
		// On control disposal only the hover cursor is freed.
		this.control.addDisposeListener(new DisposeListener()
		{
			@Override
			public void widgetDisposed(DisposeEvent e)
			{
				if (newCursor != null && !newCursor.isDisposed())
				{
					newCursor.dispose();
				}
			}
		});
	}

	public static LinkMouseTrackLisetener createLinkListener(Control control,
			ColorTheme theme)
	{
		// A null theme returns null; both enum constants are handled, so no other input reaches
		// the final return.
		if (theme != null)
		{
			switch (theme) {
			case ORANGE:
				return createOrangeLinkListener(control);
			case GREEN:
				return createGreenLinkListener(control);
			}
		}

		return null;
	}

	public static LinkMouseTrackLisetener createOrangeLinkListener(Control control)
	{
		return new LinkMouseTrackLisetener(control, TFont.BOLD, TColor.ORANGE,
				SWT.CURSOR_HAND);
	}

	public static LinkMouseTrackLisetener createGreenLinkListener(Control control)
	{
		return new LinkMouseTrackLisetener(control, TFont.BOLD, TColor.GREEN_PF_I,
				SWT.CURSOR_HAND);
	}

	public void setFont(TFont font)
	{
		if (font == null)
		{
			throw new NullPointerException("font, null reference"); //$NON-NLS-1$
		}
		// A still-live previous normal font is disposed before the replacement, including the one
		// read from the control at construction.
		if (iFont != null && !iFont.isDisposed())
		{
			iFont.dispose();
			iFont = null;
		}
		iFont = font.font();
	}

	public void setColor(TColor color)
	{
		if (color == null)
		{
			throw new NullPointerException("color, null reference"); //$NON-NLS-1$
		}
		if (iColor != null && !iColor.isDisposed())
		{
			iColor.dispose();
			iColor = null;
		}
		iColor = color.color();
	}

	/**
	 * Creates a new Cursor on the control's display for the given SWT style, disposing the
	 * previous normal cursor first.
	 */
	public void setCursor(int cursorStyle)
	{
		if (iCursor != null && !iCursor.isDisposed())
		{
			iCursor.dispose();
			iCursor = null;
		}
		iCursor = new Cursor(control.getDisplay(), cursorStyle);
	}

	public void setNewFont(TFont newFont)
	{
		if (newFont == null)
			throw new NullPointerException("newFont, null reference"); //$NON-NLS-1$
		this.newFont = newFont;
	}

	public void setNewColor(TColor newColor)
	{
		if (newColor == null)
		{
			throw new NullPointerException("newColor, null reference"); //$NON-NLS-1$
		}
		this.newColor = newColor;
	}

	/**
	 * The previous hover cursor is disposed before a new one is made, so repeated calls leave one
	 * live hover cursor.
	 */
	public void setNewCursor(int newCursorStyle)
	{
		if (newCursor != null && !newCursor.isDisposed())
		{
			newCursor.dispose();
			newCursor = null;
		}
		newCursor = new Cursor(control.getDisplay(), newCursorStyle);
	}

	@Override
	public void mouseEnter(MouseEvent e)
	{
		toInnerNewConfig();
	}

	@Override
	public void mouseExit(MouseEvent e)
	{
		toInnerNormal();
	}

	@Override
	public void mouseHover(MouseEvent e)
	{
		toInnerNewConfig();
	}

	public enum ColorTheme
	{
		ORANGE, GREEN
	}
}
