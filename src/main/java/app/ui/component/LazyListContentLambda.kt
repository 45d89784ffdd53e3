/*
 * Builds the body of a lazy column from the LazyListScope it receives. It registers one item for
 * each element of items. Each item's content type comes from ContentTypeLambda, and its content
 * comes from a LazyListItemLambda that gets the list, the context and itemContent.
 */
package app.ui.component

import app.compose.uncheckedCast
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.compose.wrappers.ContentTypeLambda
import kotlin.jvm.internal.Lambda

class LazyListContentLambda(
    private val items: List<*>,
    private val context: Context,
    private val itemContent: (Any) -> Any
) : Lambda<Any>(1), (Any) -> Any {

    override fun invoke(`this$LazyColumn`: Any): Any {
        val `this$LazyColumn` = `this$LazyColumn` as LazyListScope
        // Because key is null, items are identified by their position, so reordering the list does
        // not move any per-item state with the elements.
        `this$LazyColumn`.items(
            count = items.size,
            key = null,
            contentType = ContentTypeLambda(items, 18),
            itemContent = composableLambdaInstance(
                -1091073711, true
                ,
                LazyListItemLambda(items, context, itemContent, 0)
            ).let { uncheckedCast<@Composable LazyItemScope.(Int) -> Unit>(it) }
        )
        return Unit
    }
}
