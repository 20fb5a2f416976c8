/*
 * Each adapter maps a model type to a plain JSON string, list or map and back. They differ on
 * unknown input: some throw JsonDataException, the target list drops entries, storage falls back
 * to UNKNOWN, and the rest leave it to the enum's own from.
 */
package com.quaranix.messenger.android.io.adapter

import com.quaranix.messenger.android.io.model.NotificationType
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

// Moshi adapters that MoshiProvider adds: enums by their server names, and the concrete
// collection types (ArrayList, HashMap) the models declare.

class NotificationTypeAdapter {
    @ToJson fun toJson(type: NotificationType): String = type.type
    @FromJson fun fromJson(type: String): NotificationType = NotificationType.from(type)
}

class SocketEventAdapter {
    @ToJson fun toJson(event: SocketEvent): String = event.value
    @FromJson fun fromJson(value: String): SocketEvent = SocketEvent.from(value)
}

class SocketRouteAdapter {
    @ToJson fun toJson(route: SocketRoute): String = route.path
    /**
     * An unmatched path fails the whole parse with JsonDataException instead of giving null.
     */
    @FromJson fun fromJson(path: String): SocketRoute = SocketRoute.from(path) ?: throw com.squareup.moshi.JsonDataException("unknown route $path")
}

class TargetTypeEnumAdapter {
    @ToJson fun toJson(type: TargetTypeEnum): String = type.value
    @FromJson fun fromJson(value: String): TargetTypeEnum =
        TargetTypeEnum.from(value) ?: throw com.squareup.moshi.JsonDataException("unknown target type $value")
}

class TargetArrayListAdapter {
    @ToJson fun toJson(list: ArrayList<TargetTypeEnum>): List<String> = list.map { it.value }
    /**
     * Unlike TargetTypeEnumAdapter, unknown values are skipped, not thrown: a three-item list with
     * one unknown value gives two entries.
     */
    @FromJson fun fromJson(list: List<String>): ArrayList<TargetTypeEnum> = list.mapNotNullTo(ArrayList()) { TargetTypeEnum.from(it) }
}

class StringArrayListAdapter {
    @ToJson fun toJson(list: ArrayList<String>): List<String> = list
    @FromJson fun fromJson(list: List<String>): ArrayList<String> = ArrayList(list)
}

class StringHashMapAdapter {
    @ToJson fun toJson(map: HashMap<String, String>): Map<String, String> = map
    @FromJson fun fromJson(map: Map<String, String>): HashMap<String, String> = HashMap(map)
}

class AttachmentStorageAdapter {
    @ToJson fun toJson(storage: AttachmentStorage): String = storage.name
    /**
     * Matching ignores case, so a constant named X is read from "x" or "X". Any other string
     * becomes UNKNOWN instead of failing. toJson writes the exact constant name.
     */
    @FromJson fun fromJson(value: String): AttachmentStorage =
        AttachmentStorage.values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: AttachmentStorage.UNKNOWN
}
