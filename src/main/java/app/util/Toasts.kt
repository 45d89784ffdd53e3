package app.util

import android.content.Context
import app.auth.showToast

/** Shows [message] as a short toast (the comic reader's callers use this form). */
fun showToast(context: Context, message: String) = context.showToast(message)
