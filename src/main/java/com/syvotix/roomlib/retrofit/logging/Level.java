package com.syvotix.roomlib.retrofit.logging;

/**
 * How much LoggingInterceptor writes: nothing, request/response lines, plus headers, plus bodies.
 */
public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
