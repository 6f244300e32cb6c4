package com.teldenex.ui.intro.spica.registerform.controller;

import com.teldenex.commons.net.NetRequest;
import com.teldenex.ui.intro.spica.Activator;
import com.teldenex.ui.intro.spica.registerform.model.InvalidData;
import com.teldenex.ui.intro.spica.registerform.model.RegisterFormModel;
import com.teldenex.ui.intro.spica.registerform.model.RequestResult;
import com.teldenex.ui.intro.spica.registerform.view.RegisterFormComposite;

import java.net.MalformedURLException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;

/**
 *
 *         The registration controller class, its main job is to process the
 *         registration data and display a result
 */
public class RegisterFormController {
    /**
     * Logger of {@link RegisterFormController}
     */
    public static final Logger logger = Logger.getLogger(RegisterFormController.class);
    /** The RegisterFormComposite view */
    private RegisterFormComposite view;

    /**
     * display a message in dialog box
     * 
     * @param result
     *            the message to display
     */
    private void displayMessage(String result, Shell parent) {
        MessageDialog.openInformation(parent, Messages.RegisterFormController_authen_msg, result);
    }

    /**
     * Display the result of the request
     * 
     * @param result
     *            the request result string
     */
    private RequestResult displayRequestResult(String result, Shell parent) {
        // Parsing also sets the success flag. The message is shown before the caller checks the
        // flag, so failures and unknown replies still get a dialog.
        RequestResult requestResult = new RequestResult(result);
        displayMessage(requestResult.getMessage(), parent);
        return requestResult;
    }
    /**
     * Flag the wrong fields
     * @param invalidata
     *            the invalidata of the fields. 
     */
    private void refresh(InvalidData invalidata) {
        // A null InvalidData means there is nothing to flag, and the view keeps its current marks.
        if (invalidata != null) {
            this.view.flagInvalidFields(invalidata.isLastnameValid(), invalidata.isFirstNameValid(),
                    invalidata.isEmailValid());
        }
    }

    /**
     * Do the registration process. Display the result as return value of the
     * request
     * 
     * @param data
     *            the form data to send
     * @param parent
     *            the parent SwtShell
     * @return the request result instance, or null if the URL is malformed
     */
    private RequestResult register(Map<String, String> data, Shell parent) {
        RequestResult result = null;
        try {
            String res = null;
            // The progress dialog opens before the request runs on the calling thread and closes
            // once execute returns.
            ProgressMonitorDialog pgDialog = new ProgressMonitorDialog(parent);
            pgDialog.open();
            try {
                final NetRequest request = new NetRequest(System.getProperty(RegisterFormModel.URL_SETTING,
                        RegisterFormModel.URL), RegisterFormModel.METHOD, data);

                // Do the registration
                res = request.execute();
            } finally {
                pgDialog.close();
            }

            result = displayRequestResult(res, parent);

            // Handle the use of preference store 
            if (result.isSucces()) {
                // Only a parsed success persists the registered state; failed or unrecognised
                // replies leave it unchanged.
                Activator.getDefault().setUserRegistred(true);
            }
        } catch (MalformedURLException e) {
            // A bad URL shows no dialog and returns null, which setRegistration treats as not
            // succeeded, so the window stays open.
            logger.error("Wrong registration URL! " + e);
        }
        return result;
    }

    /**
     * Default constructor. Initialize the controller.
     * 
     * @param view
     *            the RegisterFormComposite instance
     */
    public RegisterFormController(RegisterFormComposite view) {
        this.view = view;
    }

    /**
     * Set the form data after validation.
     * 
     * @param model
     *            the RegisterFormModel instance
     */

    public void setRegistration(RegisterFormModel model) {
        // Without a model or a view there is nothing to validate or display, so the call is
        // ignored.
        if (model != null && view != null) {

            Shell parent = view.getShell();
            // Flags only the fields still wrong, so a corrected field loses its mark.
            refresh(model.getInvalidData());

            if (model.isDataValid()) {

                // Do the registration
                RequestResult result = register(model.getData(), parent);

                /* Close the window if registration is success */
                if (result != null && result.isSucces()) {
                    this.view.getShell().close();
                }
            }
        }
    }
}
