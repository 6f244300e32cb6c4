/*
 * Navigation operations a welcome browser offers: quick start, methodology, samples, home site and
 * contact.
 */
package com.teldenex.rcp.simulations.ui.intro;

public interface IBrowserIntro {

	public abstract void showQuickStartManual();

	public abstract void showMethodology();

	public abstract void showSamples();

	public abstract void showTeldeNexHomeSite();

	public abstract void showTeldeNexContactUs();

}
