package com.teldenex.ui.intro.spica.registerform.model;

import java.util.regex.Pattern;

/**
 * Class used to validate user input in the registration form
 * If the user input match the pattern declared, we flag if we find an invalid 
 * data
 */
public class InvalidData {
    
    /** The pattern for the lastname and the firstname field. */
    private static final String NAME_PATTERN = "^([a-zA-Z'àâéèêôùûç" 
                                                + "ÀÂÉÈÔÙÛÇ\\p{Blank}-]{1,30})$";
    /** The pattern for the email field.  */
    private static final String EMAIL_PATTERN = "^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$";
    
    /** Default values */
    private boolean isEmailValid = false;
    private boolean isLastnameValid = false;
    private boolean isFirstNameValid = false;
    
    /**
     * Static method to check a pattern matching
     * @param data the data to be checked
     * @param patternGiven the pattern given 
     * @return true if matched, false none
     */
    public static boolean patternMatch(String data, String patternGiven) {
        Pattern pattern = Pattern.compile(patternGiven);
        // The input is upper-cased before matching, which is why EMAIL_PATTERN lists only A-Z. A
        // null data throws NullPointerException, and the pattern is compiled again on every call.
        return pattern.matcher(data.toUpperCase()).matches();
    }
    
    public InvalidData(String lastname, String firstName, String email) {
        // Names must be 1 to 30 characters long from the listed class. For example,
        // "o'brien-smith" upper-cases to "O'BRIEN-SMITH" and matches, while "J2" fails on the
        // digit.
        this.isLastnameValid = patternMatch(lastname, NAME_PATTERN);
        this.isFirstNameValid = patternMatch(firstName, NAME_PATTERN);
        this.isEmailValid = patternMatch(email, EMAIL_PATTERN);
    }
    
    /**
     * @return if lastname is valid
     */
    public boolean isLastnameValid() {
        return isLastnameValid;
    }
    
    /**
     * @return if firstname is valid
     */
    public boolean isFirstNameValid() {
        return isFirstNameValid;
    }
    
    /**
     * @return if email is valid
     */
    public boolean isEmailValid() {
        return isEmailValid;
    }
}
