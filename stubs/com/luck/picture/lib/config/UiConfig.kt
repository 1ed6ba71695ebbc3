// Stand-in for the picker fork's UI settings (com.luck.picture.lib.config.UiConfig / PreviewConfig, not served); the
// system picker that the stand-in opens draws its own UI and preview.
package com.luck.picture.lib.config

class UiConfig {
    private var preview = PreviewConfig()

    fun setPreviewConfig(config: PreviewConfig) {
        preview = config
    }
}

class PreviewConfig {
    private var allowPreview = false

    fun setAllowPreview(allow: Boolean) {
        allowPreview = allow
    }
}
