/*
 * Property delegate that stores a value and calls onChanged after an assignment changes it.
 */
package app.balloon

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class ObservableValue<T>(
    private var value: T,
    private val onChanged: () -> Unit
) : ReadWriteProperty<Any?, T> {
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // Equal values are ignored, so writing 5 over 5 stores nothing and fires no callback.
        if (this.value != value) {
            this.value = value
            onChanged()
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value
}
