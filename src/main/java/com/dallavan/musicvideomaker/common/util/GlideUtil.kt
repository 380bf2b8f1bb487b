/*
 * Loads images into ImageViews through Glide and holds shared RequestOptions presets. Path-based
 * loads go through toAssetPath before Glide sees them, while loadObject and loadWithDefaultOptions
 * pass the value on unchanged. The public helpers do nothing when the Context is null, and each
 * Glide call prints exceptions instead of throwing them.
 */
package com.dallavan.musicvideomaker.common.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

object GlideUtil {
    /**
     * Read by thumbnailOptions and noImageOptions while the object initializes, so the lazy value
     * is resolved as soon as GlideUtil is first used.
     */
    private val noImageDrawableLazy = lazy { FileStorage.getNoImageDrawable() }
    val noImageDrawable: Int
        get() = noImageDrawableLazy.value
    val cacheOptions: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
    /**
     * Cloned so that setting IMMEDIATE priority leaves cacheOptions itself unchanged.
     */
    val immediateOptions: RequestOptions = cacheOptions.clone().priority(Priority.IMMEDIATE)
    /**
     * Center-crops to a 300 by 300 target and shows the no-image drawable both while loading and
     * on failure.
     */
    val thumbnailOptions: RequestOptions = RequestOptions().centerCrop()
        .placeholder(noImageDrawable).error(noImageDrawable).override(300, 300)
    val noImageOptions: RequestOptions = RequestOptions().centerCrop().placeholder(noImageDrawable)
        .error(noImageDrawable)

    // Turns a path inside the assets folder into a "file:///android_asset" URI, leaving full asset URIs as they are.
    @JvmStatic
    fun toAssetPath(path: String): String {
        if (path.startsWith("file:///android_asset")) {
            return path
        }
        val sb = StringBuilder()
        sb.append("file:///android_asset")
        sb.append(if (path[0] == '/') "" else "/")
        sb.append(path)
        return sb.toString()
    }

    @JvmStatic
    fun loadImage(context: Context?, path: String, view: ImageView) {
        // Returning on an empty path keeps toAssetPath from indexing an empty string.
        if (path.isEmpty()) return
        if (context != null) {
            loadPath(context, null, path, view)
        }
    }

    @JvmStatic
    fun loadImageWithOptions(
        context: Context?,
        options: RequestOptions,
        path: String,
        view: ImageView
    ) {
        if (path.isEmpty()) return
        if (context != null) {
            loadPath(context, options, path, view)
        }
    }

    @JvmStatic
    fun loadWithDefaultOptions(context: Context?, path: String, view: ImageView) {
        if (context != null) {
            // Unlike loadImage, this does not check for an empty path and does not convert it to
            // an asset URI.
            loadObject(context, options = thumbnailOptions, path, view)
        }
    }

    @JvmStatic
    fun loadPath(context: Context, options: RequestOptions? = null, path: String, imageView: ImageView) {
        // Exceptions from building or starting the request, including toAssetPath on an empty
        // path, are caught and printed, so callers never see them.
        try {
            when (options) {
                null -> {
                    Glide.with(context).asDrawable().load(
                        toAssetPath(
                            path
                        )
                    ).into(imageView)
                }
                else -> {
                    Glide.with(context).asDrawable().load(
                        toAssetPath(
                            path
                        )
                    ).apply(options).into(imageView)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun loadObject(context: Context, options: RequestOptions? = null, path: Any, imageView: ImageView) {
        try {
            when (options) {
                null -> {
                    Glide.with(context).load(path).into(imageView)
                }
                else -> {
                    Glide.with(context).load(path).apply(options).into(imageView)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
