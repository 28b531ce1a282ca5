/*
 * Declares an experimental contract DSL builder interface that adds nothing to ContractElement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.contracts.ExperimentalContracts
import kotlin.internal.ContractsDsl

@ExperimentalContracts
@ContractsDsl
@SinceKotlin("1.3")
interface ContractBuilder : ContractElement {
}
