package config

/** The user's collections the account pages list, by the name the server and the history know them. */
enum class AccountType(val list: String) {
    /**
     * Entry order fixes the ordinals, so reordering changes ordinal() and values().
     */
    Like("like"),
    History("history"),
    Favorite("favorite"),
}
