/*
 * Unchecked exception for format errors; without arguments it uses a default message.
 */
package org.privilin;

public class FormatException extends RuntimeException {

    private static final long serialVersionUID = 8671879510488663502L;

    public FormatException() {
        this("A format exception occurred.");
    }

    public FormatException(String message) {
        super(message);
    }
}
