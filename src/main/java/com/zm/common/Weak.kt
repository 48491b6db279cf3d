/*
 * Property delegates that hold their value through a WeakReference, so a property can point at an
 * object such as an activity without keeping it alive. Weak is for values that must be present;
 * WeakRef reads back null instead.
 */
package com.zm.common

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property held through a weak reference; reading it before it is set, or after it is gone, throws. */
class Weak<T : Any> : ReadWriteProperty<Any?, T> {
    private var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        reference?.get() ?: throw IllegalStateException("${property.name} is not set")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        reference = WeakReference(value)
    }
}

/** A nullable property held through a weak reference. */
class WeakRef<T : Any> : ReadWriteProperty<Any?, T?> {
    private var reference: WeakReference<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = reference?.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        // Assigning null drops the reference, so a later read returns null.
        reference = value?.let { WeakReference(it) }
    }
}
