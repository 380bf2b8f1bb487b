package app.error

/**
 * Why an export failed: a readable message and a code that tells the failures apart.
 */
interface ErrorInfo {
    val message: String
    val code: Int
}
