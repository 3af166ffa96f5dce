package lium.buz.zzdbusiness.bean

/**
 * The URL of the invitation poster image.
 */
data class PosterResultBean(
        val poster: String
)
