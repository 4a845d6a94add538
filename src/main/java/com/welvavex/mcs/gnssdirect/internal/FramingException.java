package com.welvavex.mcs.gnssdirect.internal;

/**
 * A field in a frame holds a value that its type does not allow.
 */
public class FramingException extends Exception {
}
