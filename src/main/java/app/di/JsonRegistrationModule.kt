/*
 * Fills the serialization registries: four service types each map to a ServiceFactory sharing this
 * module's scope, and TextSerializable maps to NewlineAppender.
 */
package app.di

import dj.DataService
import dj.PushService
import dj.SocketService
import dj.SyncService
import dj.TextSerializable
import gd.FactoryRegistry
import gd.FactoryRegistryImpl
import gd.SerializationModule
import gd.SerializerRegistry
import gd.SerializerRegistryImpl
import mk.Scope

class JsonRegistrationModule(@JvmField val scope: Scope) : SerializationModule() {
    override fun registerFactories(registry: FactoryRegistry) {
        // The bare cast smart-casts registry so its factories map can be written directly; any
        // other FactoryRegistry implementation throws ClassCastException here.
        registry as FactoryRegistryImpl
        // The second argument selects which type the factory creates.
        registry.factories[DataService::class.java] = ServiceFactory(scope, 0)
        registry.factories[SocketService::class.java] = ServiceFactory(scope, 1)
        registry.factories[SyncService::class.java] = ServiceFactory(scope, 2)
        registry.factories[PushService::class.java] = ServiceFactory(scope, 3)
    }

    override fun registerSerializers(registry: SerializerRegistry) {
        registry as SerializerRegistryImpl
        // Indexed assignment replaces any serializer already stored under this key.
        registry.serializers[TextSerializable::class.java] = NewlineAppender
    }
}
