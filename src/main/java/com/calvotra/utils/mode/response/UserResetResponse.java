package com.calvotra.utils.mode.response;

/**
 * Answer of the password reset interface; no member is read by the app.
 */
public class UserResetResponse {
}
