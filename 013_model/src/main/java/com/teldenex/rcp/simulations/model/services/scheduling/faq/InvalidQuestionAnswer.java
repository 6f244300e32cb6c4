/*
 * Reply that carries the validation error found in the question that was asked.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

import com.teldenex.commons.enums.QuestionValidationError;

public interface InvalidQuestionAnswer extends Answer
{
    QuestionValidationError getError();
}
