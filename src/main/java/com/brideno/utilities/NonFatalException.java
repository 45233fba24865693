package com.brideno.utilities;

/**
 * A failure worth reporting that doesn't stop the app, such as an API error status.
 */
public class NonFatalException extends Exception {

    public NonFatalException(String message) {
        super(message);
    }
}
