/*
 * One function object whose behaviour depends on kind. Kind 0 decodes DiscoverResultRoute
 * arguments from the back-stack entry and turns its filter, page key and option into typed keys.
 * It then shows DiscoverResultContent under a theme that payload may override. Kind 1 shows
 * BusinessCoopScreen with payload as its option content. Every other kind treats the four
 * arguments as a database, cursor driver, edit table and query. It binds payload's arguments into
 * that query through SqliteProgram and returns a new SQLiteCursor, while kinds 0 and 1 return
 * Unit.
 */
package app.navigation

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.serialization.decodeArguments
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import account.BusinessCoopDefaults
import account.businesscoop.BusinessCoopScreen
import app.config.ComicPageKey
import app.config.FilterKey
import app.config.OptionKey
import app.ui.compose.DiscoverResultContent
import discover.DiscoverResultRoute
import ui.theme.TabThemeData
import ui.theme.TabThemeLocals

/**
 * [payload] differs by kind: a theme factory for 0, optional option content for 1,
 * and a SupportSQLiteQuery otherwise.
 */
@OptIn(InternalComposeApi::class, ComposeCompilerApi::class)
class NavScreenLambda(
   val payload: Any?,
   val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
        /**
         * kd is read only in the else branch; kinds 0 and 1 use just the first three arguments.
         */
        override fun invoke(ka: Any?, kb: Any?, kc: Any?, kd: Any?): Any? {
            when (kind) {
                0 -> {

                    ka as AnimatedContentScope
                    val backStackEntry = kb as NavBackStackEntry
                    val composer = kc as Composer

                    // A null arguments bundle is replaced by an empty one so decoding still runs.
                    val args = backStackEntry.arguments ?: Bundle()
                    // decodeArguments needs each declared argument name paired with its NavType to
                    // read typed values out of the bundle.
                    val argsMap = backStackEntry.destination.arguments
                        .mapValues { it.value.type }
                    val routeArgs = DiscoverResultRoute.serializer().decodeArguments(args, argsMap)

                    // A route without a title falls back to this fixed default title.
                    val title = routeArgs.title ?: "發現"

                    val filter = FilterKey.fromValue(routeArgs.filter)

                    val pageKey = ComicPageKey.fromValue(routeArgs.pageKey)

                    val option = OptionKey.fromValue(routeArgs.option)

                    val context = composer.consume(LocalContext)

                    val themeLocal = TabThemeLocals.localTabTheme
                    @Suppress("UNCHECKED_CAST")
                    val customTheme = (payload as (Any?, Any?) -> Any?).invoke(composer, 0) as TabThemeData?
                    // Without a screen-specific theme, keep the one already provided.
                    val theme = customTheme ?: composer.consume(themeLocal)

                    // Everything composed before endProvider reads theme through localTabTheme.
                    // The two calls must stay paired around the content, or the provided value
                    // would cover later siblings too.
                    composer.startProvider(themeLocal.provides(theme))
                    // The fixed key lets the composer keep the same lambda across recompositions
                    // while the captured route values change.
                    composableLambda(
                        composer,
                        321312934,
                        true,
                        DiscoverResultContent(title, filter, pageKey, option, context, 1)
                    ).invoke(composer, 6)
                    composer.endProvider()

                    return Unit
                }


                // A null payload selects the default BusinessCoop content.
                1 -> {
                    // Both casts only check types; the back-stack entry is not used in this
                    // branch.
                    ka as AnimatedContentScope
                    kb as NavBackStackEntry
                    val composer = kc as Composer

                    @Suppress("UNCHECKED_CAST")
                    val configureOptions = payload as ((Any?, Any?, Any?) -> Any?)?
                    BusinessCoopScreen.Content(
                        configureOptions ?: BusinessCoopDefaults.defaultContent,
                        composer,
                        0
                    )

                    return Unit
                }


                else -> {
                    // The database argument is type-checked but not passed on; only the driver,
                    // edit table and query reach the cursor.
                    ka as SQLiteDatabase?
                    val driver = kb as SQLiteCursorDriver?
                    val editTable = kc as String?

                    val query = kd as SQLiteQuery?
                    // Bind the query's arguments before the cursor is created.
                    (payload as SupportSQLiteQuery).bindTo(SqliteProgram(query!!))
                    return SQLiteCursor(driver, editTable, query)

                }
            }


        }



}

/** The public way to bind a SupportSQLiteQuery's arguments to a framework program. */
private class SqliteProgram(private val program: android.database.sqlite.SQLiteProgram) : SupportSQLiteProgram {
    /**
     * Each method forwards unchanged to the wrapped program, so indexes are the framework's
     * 1-based bind positions.
     */
    override fun bindNull(index: Int) = program.bindNull(index)
    override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)
    override fun bindString(index: Int, value: String) = program.bindString(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)
    override fun clearBindings() = program.clearBindings()
    override fun close() = program.close()
}
