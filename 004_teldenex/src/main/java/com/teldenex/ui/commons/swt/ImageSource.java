package com.teldenex.ui.commons.swt;

import org.eclipse.swt.graphics.Image;

public interface ImageSource {

	// Le ImageSource permet de centraliser les constructeurs d'images.

	Image image();

}
