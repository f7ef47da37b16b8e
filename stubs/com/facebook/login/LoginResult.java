// Stand-in for the Facebook SDK (not served here): a finished login.
package com.facebook.login;

public class LoginResult {
}
