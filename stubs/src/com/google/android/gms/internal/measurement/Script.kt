// Stand-ins for the expression values of Play services measurement's rule engine (com.google.android.gms.internal
// .measurement, not served on Maven Central; its own classes carry only obfuscated names): values, scopes and call
// contexts as app/util/AppExtensionsKt converts and calls them.
package com.google.android.gms.internal.measurement

open class Value {
    open fun asString(): String = toString()

    companion object {
        @JvmField val UNDEFINED: Value = Constant("undefined")
        @JvmField val UNSET: Value = Constant("unset")
        @JvmField val NULL: Value = Constant("null")
        @JvmField val TRUE: Value = BooleanValue(true)
        @JvmField val FALSE: Value = BooleanValue(false)
    }

    private class Constant(private val name: String) : Value() {
        override fun asString() = name
    }
}

class StringValue(@JvmField val value: String?) : Value() {
    override fun asString() = value.toString()
}

class NumberValue(@JvmField val value: Double?) : Value() {
    override fun asString() = value.toString()
}

class BooleanValue(@JvmField val value: Boolean?) : Value() {
    override fun asString() = value.toString()
}

class FunctionCall(@JvmField val name: String?, @JvmField val arguments: List<Value>) : Value()

class ObjectValue : Value() {
    private val properties = LinkedHashMap<String, Value>()
    fun put(key: String, value: Value) { properties[key] = value }
    fun get(key: String): Value = properties[key] ?: UNDEFINED
}

class ArrayValue : Value() {
    private val elements = ArrayList<Value?>()
    /** Number of slots. */
    fun length(): Int = elements.size
    fun set(index: Int, value: Value) {
        while (elements.size <= index) elements.add(null)
        elements[index] = value
    }
    fun get(index: Int): Value = elements.getOrNull(index) ?: UNDEFINED
}

abstract class Function : Value() {
    abstract fun call(context: CallContext, arguments: List<Value>): Value
}

class Scope {
    private val values = HashMap<String, Value>()
    fun has(name: String): Boolean = values.containsKey(name)
    fun get(name: String): Value = values[name] ?: Value.UNDEFINED
    fun put(name: String, value: Value) { values[name] = value }
}

open class CallContext(@JvmField val scope: Scope) {
    /** A call is looked up in the scope and run; any other value stands for itself. */
    open fun evaluate(value: Value): Value =
        if (value is FunctionCall) {
            val function = scope.get(value.name.toString()) as? Function
                ?: throw IllegalArgumentException("${value.name} is not a function")
            function.call(this, value.arguments)
        } else value
}

/** One expression of a rule as it arrives in a measurement config: a typed literal or a function call. */
class RuleEntity private constructor(
    /** 1 unknown, 2 string, 3 number, 4 boolean, 5 function call. */
    val type: Int,
    private val string: String?,
    private val number: Double?,
    private val bool: Boolean?,
    val functionName: String?,
    val arguments: List<RuleEntity>
) {
    fun hasString() = string != null
    fun getString() = string
    fun hasNumber() = number != null
    fun getNumber() = number
    fun hasBoolean() = bool != null
    fun getBoolean() = bool == true

    companion object {
        @JvmStatic fun ofString(value: String) = RuleEntity(2, value, null, null, null, emptyList())
        @JvmStatic fun ofNumber(value: Double) = RuleEntity(3, null, value, null, null, emptyList())
        @JvmStatic fun ofBoolean(value: Boolean) = RuleEntity(4, null, null, value, null, emptyList())
        @JvmStatic fun ofCall(name: String, arguments: List<RuleEntity>) = RuleEntity(5, null, null, null, name, arguments)
    }
}

object ArgumentChecks {
    /** Throws unless the call has exactly count arguments. */
    @JvmStatic
    fun checkArgumentCount(name: String, count: Int, arguments: List<*>) {
        require(arguments.size == count) { "$name operation requires $count parameters found ${arguments.size}" }
    }
}
