// Stands for the accessors that Gradle's Compose resources plugin generates; Maven has no such plugin.
@file:OptIn(InternalResourceApi::class)

package journal.features.entries.impl.generated.resources

import org.jetbrains.compose.resources.*

object Res {
    object drawable
}

private fun drawable(name: String) = DrawableResource(
    "drawable:$name",
    setOf(ResourceItem(emptySet(), "composeResources/journal.features.entries.impl.generated.resources/drawable/$name.png", -1, -1)),
)

val Res.drawable.icon_add_24 get() = drawable("icon_add_24")
val Res.drawable.icon_delete_24 get() = drawable("icon_delete_24")
val Res.drawable.icon_edit_note_24 get() = drawable("icon_edit_note_24")
val Res.drawable.icon_export_24 get() = drawable("icon_export_24")
val Res.drawable.icon_file_export_24px get() = drawable("icon_file_export_24px")
val Res.drawable.icon_leaderboard_24px get() = drawable("icon_leaderboard_24px")
val Res.drawable.icon_logout_24px get() = drawable("icon_logout_24px")
val Res.drawable.icon_person_24px get() = drawable("icon_person_24px")
val Res.drawable.icon_search_24 get() = drawable("icon_search_24")
