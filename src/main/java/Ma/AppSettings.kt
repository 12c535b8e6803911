package Ma

typealias AppSettings = config.AppConfig
