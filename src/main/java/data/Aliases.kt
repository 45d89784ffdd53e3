package data

/** The user repository under the name the account screens use. */
typealias UserRepository = repository.UserRepository

/** The advertisements, under the name the profile screen uses. */
typealias AdvertisementRepository = app.repository.AdsRepository
