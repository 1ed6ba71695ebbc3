/*
 * Declares an ARouter provider service that returns the list of tab entries.
 */
package com.dalritro.pipi.route.service

import com.alibaba.android.arouter.facade.template.IProvider
import unnamed.TabBean

interface INatureTabHelper : IProvider {
    fun getTabs(): ArrayList<TabBean>
}
