package lium.buz.zzdbusiness.bean

/**
 * All fields are non-null (scope, the radius in km, may be decimal), and data class equality compares every one of
 * them, including id.
 */
data class TingDanSetBean(
	val id: Int,
	val is_czc: Int,
	val is_dj: Int,
	val is_pt: Int,
	val is_sfc: Int,
	val scope: Double
)
