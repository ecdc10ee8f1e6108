/*
 * Names a one-argument function type for order history source mappers.
 */
package app.orderhistory.sources

interface OrderHistorySourceMapper : (Any?) -> Any?
