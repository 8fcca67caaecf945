package com.mm.michat.common.share;

import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;

/**
 * What to share: a title, text, link and picture; for WeChat also the kind of content and the
 * target (chat or moments).
 */
public class ShareContent {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public ContentType contentType;
    public ShareType shareType;
}
