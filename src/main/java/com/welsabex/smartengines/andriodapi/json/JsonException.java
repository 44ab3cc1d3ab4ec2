/*
 * Checked exception for JSON operations, built from a message and a cause, or from the string form
 * of any object.
 */
package com.welsabex.smartengines.andriodapi.json;

/**
 * Exception of JSON operation.
 *
 */
public class JsonException extends Exception {

  /**
   * Constructor with parent exception.
   * @param message - message
   * @param exception - exception thrown
   */
  public JsonException(String message, Throwable exception) {
    super(message, exception);
  }

  /**
   * Constructor with message.
   * @param message
   */
  public JsonException(Object message) {
    // Uses toString() of any object as the message, so a null argument throws NullPointerException
    // before the exception is built.
    super(message.toString());
  }
}
