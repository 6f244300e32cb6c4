package com.teldenex.ui.gantt.global.view.src.swingintegration.example;

import java.awt.EventQueue;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JRootPane;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * SWT composite holding a Swing component in an AWT frame (SWT_AWT). populate() makes the frame
 * and queues createSwingComponent on the Swing event thread, so work that subclasses queue there
 * afterwards finds the component built. SWT_AWT disposes the frame with the composite.
 */
public abstract class EmbeddedSwingComposite extends Composite {

	private Frame frame;

	public EmbeddedSwingComposite(Composite parent, int style) {
		super(parent, style | SWT.EMBEDDED | SWT.NO_BACKGROUND);
		setLayout(new FillLayout());
	}

	/**
	 * Builds the frame and the Swing component once. Must be called from the SWT thread.
	 */
	public void populate() {
		checkWidget();
		if (frame != null) {
			return;
		}
		final Frame f = SWT_AWT.new_Frame(this);
		frame = f;
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				JComponent component = createSwingComponent();
				if (component != null) {
					JRootPane root = new JRootPane();
					root.getContentPane().add(component);
					f.add(root);
					f.validate();
				}
			}
		});
	}

	/**
	 * Runs on the Swing event thread.
	 */
	protected abstract JComponent createSwingComponent();
}
