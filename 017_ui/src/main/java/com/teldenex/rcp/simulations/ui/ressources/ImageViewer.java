/*
 * Lists each distinct TImage in a one-column SWT table that shows each constant's image beside its
 * name. Construction runs initGUI, which places a full-row-selection table in a zero-margin
 * GridLayout. It then runs setData, which collects TImage.values() without nulls or repeats, sorts
 * them by name and sets them as the table input. The inner content provider passes that array
 * through, and the inner label provider maps each element to its image and name. main and showGUI
 * run the viewer alone for testing.
 */
package com.teldenex.rcp.simulations.ui.ressources;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ImageViewer extends Composite {

	private static final Logger logger = Logger.getLogger(ImageViewer.class);
	private TableViewer tableViewer;
	private TableViewerColumn iconColumn;
	
	/**
	 * Creates the grid layout, the table and its one column; failures are shown through
	 * ExceptionHandler and logged instead of thrown, so construction still goes on to setData.
	 */
	private void initGUI() {
		try {

			logger.info("initGUI");
			
			GridData gridData;
			
			GridLayout layout = new GridLayout();
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			
			this.setLayout(layout);
			this.setSize(300, 500);
			
			// FILL together with grabbing excess space in both directions makes the table cover
			// the whole composite.
			gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessVerticalSpace = true;
			gridData.grabExcessHorizontalSpace = true;
			
			tableViewer = new TableViewer(this, SWT.FULL_SELECTION);
			tableViewer.getControl().setLayoutData(gridData);
			
			tableViewer.getTable().setHeaderVisible(true);
			tableViewer.getTable().setLinesVisible(true);
			tableViewer.setContentProvider(new IconViewerTableContentProvider());
			tableViewer.getTable().setBackground(TColor.GRAY_L4.color());
			
			// colonne icone
			this.iconColumn = new TableViewerColumn(tableViewer, SWT.NONE);
			this.iconColumn.getColumn().setWidth(250);
			this.iconColumn.getColumn().setText("TImage - [image] name");
			this.iconColumn.setLabelProvider(new IconLabelProvider());
			
			layout();

		} catch (Exception e) {
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}
	}
	
	private void setData()
	{		
		// Does nothing when initGUI failed before creating the table.
		if(tableViewer != null)
		{
			TImage[] icons = TImage.values();
			
			if(icons!= null)
			{
				List<TImage> iconsList = new ArrayList<TImage>();
				
				for(TImage icon : icons)
				{
					if(icon != null)
					{
						// Keeps only the first occurrence of a constant, so no row repeats.
						if(!iconsList.contains(icon))
						{
							iconsList.add(icon);
						}
					}
					else
					{
						logger.error("icon == null");
					}
				}
				
				// Sorting by name makes row order independent of the order values() returns: names
				// C, A, B come out as A, B, C.
				Collections.sort(iconsList, new Comparator<TImage>() {
					public int compare(final TImage image1, final TImage image2) {
						
						if(image1 != null && image2 != null){
							return image1.name().compareTo(image2.name());
						}
						
						return -1;
					}
				});
				
				tableViewer.setInput(iconsList.toArray());
			}
			else
			{
				logger.error("icons == null");
			}
		}
	}

	/**
	 * The order matters: setData needs the table that initGUI creates.
	 */
	public ImageViewer(Composite parent, int style) {
		super(parent, style);
		initGUI();
		setData();
	}

	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays the table viewer in a test harness.
	 */
	public static void showGUI() {
		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);
		ImageViewer viewer = new ImageViewer(shell, SWT.NONE);
		Point size = viewer.getSize();
		shell.setLayout(new FillLayout());

		shell.layout();

		// When initGUI has sized the viewer to 300 x 500, the shell is set to that area plus its
		// trim from computeTrim; only a zero size falls back to pack.
		if (size.x == 0 && size.y == 0) {
			viewer.pack();
			shell.pack();
		} else {
			Rectangle subRect = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(subRect.width, subRect.height);
		}
		shell.open();

		// Sleeps when no event is pending and stops once the shell is disposed.
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();

		display.dispose();
	}

	private class IconViewerTableContentProvider extends ArrayContentProvider {
		public IconViewerTableContentProvider() {

			logger.info("creates a IconViewerTableContentProvider");
		}
	}
	
	private class IconLabelProvider extends ColumnLabelProvider
	{
		public IconLabelProvider()
		{
			logger.info("IconLabelProvider");
		}
		
		/**
		 * Elements that are not TImage yield null, leaving the cell without an image; getText
		 * below returns null text the same way.
		 */
		@Override
		public Image getImage(Object element) {
			
			if(element != null && element instanceof TImage)
			{
				return ((TImage)element).image();	
			}
			
			return null;
			
		}

		@Override
		public String getText(Object element) {
			
			if(element != null && element instanceof TImage)
			{
				return ((TImage)element).name();	
			}
			
			return null;
			
		}
		  
	}
}
