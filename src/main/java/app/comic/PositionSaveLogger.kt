package app.comic

import android.content.Context
import app.comic.model.ReadPosition
import app.novel.model.NovelReadPosition
import app.util.showToast

/** Reports the outcome of saving the last comic read position, when messages are enabled. */
internal fun comicPositionSaveLogger(context: Context, showMessage: Boolean): (ReadPosition?, Throwable?) -> Unit =
    { position, error ->
        if (showMessage) {
            // The position and error checks are independent: both non-null shows two toasts, and
            // both null shows nothing.
            if (position != null) {
                showToast(
                    context,
                    "\u5132\u5b58\u6700\u5f8c\u95b1\u8b80\u4f4d\u7f6e\u6210\u529f, index(${position.index}, offset(${position.offset}))"
                )
            }
            if (error != null) {
                showToast(context, "\u5132\u5b58\u6700\u5f8c\u95b1\u8b80\u4f4d\u7f6e\u5931\u6557($error)")
            }
        }
    }

/** Reports the outcome of saving the last novel read position, when messages are enabled. */
internal fun novelPositionSaveLogger(context: Context, showMessage: Boolean): (NovelReadPosition?, Throwable?) -> Unit =
    { position, error ->
        if (showMessage) {
            if (position != null) {
                // The novel message carries only the index, since this position type is reported
                // without an offset.
                showToast(context, "\u5132\u5b58\u6700\u5f8c\u95b1\u8b80\u4f4d\u7f6e\u6210\u529f, index(${position.index}")
            }
            if (error != null) {
                showToast(context, "\u5132\u5b58\u6700\u5f8c\u95b1\u8b80\u4f4d\u7f6e\u5931\u6557($error)")
            }
        }
    }
