package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/** An item of a multi-type list (banner, material, ad): BRVAH's MultiItemEntity under the project's own name. */
typealias BannerItem = MultiItemEntity
