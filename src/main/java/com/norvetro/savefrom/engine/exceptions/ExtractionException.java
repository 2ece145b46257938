package com.norvetro.savefrom.engine.exceptions;

/**
 * The video site answered, but its answer could not be read.
 */
public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }
}
