/*
 * Holds two shared string constants for other code to reference.
 */
package com.belvetix;

public class QuickstartPreferences {

  public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
  public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
