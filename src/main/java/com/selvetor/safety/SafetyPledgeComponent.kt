/*
 * Dagger subcomponent that injects the safety pledge fragment through SafetyPledgeModule.
 */
package com.selvetor.safety

import dagger.Subcomponent

@Subcomponent(modules = [SafetyPledgeModule::class])
interface SafetyPledgeComponent {

    fun inject(fragment: SafetyPledgeFragment)
}
