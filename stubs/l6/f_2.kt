// Stand-in for ExoPlayer's DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, obfuscated l6.f_2.
package l6

import java.lang.reflect.Constructor

interface f_2 {
    fun b(): Constructor<*>?
}
