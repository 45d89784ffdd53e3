package app.ui.component

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.compose

/**
 * Lowered item content of a lazy list (scope, index, Composer, flags): the label [itemContent]
 * gives the item, a string resource id resolved through [context], anything else as its text.
 */
class LazyListItemLambda(
    private val items: List<*>,
    private val context: Context,
    private val itemContent: (Any) -> Any,
    private val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // The index must be an Int inside items. A null item gives empty text without calling
        // itemContent.
        val label = items[index as Int]?.let(itemContent)
        // An Int label is read as a string resource id; any other label by its text.
        val text = if (label is Int) context.getString(label) else label?.toString().orEmpty()
        (composer as Composer).compose { Text(text, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) }
        // The lambda type returns Any?, so Unit is returned explicitly.
        return Unit
    }
}
