package com.bradaria.hjcdriver.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * letters is var so it can be set after construction for grouping.
 */
data class FriendsModel(val displayName: String,
                        val portraitUri: String,
                        var letters: String,
                        var orderMultiType: Int
) : Serializable, MultiItemEntity {
    /**
     * The list adapter picks the row layout from this, so orderMultiType must be ITEM_TYPE_DATA or
     * ITEM_TYPE_SETION.
     */
    override fun getItemType(): Int {
        return orderMultiType
    }

    // Item view types for the multi-type list: a friend row or a letter section header
    companion object {
        val ITEM_TYPE_DATA: Int = 0
        val ITEM_TYPE_SETION = 1
    }
}
