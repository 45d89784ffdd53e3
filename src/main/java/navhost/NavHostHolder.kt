package navhost

typealias NavHostHolder = services.AppServices
