/*
 * Names a one-argument function type for API call handlers.
 */
package app.apicall

interface ApiCallHandler : (Any?) -> Any?
