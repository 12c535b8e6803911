// Stand-in for ExoPlayer's DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, named l6.f_2 here.
package l6

import java.lang.reflect.Constructor

interface f_2 {
    fun b(): Constructor<*>?
}
