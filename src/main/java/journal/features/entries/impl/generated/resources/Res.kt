// By hand: what Gradle's Compose resources plugin would generate.
@file:OptIn(InternalResourceApi::class)

package journal.features.entries.impl.generated.resources

import org.jetbrains.compose.resources.*
import kotlin.reflect.KProperty

/**
 * drawable is an empty object. It serves only as the receiver for the delegated properties below.
 */
object Res {
    object drawable
}

private object Drawable {
    /**
     * The id and path come from the property's name. icon_add_24 becomes drawable:icon_add_24, and
     * its file is icon_add_24.png in the drawable folder.
     */
    operator fun getValue(drawable: Res.drawable, property: KProperty<*>) = DrawableResource(
        "drawable:${property.name}",
        setOf(ResourceItem(emptySet(), "composeResources/journal.features.entries.impl.generated.resources/drawable/${property.name}.png", -1, -1)),
    )
}

/**
 * Each property name must match a PNG file name, because the delegate builds the path from it.
 */
val Res.drawable.icon_add_24 by Drawable
val Res.drawable.icon_delete_24 by Drawable
val Res.drawable.icon_edit_note_24 by Drawable
val Res.drawable.icon_export_24 by Drawable
val Res.drawable.icon_file_export_24px by Drawable
val Res.drawable.icon_leaderboard_24px by Drawable
val Res.drawable.icon_logout_24px by Drawable
val Res.drawable.icon_person_24px by Drawable
val Res.drawable.icon_search_24 by Drawable
