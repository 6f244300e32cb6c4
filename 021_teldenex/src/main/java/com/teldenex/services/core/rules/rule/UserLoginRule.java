/*
 * Rejects setting a user login that already belongs to an existing user, by looking the login up
 * through the shared QueryCaller whenever the login field is set.
 */
package com.teldenex.services.core.rules.rule;

import com.teldenex.commons.rules.ValidationError;
import com.teldenex.commons.rules.ValidationFault;
import com.teldenex.commons.rules.ValidationRule;
import com.teldenex.services.core.bo.user.User;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.metadata.BOField;
import com.teldenex.services.core.rules.Event;
import com.teldenex.services.core.rules.MonoEventRule;
import com.teldenex.services.core.rules.field.FieldAction;
import com.teldenex.services.core.rules.field.FieldEvent;
import com.teldenex.services.core.rules.field.FieldTarget;

public class UserLoginRule extends MonoEventRule {


    UserLoginRule() {
        // Only the target goes to the parent constructor; the error is instead built on each
        // failing call with USED_LOGIN.
        super(new FieldTarget(BOField.USER_LOGIN, FieldAction.SET));
    }

    @Override
    public ValidationFault validateEvent(Event event) {
        if (!(event instanceof FieldEvent)) {
            return null;
        }
        FieldEvent fe = (FieldEvent) event;
        String login = (String) fe.getFieldValue();
        QueryCaller qc = QueryCaller.getInstance();

        final User user = qc.findUser(login);
        // Any user found under this login, including one created earlier in the same way, yields
        // the error.
        if (user != null) {
            return new ValidationError(ValidationRule.USED_LOGIN);
        }
        return null;
    }
}
