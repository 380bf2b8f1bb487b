package app.balloon

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.Balloon
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * An internal implementation for balloon lazy delegation class.
 *
 * @param T The factory class to create balloon instances.
 * @property context The context to build balloon.
 * @property lifecycleOwner The lifecycleOwner to build balloon.
 * @property value The actual Balloon instance variable.
 */
@PublishedApi
internal class LazyBalloon<T : Balloon.Factory>(
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val factory: KClass<T>,
) : Lazy<Balloon>, Serializable {

    /**
     * Null until value is first read; after that the same Balloon is always returned.
     */
    private var balloon: Balloon? = null

    override val value: Balloon
        get() {
            var instance = balloon
            if (instance == null) {
                // Create an instance of the provided factory class through reflection
                val builderInstance = factory.java.newInstance()
                // newInstance needs an accessible no-argument constructor on the factory class.
                val builder = builderInstance as T

                instance = builder.create(context, lifecycleOwner)
                balloon = instance
            }
            return instance
        }

    override fun isInitialized(): Boolean = balloon != null

    /**
     * Checks first so that printing never builds the balloon.
     */
    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
