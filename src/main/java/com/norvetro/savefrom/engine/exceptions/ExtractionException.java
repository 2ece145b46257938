package com.norvetro.savefrom.engine.exceptions;

// SKELETON: to be completed by the web search work
public class ExtractionException extends Exception {
    public ExtractionException(String message) {
        super(message);
    }
}
