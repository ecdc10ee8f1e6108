/*
 * Gives the function type (Any?) -> Any? a name that classes can implement.
 */
package invokecallback

interface InvokeCallback : (Any?) -> Any?
