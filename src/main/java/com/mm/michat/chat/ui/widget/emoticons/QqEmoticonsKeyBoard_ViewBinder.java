/*
 * ButterKnife binder that gives the view binding of a QqEmoticonsKeyBoard to a new
 * QqEmoticonsKeyBoard_ViewBinding built from the finder and source.
 */
package com.mm.michat.chat.ui.widget.emoticons;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class QqEmoticonsKeyBoard_ViewBinder implements ViewBinder<QqEmoticonsKeyBoard> {
  @Override
  public Unbinder bind(Finder finder, QqEmoticonsKeyBoard target, Object source) {
    return new QqEmoticonsKeyBoard_ViewBinding<>(target, finder, source);
  }
}
