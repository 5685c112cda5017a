/*
 * Shared values: the service base address and the stored-user preference key.
 */
package br.com.evnoza.otime.application;

public class Constants {
    public static String API_URL = "https://www.timeclock.example/App/Service/";
    public static String USER_LOGGED = "user_logged";
}
