/*
 * Abstract package fragment for fqName within a module. It hands the module and values taken from
 * fqName, x33 and lb5 to the yv0 constructor, narrows the inherited m_2 result to
 * ModuleDescriptor, and fixes the toString text.
 */
package app.core

import org.jetbrains.kotlin.descriptors.ModuleDescriptor
import app.core.hw3
import app.core.lb5
import app.core.su1
import app.core.x33
import app.core.yv0
import app.core.zv0

/*
* Package fragment for the package [fqName] whose containing declaration is [module]
*/
abstract class AbstractPackageFragment(
        module: ModuleDescriptor,
        val fqName: su1
) :
        yv0(
                module,
                x33.u,
                fqName.g(),
                lb5.g
        ),
        hw3 {

    /**
     * Built once at construction, so toString returns the same text on each call.
     */
    val description = "package $fqName of $module"

    override fun e() = lb5.g

    final override fun m_2(): ModuleDescriptor {
        val containingDeclaration = super.m_2()
        // An unchecked cast: if the inherited result is not a ModuleDescriptor, this throws
        // ClassCastException.
        return containingDeclaration as ModuleDescriptor
    }

    override fun toString() = description

    final override fun b0(visitor: zv0, data: Any?): Any? {
        return visitor.w(this, data)
    }
}
