/*
 * Names two one-argument function types used as result and item consumers.
 */
package app.orderhistory.adapters

interface ResultConsumer : (Any?) -> Any?

interface ItemConsumer : (Any?) -> Any?
