package com.welvavex.mcs.gnssdirect.enums;

/**
 * The base station types of an internet source.
 */
public enum SourceBaseType
{
    /**
     * Chosen by the receiver.
     */
    AUTO
}
