package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/** One element of a landing page's element group (LandingElementGroupBean.elements). */
@Keep
class LandingElementBean : Serializable
