/*
 * Acts as the type constructor of a captured type projection: it has no classifier and no
 * parameters, and it is never denotable. Its supertypes are computed lazily by a SwitchTask, and
 * if nothing is computed the result is an empty list. Identity follows the origin: when an outer
 * capture exists, this constructor is equal to that capture, and hashes like it.
 */
package app.core

class NewCapturedTypeConstructor(override val projection: TypeProjection, var constructorInfo: ValueProvider<CapturedTypeConstructor>? = null, val outerCapture: NewCapturedTypeConstructor? = null, val typeParameter: TypeParameterDescriptor? = null) : TypeConstructor {
    /**
     * With PUBLICATION mode, several threads may run the initializer at once, but all of them then
     * see the first published result.
     */
    val lazyProjectionType: Any = BrushMath.lazy(LazyThreadSafetyMode.PUBLICATION, SwitchTask(4, this))

    override fun getClassifierDescriptor(): ClassifierDescriptor? {
        return null
    }

    override fun getParameters(): List<TypeParameterDescriptor> {
        return emptyList()
    }

    override fun getSupertypes(): Collection<KotlinType> {
        // A null result from the lazy value gives an empty supertype list.
        val value = (this.lazyProjectionType as Lazy<*>).value as List<KotlinType>?
        return value ?: emptyList()
    }

    override fun isDenotable(): Boolean {
        return false
    }

    override fun getBuiltIns(): KotlinBuiltIns {
        val type = this.projection.type
        // The built-ins come from the projected type, not from this constructor.
        return MainThreadHolder.getBuiltIns(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Subclasses never compare equal, because the check needs the exact class.
        if (NewCapturedTypeConstructor::class.java != other?.javaClass) return false
        val that = other as NewCapturedTypeConstructor

        val thisOuter = this.outerCapture
        // Each side resolves to its outer capture, or to itself when it has none. The two origins
        // are then compared by reference.
        val thisOrigin = thisOuter ?: this

        val thatOuter = that.outerCapture
        val thatOrigin = thatOuter ?: that
        return thisOrigin === thatOrigin
    }

    override fun hashCode(): Int {
        val outer = this.outerCapture
        // Hashes the outer capture when there is one, so hashing stays in line with the
        // origin-based equals. Without one, it falls back to the identity hash.
        return outer?.hashCode() ?: super.hashCode()
    }

    override fun toString(): String {
        return "CapturedType($projection)"
    }
}
