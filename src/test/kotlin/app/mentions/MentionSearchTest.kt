/*
 * Builds the mention filter from typed text the same way the popup does, runs it through the
 * contact dao's paged query, and checks which contacts come back and in what order. setUp starts
 * Koin with inline database executors and stores three active contacts with distinct interaction
 * counts. search turns the typed text into a WHERE clause and reads the whole first page on the
 * worker.
 */
package app.mentions

import android.preference.PreferenceManager
import androidx.paging.PagedList
import app.data.AppPreferences
import app.di.DatabaseProvider
import app.model.Contact
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.squareup.moshi.Moshi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The @mention search over the stored contacts: every typed word must match the name, job title,
 * department or slug; the most contacted come first; quotes in the typed text are only text.
 */
@RunWith(RobolectricTestRunner::class)
class MentionSearchTest {

    private val context = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()
    private lateinit var database: CoyoDatabase

    @Before
    fun setUp() {
        stopKoin()
        startKoin {
            androidContext(context)
            modules(module {
                val direct = Executor { it.run() }
                single<Executor>(named("DbExecutor")) { direct }
                single<Executor>(named("DbQueriesExecutor")) { direct }
                single<Executor>(named("DbTransactionsExecutor")) { direct }
                single { AppPreferences(PreferenceManager.getDefaultSharedPreferences(context), Moshi.Builder().build(), context.resources) }
                single(definition = DatabaseProvider)
            })
        }
        // Taken from Koin, so DatabaseProvider builds it as it does in the app.
        database = GlobalContext.get().get()
        // The writes go through the worker, and get() waits, so all three rows exist before any
        // test runs.
        worker.submit {
            database.contactDao().upsert(contact("u-alice", "Alice Adams", "Engineer", "Development", "alice-adams", 2))
            database.contactDao().upsert(contact("u-anna", "Anna Lee", "Designer", "Development", "anna-lee", 9))
            database.contactDao().upsert(contact("u-bob", "Bob Brown", "Designer", "Design", "bob-brown", 5))
        }.get()
    }

    @After
    fun tearDown() {
        stopKoin()
        worker.shutdown()
    }

    /**
     * Copies the empty contact and fills only the searched fields, interactions for ordering, and
     * active set to true.
     */
    private fun contact(id: String, name: String, job: String, department: String, slug: String, interactions: Int) =
        Contact.EMPTY.copy(id = id, displayName = name, jobTitle = job, department = department, slug = slug,
            interactions = interactions, active = true)

    /** The filter the mention popup builds from the typed text (ContactPresenter's steps). */
    private fun search(typed: String): List<String> {
        // Splitting on single spaces leaves an empty piece for each extra space, as in "a
        // develop". The first test expects that piece to be ignored.
        val tokens = typed.split(" ").map(QueryTrimmer).filter(NonBlankFilter)
        // No words means no filter. Otherwise the word clauses are joined with AND, so every word
        // must match.
        val where = if (tokens.isEmpty()) "1 = 1" else tokens.joinToString(" AND ", transform = SearchClauseBuilder)
        return worker.submit<List<String>> {
            // The second argument is an order prefix ending in a comma and a space; interactions
            // DESC puts the most contacted first.
            val source = database.contactDao().pageContacts(where, "interactions DESC, ").create()
            // A page size of 50 covers all three rows. With inline executors the first page loads
            // during build, so the list is complete when it is mapped.
            val list = PagedList.Builder(source, 50)
                .setFetchExecutor { it.run() }
                .setNotifyExecutor { it.run() }
                .build()
            list.map { it.id }
        }.get()
    }

    @Test
    fun everyWordMustMatchAndTheMostContactedComeFirst() {
        // "a" matches Anna and Alice, and "develop" matches their department. Bob has no "a" in
        // any searched field, and Anna's 9 interactions put her ahead of Alice's 2.
        assertEquals(listOf("u-anna", "u-alice"), search("a  develop"))
        // "design" matches Anna's job title, plus Bob's job title and department. Bob's 5
        // interactions put him after Anna's 9, and Alice matches neither field.
        assertEquals(listOf("u-anna", "u-bob"), search("design"))
        // Matching ignores case, and both words must hit Bob.
        assertEquals(listOf("u-bob"), search("brown DESIGN"))
    }

    @Test
    fun quotesInTheTypedTextAreText() {
        // Each quoted word is searched as plain text, and no contact contains it, so nothing comes
        // back.
        assertEquals(emptyList<String>(), search("\"alice\" OR \"1\"=\"1"))
    }
}
