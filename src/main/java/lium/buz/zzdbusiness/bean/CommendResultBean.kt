/*
 * Nests a data class, so two counts with equal value and count compare equal.
 */
package lium.buz.zzdbusiness.bean

/**
 * Holder of the comment count type: how many times one comment value was given.
 */
class CommendResultBean {

    data class CommentCountBean(
            val value: String,
            val count: Int
    )
}
