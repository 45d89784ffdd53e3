package model

/** The user's own lists the profile opens, each titled as the "my videos" screen shows it. */
enum class ContentType(val title: String) {
    /**
     * Each title is the text the "my videos" screen shows for that list.
     */
    Like("我的喜歡"),
    History("觀看紀錄"),
    Favorite("我的收藏"),
}
