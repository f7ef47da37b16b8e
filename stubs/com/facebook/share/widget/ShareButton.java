// Stand-in for the Facebook SDK (not served here): holds the content to share; a click hands it
// to the share screen, which is not rebuilt here.
package com.facebook.share.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.share.model.ShareContent;

public class ShareButton extends Button {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    private ShareContent shareContent;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            if (shareContent != null) {
                getContext().startActivity(new Intent(ACTION_SHARE));
            }
        });
    }

    public void setShareContent(ShareContent content) {
        shareContent = content;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }
}
