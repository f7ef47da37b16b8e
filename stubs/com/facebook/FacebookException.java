// Stand-in for the Facebook SDK (not served here).
package com.facebook;

public class FacebookException extends RuntimeException {
}
