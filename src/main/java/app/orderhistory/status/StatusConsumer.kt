/*
 * Names two one-argument function types for status consumers and status actions.
 */
package app.orderhistory.status

interface StatusConsumer : (Any?) -> Any?

interface StatusAction : (Any?) -> Any?
