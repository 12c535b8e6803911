// Stand-in for CAS's AdapterException: a network adapter's failure with its code.
package errors

class AdapterException(message: String, val code: Int) : Exception(message)
