package com.drasalia.journal

import androidx.compose.ui.test.*
import com.drasalia.journal.auth.SignInService
import com.drasalia.journal.data.database.dao.entries.EntriesDao
import com.drasalia.journal.data.database.entities.EntryEntity
import com.drasalia.journal.features.entries.api.EntriesFeatureApi
import com.drasalia.journal.features.entries.impl.di.entriesModule
import com.drasalia.journal.features.entries.impl.di.nonJsEntriesModule
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.*
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import java.io.File

@OptIn(ExperimentalTestApi::class, ExperimentalCoroutinesApi::class)
class EntriesTest {
    @TempDir
    lateinit var home: File
    private val user = SignInService().userId
    private val now = System.currentTimeMillis()
    private val day = 86_400_000L

    private fun entry(id: String, text: String, createdAt: Long = now, userId: String = user) =
        EntryEntity(id, userId, text, createdAt, false)

    private fun app(vararg entries: EntryEntity, onSignOut: () -> Unit = {}, test: ComposeUiTest.(EntriesFeatureApi) -> Unit) {
        System.setProperty("user.home", home.path)
        Dispatchers.setMain(UnconfinedTestDispatcher())
        val koin = startKoin { modules(entriesModule, nonJsEntriesModule, appModule("jdbc:sqlite::memory:")) }.koin
        try {
            runBlocking { entries.forEach { koin.get<EntriesDao>().insertEntry(it) } }
            val api = koin.get<EntriesFeatureApi>()
            runComposeUiTest {
                setContent { api.EntriesNavigation(onSignOut) }
                entries.firstOrNull()?.let { waitUntilAtLeastOneExists(hasText(it.text)) }
                test(api)
            }
        } finally {
            stopKoin()
            Dispatchers.resetMain()
        }
    }

    private fun ComposeUiTest.menu(button: String, item: String) {
        onAllNodesWithContentDescription(button)[0].performClick()
        onNodeWithText(item).performClick()
    }

    private fun EntriesFeatureApi.texts() = runBlocking { getEntries().first().map { it.text } }

    private fun pdfText(file: File) = Loader.loadPDF(file).use { it.numberOfPages to PDFTextStripper().getText(it) }

    @Test
    fun listShowsTheUsersEntriesNewestFirst() = app(entry("1", "Новая"), entry("2", "Старая", now - day), entry("3", "Чужая", userId = "other")) {
        assertTrue(onNodeWithText("Новая").getBoundsInRoot().top < onNodeWithText("Старая").getBoundsInRoot().top)
        onNodeWithText("Чужая").assertDoesNotExist()
    }

    @Test
    fun addSavesANewEntry() = app { api ->
        onNodeWithContentDescription("Добавить запись").performClick()
        onNodeWithText("Сохранить").assertIsNotEnabled()
        onNode(hasSetTextAction()).performTextInput("Новая запись")
        onNodeWithText("Сохранить").performClick()
        waitUntilExactlyOneExists(hasText("Новая запись"))
        assertEquals(listOf("Новая запись"), api.texts())
    }

    @Test
    fun editUpdatesTheSameEntry() = app(entry("1", "Черновик")) { api ->
        menu("Действия", "Редактировать")
        waitUntilExactlyOneExists(hasText("Черновик") and hasSetTextAction())
        onNode(hasSetTextAction()).performTextReplacement("Чистовик")
        onNodeWithText("Сохранить").performClick()
        waitUntilExactlyOneExists(hasText("Чистовик"))
        assertEquals(listOf("1" to "Чистовик"), runBlocking { api.getEntries().first().map { it.id to it.text } })
    }

    @Test
    fun deleteRemovesTheEntry() = app(entry("1", "Лишняя"), entry("2", "Нужная", now - day)) { api ->
        menu("Действия", "Удалить")
        waitUntilDoesNotExist(hasText("Лишняя"))
        assertEquals(listOf("Нужная"), api.texts())
    }

    @Test
    fun searchKeepsMatchesInAnyCase() = app(entry("1", "Морской берег"), entry("2", "Горы")) {
        onNode(hasSetTextAction()).performTextInput("МОРСК")
        onNodeWithText("Горы").assertDoesNotExist()
        onNodeWithText("Морской берег").assertExists()
        onNode(hasSetTextAction()).performTextReplacement("лес")
        onNodeWithText("Сбросить поиск").performClick()
        onNodeWithText("Горы").assertExists()
    }

    @Test
    fun dateFilterKeepsEntriesOfTheRange() = app(entry("1", "Сегодня"), entry("2", "Давно", now - 40 * day)) {
        onNodeWithContentDescription("Фильтр по датам").performClick()
        onNodeWithText("Today", substring = true).performClick()
        onNodeWithText("Применить").performClick()
        onNodeWithText("Давно").assertDoesNotExist()
        onNode(hasSetTextAction()).performTextInput("давн")
        onNodeWithText("Сбросить фильтр").performClick()
        onNodeWithText("Давно").assertExists()
    }

    @Test
    fun exportOneWritesTheEntryOverPages() = app(entry("1", "Для печати " + "слово ".repeat(900))) {
        menu("Действия", "Экспорт в PDF")
        val (pages, text) = pdfText(File(home, "Journal/entry-1.pdf"))
        assertTrue(pages > 1 && "Для печати" in text)
    }

    @Test
    fun exportShownWritesTheShownEntries() = app(entry("1", "Первая"), entry("2", "Вторая")) {
        onNode(hasSetTextAction()).performTextInput("Перв")
        menu("Меню", "Экспорт в PDF")
        val (_, text) = pdfText(File(home, "Journal").listFiles()!!.single { it.name.startsWith("entries-") })
        assertTrue("Первая" in text && "Вторая" !in text)
    }

    @Test
    fun profileShowsTheUser() = app {
        menu("Меню", "Профиль")
        onNodeWithText(user).assertExists()
    }

    @Test
    fun statisticsCountsTheEntries() = app(entry("1", "Одна"), entry("2", "Две")) {
        menu("Меню", "Статистика")
        onNodeWithText("Записей: 2").assertExists()
    }

    @Test
    fun signOutCallsOnSignOut() {
        var signedOut = false
        app(onSignOut = { signedOut = true }) { menu("Меню", "Выйти из аккаунта") }
        assertTrue(signedOut)
    }
}
