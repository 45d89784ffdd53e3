package app.ui.component

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A lazy list's row at an index: the label [itemContent] gives its item, a string resource id
 * ([Int]) resolved through [context], anything else as its text.
 */
class LazyListItemLambda(
    private val items: List<*>,
    private val context: Context,
    private val itemContent: (Any) -> Any,
    private val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val label = items[index]?.let(itemContent)
        val text = if (label is Int) context.getString(label) else label?.toString().orEmpty()
        Text(text, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp))
    }
}
