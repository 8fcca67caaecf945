package com.mm.michat.chat.adapter;

/**
 * The bar of other users with unread messages at the top of the chat screen
 * (base/utils/GetUnReadListTopUtils fills MiChatApplication.unReadUserTopListBeanList for it).
 * The chat screen only declares a field of this type and never builds one.
 */
public class ChatUnreadUserTopAdapter {
}
