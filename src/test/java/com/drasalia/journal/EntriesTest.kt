/*
 * UI tests for the entries feature that run the real Koin setup over an in-memory database. app
 * seeds the given texts for the current user plus one row for another user. It then shows the
 * navigation, waits for the first entry and runs the test body. The helpers open menus, type into
 * the only text field, read stored texts and open exported PDFs.
 */
package com.drasalia.journal

import androidx.compose.ui.test.*
import com.drasalia.journal.data.database.dao.entries.*
import com.drasalia.journal.features.entries.api.EntriesFeatureApi
import com.drasalia.journal.features.entries.impl.presentation.entries.DAY_MILLIS
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.*
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.koin.core.context.stopKoin
import java.io.File

@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class EntriesTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * SignInService reads this same property by default, so the seeded rows belong to the
     * signed-in user.
     */
    private val user = System.getProperty("user.name")

    private fun app(vararg texts: String, onSignOut: () -> Unit = {}, test: ComposeUiTest.(EntriesFeatureApi) -> Unit) {
        // journalDir reads user.home on each access, so exported PDFs land in the temporary
        // folder.
        System.setProperty("user.home", folder.root.path)
        // viewModelScope runs on the main dispatcher. An unconfined test dispatcher runs launched
        // saves and deletes right away.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // An in-memory database lasts only as long as the DAO's single connection, so each test
        // starts empty.
        val koin = startJournal("jdbc:sqlite::memory:")
        try {
            val now = System.currentTimeMillis()
            runBlocking {
                with(koin.get<EntriesDao>()) {
                    insertEntry(EntryEntity("x", "other", "other's", now, false))
                    // Entry i is i * 40 days old. The first text is the newest, and the second is
                    // 40 days back, outside any filter on today.
                    texts.forEachIndexed { i, text -> insertEntry(EntryEntity("$i", user, text, now - i * 40 * DAY_MILLIS, false)) }
                }
            }
            runComposeUiTest {
                setContent { koin.get<EntriesFeatureApi>().EntriesNavigation(onSignOut) }
                // Waits until the list shows the seeded data before the body acts.
                texts.firstOrNull()?.let { waitUntilAtLeastOneExists(hasText(it)) }
                test(koin.get())
            }
        } finally {
            // Stopping Koin lets the next test start it again.
            stopKoin()
            Dispatchers.resetMain()
        }
    }

    private fun ComposeUiTest.menu(button: String, item: String) {
        // Takes the first matching icon. For the row menu, that is the newest entry.
        onAllNodesWithContentDescription(button)[0].performClick()
        onNodeWithText(item).performClick()
    }

    /**
     * This needs exactly one editable field: the search box on the list, or the text field in the
     * editor.
     */
    private fun ComposeUiTest.type(text: String) = onNode(hasSetTextAction()).performTextReplacement(text)

    /**
     * Reads the first emission of the feature API's flow.
     */
    private fun EntriesFeatureApi.saved() = runBlocking { getEntries().first().map { it.text } }

    /**
     * single fails unless exactly one file name starts with the prefix, so each prefix can be
     * exported only once per test.
     */
    private fun pdf(name: String) = Loader.loadPDF(File(folder.root, "Journal").listFiles()!!.single { it.name.startsWith(name) })
        .use { it.numberOfPages to PDFTextStripper().getText(it) }

    @Test
    fun listShowsTheUsersEntriesNewestFirst() = app("new", "old") {
        // The newer entry sits higher, and the other user's row must not appear.
        assertTrue(onNodeWithText("new").getBoundsInRoot().top < onNodeWithText("old").getBoundsInRoot().top)
        onNodeWithText("other's").assertDoesNotExist()
    }

    @Test
    fun addThenEditKeepsOneEntry() = app { api ->
        onNodeWithContentDescription("Добавить запись").performClick()
        onNodeWithText("Сохранить").assertIsNotEnabled()
        type("draft")
        onNodeWithText("Сохранить").performClick()
        menu("Действия", "Редактировать")
        // The text loads after composition, so the test waits for the field to hold it before
        // typing.
        waitUntilExactlyOneExists(hasText("draft") and hasSetTextAction())
        type("final")
        onNodeWithText("Сохранить").performClick()
        waitUntilExactlyOneExists(hasText("final"))
        // Editing updated the saved row instead of adding a second one.
        assertEquals(listOf("final"), api.saved())
    }

    @Test
    fun deleteRemovesTheEntry() = app("spare", "kept") { api ->
        menu("Действия", "Удалить")
        waitUntilDoesNotExist(hasText("spare"))
        assertEquals(listOf("kept"), api.saved())
    }

    @Test
    fun searchAndDateFilterNarrowTheList() = app("Sea shore", "hills") {
        // The search ignores case.
        type("SEA")
        onNodeWithText("hills").assertDoesNotExist()
        onNodeWithText("Sea shore").assertExists()
        // This matches nothing, so the clear-search button appears.
        type("wood")
        onNodeWithText("Сбросить поиск").performClick()
        onNodeWithContentDescription("Фильтр по датам").performClick()
        // Picks today as the start. With no end, the range is today only, which leaves out the
        // 40-day-old entry.
        onNodeWithText("Today", substring = true).performClick()
        onNodeWithText("Применить").performClick()
        onNodeWithText("hills").assertDoesNotExist()
        // Together with the day filter, nothing matches, so the clear-filter button appears.
        // Clearing it leaves the search in place, and hills still matches it.
        type("hill")
        onNodeWithText("Сбросить фильтр").performClick()
        onNodeWithText("hills").assertExists()
    }

    @Test
    fun exportWritesAnEntryOrTheShownEntries() = app("Печать " + "слово ".repeat(900), "Вторая") {
        menu("Действия", "Экспорт в PDF")
        val (pages, text) = pdf("entry-0")
        assertTrue(pages > 1 && "Печать" in text)
        // Export-all writes only the entries that the search leaves, so the long entry is absent.
        type("втор")
        menu("Меню", "Экспорт в PDF")
        assertTrue(pdf("entries-").second.let { "Вторая" in it && "Печать" !in it })
    }

    @Test
    fun profileShowsTheUser() = app {
        menu("Меню", "Профиль")
        // The profile dialog shows the user id, which is the OS user name.
        onNodeWithText(user, substring = true).assertExists()
    }

    @Test
    fun statisticsCountsTheEntries() = app("one", "two") {
        menu("Меню", "Статистика")
        // Only this user's two entries count, not the other user's row.
        onNodeWithText("Записей: 2", substring = true).assertExists()
    }

    @Test
    fun signOutCallsOnSignOut() {
        var signedOut = false
        // The sign-out item calls the callback that was given to the navigation.
        app(onSignOut = { signedOut = true }) { menu("Меню", "Выйти из аккаунта") }
        assertTrue(signedOut)
    }
}
