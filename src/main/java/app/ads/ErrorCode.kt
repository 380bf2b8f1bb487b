package app.ads

/**
 * The kind of ad a manager loads (BaseAdManager.adType).
 */
enum class ErrorCode
