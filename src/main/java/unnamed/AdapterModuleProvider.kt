package unnamed

import com.chad.library.adapter.base.module.LoadMoreModule

typealias AdapterModuleProvider = LoadMoreModule
