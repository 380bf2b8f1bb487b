package app.background3

/**
 * Alias for GlFilter2
 */
class GlSimpleFilter internal constructor() : GlFilter2()
