/*
 * Shows a scaled thumbnail of a target's content, with a hollow horizontal window marking the
 * section of that target currently in view. The left column is a narrow anchor strip holding a
 * close button, and dragging that strip moves the whole panel inside its parent. setThumbTarget
 * links the panel to an IThumbTarget. It computes scaleX as content width over the target's global
 * width, sizes the window from the view section, and subscribes to scroll and content-change
 * events. Scrolling moves the window by selection times scaleX, while dragging the window reports
 * its new position back to the target. Each resize re-sizes the window and rebuilds the background
 * thumbnail.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.coefficient.dialog.controller.IControlPointMouseListener;
import com.teldenex.ui.coefficient.dialog.controller.IKeyedValueChangeListener;
import com.teldenex.ui.coefficient.dialog.view.IKeyedValue;
import com.teldenex.ui.coefficient.dialog.view.IThumbTarget;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ScrollBar;

public class ThumbScroller extends Composite
{

	private final static Logger				logger								= Logger.getLogger(ThumbScroller.class);
	/**
	 * Applied as both widthHint and minimumWidth, so the anchor column stays 9 pixels wide while
	 * the content column takes the rest.
	 */
	private final static int				MIN_ANCHOR_SIZE						= 9;
	private final static int				MIN_CLOSEBUTTON_SIZE				= 8;
	/**
	 * Only backGroundImage is disposed by this class, each time it is rebuilt; sourceImage is
	 * never disposed here.
	 */
	private Image							sourceImage;
	private Image							backGroundImage;
	/**
	 * Width of the view window in content pixels, derived from the target's view section times
	 * scaleX.
	 */
	private int								scrollSize;
	private final ControlPoint				viewWindow;
	private IThumbTarget					thumbTarget;

	private boolean							mouseDownFlag;
	private org.eclipse.swt.graphics.Point	anchor;
	/**
	 * Content pixels per unit of the target's global width; it stays 0 until setThumbTarget or a
	 * valueSelected event sets it.
	 */
	private double							scaleX;
	private final Composite					compositeAnchor;
	private final Composite					compositeContent;
	private final Button					buttonClose;

	/**
	 * Two columns: the fixed anchor strip, then the content area that grabs all spare space in
	 * both directions.
	 */
	private void createLayout()
	{
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;

		GridLayout gridLayoutAnchor = new GridLayout();
		gridLayoutAnchor.marginWidth = 1;
		gridLayoutAnchor.marginHeight = 1;
		compositeAnchor.setLayout(gridLayoutAnchor);

		compositeContent.setLayout(new FillLayout());
		GridData gridDataAnchor = new GridData();
		gridDataAnchor.minimumWidth = MIN_ANCHOR_SIZE;
		gridDataAnchor.widthHint = MIN_ANCHOR_SIZE;
		gridDataAnchor.verticalAlignment = SWT.FILL;
		gridDataAnchor.grabExcessVerticalSpace = false;

		compositeAnchor.setLayoutData(gridDataAnchor);
		GridData gridDataContent = new GridData();
		gridDataContent.horizontalAlignment = SWT.FILL;
		gridDataContent.verticalAlignment = SWT.FILL;
		gridDataContent.grabExcessHorizontalSpace = true;
		gridDataContent.grabExcessVerticalSpace = true;
		compositeContent.setLayoutData(gridDataContent);

		GridData gridDataCloseButton = new GridData();
		gridDataCloseButton.heightHint = MIN_CLOSEBUTTON_SIZE;
		gridDataCloseButton.minimumHeight = MIN_CLOSEBUTTON_SIZE;
		gridDataCloseButton.minimumWidth = MIN_CLOSEBUTTON_SIZE;
		gridDataCloseButton.widthHint = MIN_CLOSEBUTTON_SIZE;
		gridDataCloseButton.verticalAlignment = SWT.TOP;
		gridDataCloseButton.horizontalAlignment = GridData.CENTER;

		buttonClose.setLayoutData(gridDataCloseButton);

		compositeContent.layout();
		compositeAnchor.layout();
		this.setLayout(layout);
		this.layout();
	}

	private MouseMoveListener createMouseMoveListener()
	{
		return(new MouseMoveListener()
		{
			public void mouseMove(MouseEvent e)
			{
				if (mouseDownFlag)
				{
					Point currLocation = getLocation();
					// Mouse coordinates are relative to the anchor strip, which moves with the
					// panel, so e minus anchor is the drag delta. Pressing at (4,10) and moving to
					// (7,12) shifts the panel by (3,2).
					setLocation(currLocation.x + e.x - anchor.x, currLocation.y + e.y - anchor.y);
				}
			}
		});
	}

	private MouseListener createMouseListener()
	{
		return new MouseListener()
		{

			public void mouseUp(MouseEvent e)
			{
				mouseDownFlag = false;
			}

			public void mouseDown(MouseEvent e)
			{
				mouseDownFlag = true;
				// Records the press point in anchor-strip coordinates; mouseMove uses it as the
				// fixed grab point.
				anchor = new org.eclipse.swt.graphics.Point(e.x, e.y);
			}

			public void mouseDoubleClick(MouseEvent e)
			{
			}
		};
	}

	private IControlPointMouseListener createControlPointListener()
	{
		return new IControlPointMouseListener()
		{
			@Override
			public void mouseUp(ControlPoint source, MouseEvent event)
			{
			}

			@Override
			public void mouseMove(ControlPoint source, MouseEvent event)
			{

				Point currLocation = source.getLocation();
				// event.x is relative to the window itself, so its left edge jumps to the pointer.
				// For example, a window at x=20 with the pointer 5 pixels in moves to x=25.
				int newX = currLocation.x + event.x;
				if (newX < 0) newX = 0;
				// Keeps the window inside the content area: with content 200 wide and the window
				// 50 wide, x is capped at 150.
				if (newX > compositeContent.getSize().x - source.getSize().x) newX = compositeContent.getSize().x - source.getSize().x;
				source.setLocation(newX, currLocation.y);
				if (thumbTarget != null)
				{
					// Passes the content size along with the position, so the target can map
					// thumbnail pixels back to its own scale.
					thumbTarget.notifyViewSectionChange(source.getLocation(), compositeContent.getSize());
				}
			}

			@Override
			public void mouseDown(ControlPoint source, MouseEvent event)
			{
			}
		};
	}

	/**
	 * The old background is disposed before any rebuild. A new one is built only when the content
	 * area has a positive size, because SWT cannot create a zero-sized Image.
	 */
	private void updateBackground()
	{
		if (null != backGroundImage)
		{
			backGroundImage.dispose();
		}
		if (sourceImage != null)
		{

			if (compositeContent.getSize().x * compositeContent.getSize().y > 0)
			{
				backGroundImage = createThumb(sourceImage);
				compositeContent.setBackgroundImage(backGroundImage);
			}
		}
	}

	private Image createThumb(Image source)
	{
		double scaleGlobal = 1d;
		// The thumb image matches the content area exactly, so it fills the FillLayout child
		// without tiling.
		Image thumb = new Image(source.getDevice(), compositeContent.getSize().x, compositeContent.getSize().y);
		GC gc = new GC(thumb);
		try
		{
			Transform transform = new Transform(gc.getDevice());
			// Width scales to the content width, but height scales to the whole panel's height. A
			// 1000-pixel-wide source in a 200-pixel content area gives x scale 0.2; scaleGlobal of
			// 1 leaves both unchanged.
			transform.scale((float) ((float) compositeContent.getSize().x / (float) source.getBounds().width * scaleGlobal),
					(float) ((float) getSize().y / (float) source.getBounds().height * scaleGlobal));
			gc.setInterpolation(SWT.HIGH);
			gc.setTransform(transform);
			gc.drawImage(source, 0, 0);
			// Clears the transform so the white 3-pixel border is drawn in unscaled thumb pixels.
			gc.setTransform(null);
			transform.dispose();
			gc.setLineWidth(3);
			gc.setForeground(TColor.WHITE.color());
			gc.drawRectangle(0, 0, compositeContent.getSize().x - 1, getSize().y - 1);
		}
		finally
		{
			gc.dispose();
		}

		return (thumb);
	}

	private void setScrollSize(int scrollSize)
	{
		this.scrollSize = scrollSize;
		// Height is one less than the content height, which matches the window's y offset of 1.
		viewWindow.setSize(scrollSize, compositeContent.getSize().y - 1);
	}

	private SelectionListener createScrollListener()
	{
		return new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{
				ScrollBar hb = (ScrollBar) e.widget;
				// With selection 500 and scaleX 0.2, the window moves to x=100; y is set to 0.
				viewWindow.setLocation((int) ((hb.getSelection() * getScaleX())), 0);
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		};
	}

	private final double getScaleX()
	{
		return scaleX;
	}

	private IKeyedValueChangeListener createNewThumbListener(final IThumbTarget tTarget)
	{
		return (new IKeyedValueChangeListener()
		{

			@Override
			public void valueSelected(IKeyedValue value)
			{
				// Recomputes the scale from the field thumbTarget. For example, content 200 over
				// global 1000 gives 0.2, and a 250-wide view section then gives a 50-pixel window.
				scaleX = (double) compositeContent.getSize().x / (double) thumbTarget.getGlobalSize().x;
				setScrollSize((int) (scaleX * (double) thumbTarget.getViewSectionSize().x));
			}

			@Override
			public void valueChanging(IKeyedValue value)
			{
			}

			@Override
			public void valueChanged(IKeyedValue value)
			{
				logger.debug("Update thumb requested");
				// Fetches fresh content from the target and rebuilds the background through
				// setSourceImage.
				setSourceImage(tTarget.getThumbContent());
			}
		});
	}

	public ThumbScroller(Composite parent, int style)
	{
		// The style argument is not used; the panel is always created with SWT.NONE.
		super(parent, SWT.NONE);
		setBackgroundMode(SWT.INHERIT_FORCE);
		compositeAnchor = new Composite(this, SWT.NONE);

		compositeAnchor.setCursor(getDisplay().getSystemCursor(SWT.CURSOR_SIZEALL));
		compositeAnchor.setBackground(getDisplay().getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT));

		buttonClose = new Button(compositeAnchor, SWT.NONE);
		buttonClose.setBackground(compositeAnchor.getBackground());
		// Resets the cursor so the button does not show the anchor strip's size-all cursor.
		buttonClose.setCursor(null);
		buttonClose.setText("X");
		buttonClose.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Hides the whole panel without disposing it, so it can be shown again.
				setVisible(false);
			}

		});
		
		compositeContent = new Composite(this, SWT.NONE);

		this.createLayout();
		mouseDownFlag = false;
		this.scrollSize = 0;
		backGroundImage = null;

		// Created after the layout is set up with scrollSize 0, so the window has no width until
		// setThumbTarget sizes it.
		viewWindow = new ControlPoint(compositeContent, SWT.NONE, new Point(scrollSize, getSize().y), ControlPoint.Orientation.Horizontal, TColor.DARK_XOR.color(), TColor.LIGHT_XOR.color());
		viewWindow.setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HAND));
		viewWindow.setLayout(null);
		viewWindow.setDrawHollow(true);
		viewWindow.setLocation(0, 1);
		viewWindow.addControlPointListener(this.createControlPointListener());

		addControlListener(new ControlListener()
		{
			public void controlResized(ControlEvent e)
			{
				// Reapplies the current width so the window picks up the new content height before
				// the thumbnail is rebuilt.
				setScrollSize(scrollSize);
				updateBackground();
			}

			public void controlMoved(ControlEvent e)
			{
			}

		});

		compositeAnchor.addMouseListener(createMouseListener());
		compositeAnchor.addMouseMoveListener(createMouseMoveListener());

	}

	public void setSourceImage(Image sourceImage)
	{
		this.sourceImage = sourceImage;
		updateBackground();
	}

	public void setAllowMove(boolean allowMove)
	{
		// Dragging listeners exist only on the anchor strip, so hiding it also removes the ability
		// to move the panel.
		compositeAnchor.setVisible(allowMove);
	}

	/**
	 * Each call adds another content listener and another scroll listener to the given target,
	 * without removing any added earlier.
	 */
	public void setThumbTarget(IThumbTarget thumbTarget)
	{
		this.thumbTarget = thumbTarget;
		this.thumbTarget.addThumbContentChangeListener(createNewThumbListener(thumbTarget));
		scaleX = (double) compositeContent.getSize().x / (double) thumbTarget.getGlobalSize().x;
		setScrollSize((int) (scaleX * (double) thumbTarget.getViewSectionSize().x));
		this.thumbTarget.addScrollListener(createScrollListener());
	}

	public Image getSourceImage()
	{
		return sourceImage;
	}

	public int getScrollSize()
	{
		return scrollSize;
	}

}
