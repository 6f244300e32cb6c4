package com.teldenex.ui.intro.spica.registerform.model;

import com.teldenex.commons.net.NetRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Form Model.
 * 
 *  This class is a classical MVC model, this class make easier the 
 *  data integration and extraction. This class deal with constant and validation
 *  process
 */
public class RegisterFormModel {
    
    /* Constants */
    public final static String URL = "https://secure.registration.example/services/registration";
    /**
     * System property that points the registration at another address (e.g. a test service);
     * without it the form is sent to {@link #URL}.
     */
    public final static String URL_SETTING = "com.teldenex.ui.intro.spica.registration"; //$NON-NLS-1$
    public final static NetRequest.Method METHOD = NetRequest.Method.GET;
    public final static String LASTNAMEKEY = "lastname";
    public final static String FIRSTKEY = "firstname";
    public final static String EMAILKEY = "email";
    /**
     * The key is "locale", but the value sent is only the language code of the JVM default locale,
     * e.g. "fr" for fr_FR.
     */
    public final static String LANGUAGE = "locale";
    private String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }
    
    final private String lastname;
    final private String firstName;
    final private String email;
    final private InvalidData invalidata;
    
    /**
     * Constructor of the model
     */
    public RegisterFormModel(String lastname, String firstName, String email) {
        this.lastname = lastname;
        this.firstName = firstName;
        this.email = email;
        // Validation runs once, here. The fields are final, so the validation result cannot go
        // stale.
        this.invalidata = new InvalidData(lastname, firstName, email);
    }
    
    
    /**
     * Check if the given datas are correctly valid.
     * 
     * @return true if data is correct else return false
     */
    public boolean isDataValid() {
        if (invalidata != null) {
            if (invalidata.isEmailValid() && 
                invalidata.isLastnameValid() && 
                invalidata.isFirstNameValid()) {
                return true;
            } else {
                return false;
            }
        } 
        return false;
    }
    /**
     * Return the form values
     * 
     * @return a Map of the field name and his value
     */
    public Map<String, String> getData() {
        Map<String, String> res = new HashMap<String,  String>();
        // Invalid input yields an empty map and never partial data, so unchecked values are not
        // put into a request.
        if (isDataValid()) {
            res.put(LASTNAMEKEY, lastname);
            res.put(FIRSTKEY, firstName);
            res.put(EMAILKEY, email);
            res.put(LANGUAGE, getLocaleLanguage());
        }
        return res;
    }
    /**
     * Return the invalid data instance 
     * @return the invalidata
     */
    public InvalidData getInvalidData() {
        return invalidata;
    }
}
