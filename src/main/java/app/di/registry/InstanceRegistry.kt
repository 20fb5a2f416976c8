/*
 * Builds a single or factory instance factory for each bean definition and stores it in one
 * string-keyed index, under the definition's primary key and once per secondary type. Primary keys
 * go through putIndexedInstance, which throws on a taken key unless override is on. Secondary keys
 * do the same when override is on, and otherwise are filled only while still free.
 */
package app.di.registry

import core.DiContainer
import definition.BeanDefinition
import definition.Kind
import factory.FactoryInstanceFactory
import factory.InstanceFactory
import factory.SingleInstanceFactory
import keys.indexKey
import scope.Scope
import java.util.HashMap

class InstanceRegistry(val _koin: DiContainer, val _scope: Scope) {
    val instanceIndex: HashMap<String, InstanceFactory<*>> = HashMap()

    fun registerDefinition(definition: BeanDefinition<*>, allowOverride: Boolean) {
        // Override is on when the caller allows it or the definition is created at start, and
        // either lets a repeated key replace its entry.
        val override = definition.options.createdAtStart || allowOverride
        val factory = when (definition.kind) {
            Kind.SINGLE -> SingleInstanceFactory(_koin, definition)
            Kind.FACTORY -> FactoryInstanceFactory(_koin, definition)
        }

        putIndexedInstance(
            indexKey(definition.qualifier, definition.clazz),
            factory,
            override
        )

        definition.secondaryTypes.forEach { secClass ->
            if (override) {
                putIndexedInstance(
                    indexKey(
                        secClass,
                        definition.clazz
                    ), factory, override
                )
            } else {
                // Without override, a taken secondary key keeps its old factory silently instead
                // of throwing.
                val key = indexKey(secClass, definition.clazz)
                if (!instanceIndex.containsKey(key)) {
                    instanceIndex[key] = factory
                }
            }
        }
    }

    fun putIndexedInstance(
        key: String,
        instance: InstanceFactory<*>,
        allowOverride: Boolean
    ) {
        val containsKey = instanceIndex.containsKey(key)
        // With override on, an existing key falls through and is replaced; with it off, error
        // throws IllegalStateException before the write.
        when {
            containsKey -> {
                when {
                    allowOverride -> {
                    }
                    else -> error("InstanceRegistry already contains index '$key'")
                }
            }
        }
        instanceIndex[key] = instance
    }
}
