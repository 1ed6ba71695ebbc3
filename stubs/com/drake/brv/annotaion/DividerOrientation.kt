// Stand-in for drake BRV (com.github.liangjingkanji:BRV, not served): divider orientation.
package com.drake.brv.annotaion

enum class DividerOrientation { HORIZONTAL, VERTICAL, GRID }
