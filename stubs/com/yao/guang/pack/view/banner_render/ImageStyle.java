// Stand-in for the in-house SDK's banner image style marker (com.yao.guang.pack.view.banner_render.ImageStyle), not
// served: an int-valued style (1 = the default style).
package com.yao.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImageStyle {
}
