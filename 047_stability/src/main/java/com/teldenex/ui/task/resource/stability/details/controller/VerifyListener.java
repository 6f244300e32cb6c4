/*
 * Integer input verifier for a text field that, after the superclass has judged an edit, passes
 * each accepted edit to the controller so the lag field's active state follows the text being
 * typed.
 */
package com.teldenex.ui.task.resource.stability.details.controller;

import com.teldenex.rcp.simulations.commons.swt.inputverifier.IntegerVerifyListener;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public class VerifyListener extends IntegerVerifyListener {

    private final ResourceStabilityController controller;

    public VerifyListener(final Text text, final boolean isPlusMinusOk, final ResourceStabilityController controller) {
        super(text, isPlusMinusOk);
        this.controller = controller;
    }

    @Override
    public void handleEvent(final Event event) {
        super.handleEvent(event);

        // doit is false when the superclass rejected the input, and then the controller is not
        // told.
        if (event.doit) {

            // Equal start and end mean nothing is being removed. Otherwise the span is the number
            // of characters removed, for example start 3 and end 5 give 2.
            final boolean isForward = event.start == event.end;
            int notForwardCharacterDif = 0;
            if (!isForward) {
                // test for back and suppression event
                notForwardCharacterDif = event.end - event.start;
            }
            controller.setLagEnabled(event.text, isForward, notForwardCharacterDif);
        }
    }
}
