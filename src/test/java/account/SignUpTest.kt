/*
 * Robolectric tests of the sign-up form. submit fills the account, password and confirmation
 * fields and taps the submit label. It returns only the form's known validation messages that are
 * on screen, in screen order, so an empty list means the form raised none. The cases show which
 * inputs each rule refuses and that a server refusal is shown over the form.
 */
package account

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import home.nodes
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import start.Host
import support.AppTest

class SignUpTest : AppTest() {
    /**
     * Returns openMain's scenario so a test can close it with use.
     */
    private fun openSignUp() = openMain().also {
        Host.tap("我的")
        Host.tap("註冊帳號")
        assertTrue(seen("立即註冊"))
    }

    /** The form's messages after submitting [account], [password] and [again]. */
    private fun submit(account: String, password: String, again: String): List<String> {
        // fill types into the text fields in layout order: account, password, then confirmation.
        fill(account, password, again)
        Host.tap("立即註冊")
        val messages = listOf("請輸入帳號", "帳號不符合規則", "請輸入密碼", "密碼不符合規則", "兩次密碼不相符")
        return shown().filter { it in messages }
    }

    @Test
    fun aShortPasswordIsRefusedAndAGoodAccountRegisters() {
        openSignUp().use {
            // A six-character password is refused and an eight-character one registers.
            assertEquals(listOf("密碼不符合規則"), submit("nova2024", "abc123", "abc123"))
            assertEquals(emptyList<String>(), submit("nova2024", "abc12345", "abc12345"))
            assertTrue(seen("guest-"))
            assertEquals("註冊成功", ShadowToast.getTextOfLatestToast())
            // A successful sign-up leaves the account route on top.
            assertEquals("/account", navigator.navController().currentDestination?.route)
            assertEquals("nova2024", runBlocking { users.getProfile().account })
        }
    }

    @Test
    fun eachFieldRuleShowsItsMessage() {
        openSignUp().use {
            // An empty password stops the check before the confirmation.
            assertEquals(listOf("請輸入帳號", "請輸入密碼"), submit("", "", ""))
            // A four-character account is refused, and so are letters only, digits only and eleven
            // characters; the six-character abc123 passes in the later cases.
            assertEquals(listOf("帳號不符合規則"), submit("ab12", "abc12345", "abc12345"))
            assertEquals(listOf("帳號不符合規則"), submit("abcdefgh", "abc12345", "abc12345"))
            assertEquals(listOf("帳號不符合規則"), submit("12345678", "abc12345", "abc12345"))
            assertEquals(listOf("帳號不符合規則"), submit("abcde123456", "abc12345", "abc12345"))
            // An empty confirmation shows the password-missing message, not the mismatch.
            assertEquals(listOf("請輸入密碼"), submit("abc123", "abc12345", ""))
            assertEquals(listOf("兩次密碼不相符"), submit("abc123", "abc12345", "abc12346"))
            assertEquals(listOf("密碼不符合規則"), submit("abc123", "abc1234", "abc1234"))
            // A 21-character password breaks the password rule and also differs from its
            // confirmation, so both messages show.
            assertEquals(listOf("密碼不符合規則", "兩次密碼不相符"), submit("abc123", "a".repeat(21), "abc12345"))
            // The server refuses an account that exists, and the form says why.
            register("taken01", "secret123")
            // No form message shows for a taken account; only the server's text reports the
            // refusal.
            assertEquals(emptyList<String>(), submit("taken01", "abc12345", "abc12345"))
            assertTrue(shown().toString(), "account exists" in shown())
            // The message shows over the form, not in a strip below it.
            val toast = nodes("account exists").first()
            // The form is the vertically scrollable node whose texts include the submit label.
            val form = allNodes().first { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null && "立即註冊" in shown(it) }
            assertTrue("${form.boundsInWindow} ${toast.boundsInWindow}", form.boundsInWindow.overlaps(toast.boundsInWindow))
        }
    }
}
