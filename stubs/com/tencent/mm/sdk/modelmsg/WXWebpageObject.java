// Stand-in for the old WeChat SDK's WXWebpageObject: a web page, the content of a WeChat message.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
