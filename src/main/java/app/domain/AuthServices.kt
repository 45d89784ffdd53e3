package app.domain

/** The sign-up form's account rule: 6 to 10 letters and digits, with at least one of each. */
class ValidationService {
    private val accountRule = Regex("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,10}$")

    fun isValidAccount(account: String) = accountRule.matches(account)
}
