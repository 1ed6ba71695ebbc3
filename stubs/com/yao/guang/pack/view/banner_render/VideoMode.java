// Stand-in for the in-house SDK's banner video fit marker (com.yao.guang.pack.view.banner_render.VideoMode), not
// served: an int-valued mode (0 = fit the height, 1 = keep the aspect).
package com.yao.guang.pack.view.banner_render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoMode {
}
