// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): the popup animations the builder takes.
package com.lxj.xpopup.enums

enum class PopupAnimation { NoAnimation, ScaleAlphaFromCenter, TranslateFromBottom, TranslateAlphaFromBottom }
