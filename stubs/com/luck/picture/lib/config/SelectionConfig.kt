// Stand-in for the picker fork's com.luck.picture.lib.config.SelectionConfig (not served): the scene and page a pick is
// made for.
package com.luck.picture.lib.config

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

class SelectionConfig(val scene: FunctionScene, val fromPage: PageTag)
