package L9

typealias LazyValue<T> = Lazy<T>
