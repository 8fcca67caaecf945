package com.mm.michat.liveroom.ui.widget.viewinface;

/**
 * Mvp模型的BaseView
 * 定义一个空的接口，UI通过实现这个接口接受回调
 */
public interface MvpView {
}
