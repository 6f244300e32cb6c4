/*
 * Captures what a composite currently shows as an image, and prints an image on one page.
 * getCompositeImage copies the composite's on-screen pixels into a capture, writes it out as BMP
 * bytes and reloads those bytes as the returned image. printImage asks the user for a printer
 * through a dialog, scales the image to fit the page and draws it. Once a printer is chosen,
 * printImage disposes the image it was given, so callers must not use that image afterwards.
 */
package com.teldenex.ui.commons.swt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class PrintUtils {
	/**
	 * Returns null for a null or disposed composite; otherwise the caller owns the returned image
	 * and must dispose it.
	 */
	public static Image getCompositeImage(final Composite composite) {
		Image printImage = null;
		if (composite != null && !composite.isDisposed()) {
			final IWorkbench workbench = PlatformUI.getWorkbench();
			final Display display = workbench.getDisplay();
			final Point size = composite.getSize();
			// The capture spans the composite's whole size, measured from its own top-left corner.
			final Rectangle bounds = new Rectangle(0, 0, size.x, size.y);
			final Image in = new Image(display, bounds);
			final GC gc = new GC(composite);
			gc.copyArea(in, bounds.x, bounds.y);
			gc.dispose();

			// The returned image is rebuilt from the encoded BMP bytes rather than being the
			// capture itself, so the capture can be disposed at the end.
			final ByteArrayOutputStream output = new ByteArrayOutputStream();
			final ImageLoader loader = new ImageLoader();
			loader.data = new ImageData[] { in.getImageData() };
			loader.save(output, SWT.IMAGE_BMP);
			final ByteArrayInputStream input = new ByteArrayInputStream(output.toByteArray());
			printImage = new Image(display, input);
			in.dispose();
		}

		return printImage;
	}

	/**
	 * Utility printing method.
	 * 
	 * @param printImage
	 *            the image to print.
	 */
	public static void printImage(Image printImage) {

		// For a null image, no dialog opens and nothing happens.
		if (printImage != null) {

			final IWorkbench workbench = PlatformUI.getWorkbench();
			final Display display = workbench.getDisplay();
			final Shell shell = new Shell(display, SWT.NONE);
			PrintDialog dialog = new PrintDialog(shell, SWT.NULL);
			// open returns null when the user cancels, and then nothing is printed; the hidden
			// shell only parents the dialog.
			final PrinterData data = dialog.open();
			shell.dispose();

			if (data != null) {
				final Printer printer = new Printer(data);
				final ImageData imageData = printImage.getImageData();
				final double photoHeight = imageData.height;
				final double photoWidth = imageData.width;
				final Rectangle pageArea = printer.getClientArea();
				final Rectangle trim = printer.computeTrim(0, 0, 0, 0);
				final double scaleY = pageArea.height / photoHeight;
				final double scaleX = pageArea.width / photoWidth;
				// Taking the smaller ratio keeps the aspect ratio and fits both sides; a 2000 by
				// 1000 image on a 4000 by 6000 page gives scaleX 2.0 and scaleY 6.0, so it is
				// drawn at 4000 by 2000.
				final double minScale = Math.min(scaleX, scaleY);

				if (printer.startJob(Messages.PrintUtils_print)) {
					if (printer.startPage()) {
						final GC gc = new GC(printer);
						// The full source image is drawn at the negated trim origin, with the
						// scaled size truncated down to whole pixels.
						gc.drawImage(printImage, 0, 0, printImage.getImageData().width, printImage.getImageData().height, -trim.x, -trim.y,
								(int) Math.floor(minScale * printImage.getImageData().width),
								(int) Math.floor(minScale * printImage.getImageData().height));

						printImage.dispose();
						gc.dispose();
						printer.endPage();
					}
				}

				printer.endJob();
				printer.dispose();
				printImage.dispose();
			}
		}
	}

}
