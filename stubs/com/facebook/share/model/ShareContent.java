// Stand-in for the Facebook SDK (not served here): what a share button shares.
package com.facebook.share.model;

public abstract class ShareContent {
}
