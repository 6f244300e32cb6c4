package com.teldenex.ui.intro.spica.registerform.model;

/**
 * This class handle the result of the request. Allow to
 * easily understand if the request is success or failed.
 */
public class RequestResult {
    
    /**
     * Reading these fields at class load triggers the model Messages static initialiser, so the
     * bundle is loaded first.
     */
    private final static String UNABLE_TO_REGISTER = Messages.RequestResult_no_result_msg;
    private final static String UNKNOW_RESULT = Messages.RequestResult_unknow_result_msg;
    /**
     * These are plain substring checks. Success is tested first, so a reply containing both
     * "CDATA[true]" and "CDATA[false]" counts as success.
     */
    private final static CharSequence SUCCESS_SEQUENCE = "CDATA[true]";
    private final static CharSequence FAILED_SEQUENCE = "CDATA[false]";
    
    private String message;
    private boolean isSuccess = false;
    
    /**
     * To string a get string result of request.
     * 
     * @param result
     *            the registration result from the server
     * @return parse the result
     */
    private String getMessage(String result) {
        // A null reply gives UNABLE_TO_REGISTER, and a reply with neither marker gives
        // UNKNOW_RESULT; neither sets isSuccess.
        String message = UNABLE_TO_REGISTER;
        if (result != null) {
            message = parseMessage(result);
        }
        return message;
    }

    private String parseMessage(String result) {
        String message = UNKNOW_RESULT;
        if (result != null) {
            
            if (result.contains(SUCCESS_SEQUENCE)) {
                message = Messages.RequestResult_success_msg1 + " ! " 
                        + Messages.RequestResult_success_msg2 + " !";
                // This is the only place isSuccess becomes true, and it happens once, during
                // construction.
                this.isSuccess = true;
                
            } else if (result.contains(FAILED_SEQUENCE)) {
                message = Messages.RequestResult_no_success_msg + ".";
            }
        }
        return message;
    }

    /**
     * Default constructor, parse the request result string
     * 
     * @param result
     *            the registration result from the server
     * @see Messages
     */
    public RequestResult(String result) {
        this.message = this.getMessage(result);
    }

    /**
     * @return the result message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return true if success else will return false
     */
    public boolean isSucces() {
        return this.isSuccess;
    }
    
}
