package com.teldenex.services.core.planner.faq;

import com.teldenex.commons.enums.QuestionValidationError;

/**
 * Holds the single validation error that made the question invalid, as given.
 */
public class InvalidQuestionAnswer extends Answer {

  private final QuestionValidationError error;

  public InvalidQuestionAnswer(QuestionValidationError error) {
    this.error = error;
  }

  /**
   * @return errors stating the reason the question is considered invalid
   */
  public QuestionValidationError getError() {
    return error;
  }

}
