package app.comic.domain

import app.repository.ComicReadPositionDao

/** The reader's page images; [repository] keeps where the reader stopped in them. */
class ImageRepository(val repository: ComicReadPositionDao)
