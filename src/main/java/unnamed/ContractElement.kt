/*
 * Marker interface for contract elements, with no members.
 */
package unnamed

interface ContractElement
